package com.torsato.cricket.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Stand-in for the Facebook sign-in and posting service, which is not rebuilt here. authorize signs
 * in at once with a token made on this machine, and request writes the post it is given to the log
 * (tag "Facebook") instead of sending it, and returns what it wrote.
 */
public class Facebook {
	private String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = "local-" + appId + "-" + System.currentTimeMillis();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public String request(String graphPath, Bundle params, String httpMethod)
			throws FileNotFoundException, MalformedURLException, IOException {
		StringBuffer post = new StringBuffer(httpMethod + " " + graphPath);
		for (String key : params.keySet()) {
			post.append(" " + key + "=" + params.get(key));
		}
		Log.i("Facebook", post.toString());
		return post.toString();
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
