/*
 * Stores Java objects under string keys by serializing them with ObjectOutputStream,
 * Base64-encoding the bytes and saving the text in a private SharedPreferences file named
 * "GlobalStorage"; reads reverse these steps. The single instance needs a Context from init before
 * use. Until then validate prints a message, and each operation does nothing or returns null. The
 * preferences are opened lazily by the first operation after init.
 */
package com.torsato.cricket.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GlobalStorage {

	private static GlobalStorage instance;
	private SharedPreferences sharedPreferences;
	private Context context;

	private GlobalStorage() {
	}

	/**
	 * Only stores the context; once the preferences are open, a later init doesn't reopen them.
	 */
	public void init(Context context) {
		this.context = context;

	}

	public static synchronized GlobalStorage getInstance() {
		if (instance == null)
			instance = new GlobalStorage();
		return instance;
	}

	/**
	 * A value that ObjectOutputStream can't write makes seralize print an error and return null,
	 * and that null is what reaches putString.
	 */
	public void addValue(String key, Object value) {
		if (validate()) {
			if (sharedPreferences.contains(key))
				remove(key);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(key, seralize(value));
			editor.commit();
		}
	}

	public void clear() {
		if (validate()) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
		}
	}

	public void remove(String key) {
		if (validate()) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.remove(key);
			editor.commit();
		}
	}

	public Object getValue(String key) {
		// Returns null when uninitialised, when the key is absent, or when the stored text can't
		// be decoded; the "NULL" default is never used after the contains check.
		if (validate() && sharedPreferences.contains(key)) {
			String value = sharedPreferences.getString(key, "NULL");
			return deseralize(value);
		} else {
			return null;
		}
	}

	private boolean validate() {
		if (context != null) {
			if (sharedPreferences == null) {
				sharedPreferences = context.getSharedPreferences("GlobalStorage",
						Context.MODE_PRIVATE);
			}
		}

		if (sharedPreferences == null) {
			System.out
					.print("GloabalStorage: initilize the GloabalStorage");
			return false;
		}
		return true;
	}

	private String seralize(Object obj) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(bos);
			os.writeObject(obj);
			os.flush();
			byte[] array = bos.toByteArray();
			os.close();
			bos.close();
			return new String(Base64.encode(array, Base64.DEFAULT));
		} catch (Exception e) {
			System.out
					.print("GlobalStorage:error while seralizing the object");
			return null;
		}
	}

	private Object deseralize(String data) {
		Object result;
		try {
			byte[] array = Base64.decode(data.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream bos = new ByteArrayInputStream(array);
			ObjectInputStream os = new ObjectInputStream(bos);
			result = os.readObject();
			bos.close();
			os.close();
			return result;
		} catch (Exception e) {
			System.out
					.print("GlobalStorage:error while deseralizing the object");
		}
		return null;
	}

}
