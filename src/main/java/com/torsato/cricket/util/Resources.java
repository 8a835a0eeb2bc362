/*
 * Loads drawable resources by name and records the splash image's pixel size as the default
 * resolution. init must run before any load, because createImage and loadResizeImage read the
 * static context it stores; it also runs PortSettings.init. loadResizeImage builds on createImage
 * and scales through Util.resizeImageWithTransperency. A lazily created singleton holds a separate
 * image table keyed by index.
 */
package com.torsato.cricket.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torsato.cricket.Constants;
import com.torsato.cricket.PortSettings;
import com.torsato.cricket.R;

import java.util.Hashtable;

public class Resources {

	static byte counter=0;
	public static Context context;
	private static Resources instance;	
	public static int DEFAULT_IMAGE_WIDTH_RESOLUTION;
	public static int DEFAULT_IMAGE_HEIGHT_RESOLUTION;

	public static final byte RESIZE_NONE = 0;
	public static final byte RESIZE_ONLY_WIDTH = 1;
	public static final byte RESIZE_ONLY_HEIGHT = 2;
	public static final byte RESIZE_BOTH = 3;

	private Hashtable images = new Hashtable();
	
	public static void init(Context ctx) {
		context = ctx;
		// Width and height both come from the splash drawable's bitmap.
		DEFAULT_IMAGE_WIDTH_RESOLUTION = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.splash)).getBitmap().getWidth();
		DEFAULT_IMAGE_HEIGHT_RESOLUTION =((BitmapDrawable) context.getResources().getDrawable(R.drawable.splash)).getBitmap().getHeight();		
		PortSettings.init(ctx);
	}
	
	/**
	 * Synchronized so callers racing on the first call still share one instance.
	 */
	public static synchronized Resources getInstance() {
		if (instance == null)
			instance = new Resources();
		return instance;
	}

	public static Bitmap createImage(String name) {	
		Bitmap bm=null;		
		
		// "/ball" becomes "ball" and is looked up as a drawable resource name; an unknown name
		// gives id 0, and getDrawable then throws.
		if(name.startsWith("/"))
				name=name.substring(1, name.length());

			int resID=context.getResources().getIdentifier(name , "drawable", context.getPackageName());
			Drawable drawable = context.getResources().getDrawable(resID);
			drawable.setCallback(null);
			// The cast holds only for bitmap drawables; any other kind throws ClassCastException.
			bm = ((BitmapDrawable)drawable).getBitmap();
		
		return bm;
	}

	/**
	 * Loads a drawable and scales it from the given original screen size to the current one;
	 * -1 keeps the image's own size in that dimension.
	 */
	public static Bitmap loadResizeImage(String imageRes,int orgWidth,int orgHeight){
		Bitmap img=null;
		 
		try {
			img = Resources.createImage(imageRes);
			// When sizes differ, each dimension scales by current over original: screen width 480,
			// original 320 and image width 64 give 480*64/320 = 96, with integer division.
			if(Constants.WIDTH!=orgWidth||Constants.HEIGHT!=orgHeight){				
				int w=0,h=0;
				if (orgWidth == -1)
					w = img.getWidth();
				else
					w = (Constants.WIDTH * img.getWidth()) / orgWidth;
				
				if (orgHeight == -1)
					h = img.getHeight();
				else
					h=(Constants.HEIGHT*img.getHeight())/orgHeight;
				img=Util.resizeImageWithTransperency(img,w,h);
			}			
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return img;		
	}
	
	/**
	 * Keys are the index as a decimal string, and a null image removes the entry.
	 */
	protected void setImage(int index, Bitmap image) {
		if (image == null)
			images.remove("" + index);
		else
			images.put("" + index, image);
	}

	protected Bitmap getImage(int index) {
		return (Bitmap) images.get("" + index);
	}

	
	public Bitmap getImage(ImageLoadInfo imageLoadInfo){
		return imageLoadInfo.getImage();
	}
	


}
