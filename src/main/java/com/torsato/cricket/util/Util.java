/*
 * Static helpers for the game: random integers, touch hit tests, bitmap scaling and drawing with
 * transform flags, and byte serialization through Serilize. They also store records in
 * GlobalStorage, scale layout arrays by a percentage, draw simple shapes and download over HTTP
 * GET. The port methods rewrite arrays in place through getScaleValue, so running one twice on the
 * same array scales it twice.
 */
package com.torsato.cricket.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.torsato.cricket.PortSettings;
import com.torsato.cricket.util.serilize.Serilize;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class Util {

	/**
	 * Flags for drawBitmap: MIRROR combines with one rotation, and only the first rotation bit
	 * set, in the order 90, 180, 270, is used.
	 */
	public static final int ORIGINAL=0;
	public static final int ROTATE_90=1;
	public static final int ROTATE_180=2;
	public static final int ROTATE_270=4;
	public static final int MIRROR=8;
	
	public static Random random = new Random();	

	public static int getRandomNumber(float minLmt, float maxLmt) {
		int randomNum = Math.abs(random.nextInt());
		return (int) (Math.abs((randomNum % (maxLmt - minLmt))) + minLmt);
	}
	
	public static int getRandomNumber(int minLmt, int maxLmt) {
		int randomNum = Math.abs(random.nextInt());
		// With limits 2 and 5, the remainder mod 3 lies in 0..2, giving 2..4; equal limits divide
		// by zero and throw ArithmeticException.
		return Math.abs((randomNum % (maxLmt - minLmt))) + minLmt;
	}

	public static boolean isInRect(int x, int y, int width, int height,
			int xTouch, int yTouch) {
		// Edges are inclusive, so x 10 and width 20 accept touches from 10 through 30.
		if (xTouch >= x && xTouch <= x + width && yTouch >= y
				&& yTouch <= y + height) {
			return true;
		}
		return false;

	}

	public static Bitmap resizeImageWithTransperency(Bitmap orgImage, int width, int height) {
		// A zero target becomes 2 pixels, since a zero scale would give an empty bitmap.
		if (width == 0) {
			width = 2;
		}
		if (height == 0) {
			height = 2;
		}

		int iw = orgImage.getWidth();
		int ih = orgImage.getHeight();

		float wdiff = ((float) width) / iw;
		float hdiff = ((float) height) / ih;
		// When both ratios are exactly 1, the same Bitmap object is returned and nothing is
		// copied.
		if (wdiff != 1.0 || hdiff != 1.0) {
			Matrix matrix = new Matrix();
			matrix.postScale(wdiff, hdiff);
			orgImage = Bitmap.createBitmap(orgImage,0, 0, iw, ih, matrix, false);
		}
		return orgImage;
	}

	public static Object deserilize(byte[] b) {
		Object obj = null;

		try {
			ByteArrayInputStream in = new ByteArrayInputStream(b);
			obj = Serilize.deserialize(in);
			in.close();
		} catch (Exception ex) {
			obj = null;
		}
		return obj;
	}

	public static byte[] serilize(Object obj) {
		byte[] b = null;

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Serilize.serialize(obj, out);
			b = out.toByteArray();
			out.close();
		} catch (Exception ex) {
			b = null;
		}
		return b;
	}

	public static void deleteRMS(String name){
		try{
			GlobalStorage.getInstance().remove(name);
		}catch(Exception er){
		}
	}	
 
	public static void updateRecord(String rmsname, byte[] data) {
		// Removes the old value first; deleteRMS ignores errors such as a missing key.
		deleteRMS(rmsname);		
		GlobalStorage.getInstance().addValue(rmsname,data);	
	}

	public static byte[] getRmsData(String rmsname){
		return (byte[])GlobalStorage.getInstance().getValue(rmsname);
	}

	public static boolean equalsIgnoreCase(String s1, String s2) {
        // Throws NullPointerException if either string is null.
        return s1.toLowerCase().equals(s2.toLowerCase());
	}
	
	public static void portArray(int[][] array,int value){
		for(int i=0;i<array.length;i++){
			portArray(array[i],value);
		}
	}
	
	/**
	 * Rows hold x values at indexes 0 and 2 and y values at 1 and 3; the bottom y is scaled by
	 * valueY, and the top is set from it so the height scales by PORT_PERCENT instead.
	 */
	public static void portStumps(float[][] array,int valueX,int valueY){
		for(int i=0;i<array.length;i++){
			// Height must be read before index 3 is overwritten.
			float height=array[i][3]-array[i][1];
			array[i][3]=getScaleValue(array[i][3],valueY);
			array[i][1]= array[i][3] - getScaleValue(height,PortSettings.PORT_PERCENT); 
			array[i][0] = getScaleValue(array[i][0],valueX);
			array[i][2] = getScaleValue(array[i][2],valueX);
		}
	}
	
	public static void portRectangle(float[][] array,int valueX,int valueY){
		for(int i=0;i<array.length;i++){
			for(int j=0;j<array[i].length;j++){
				if(j==0 || j==2){
					array[i][j]=getScaleValue(array[i][j],valueX);
				}else{
					array[i][j]=getScaleValue(array[i][j],valueY);
				}
			}
		}
	}
	
	public static void portArray(int[] array,int value){
		for(int i=0;i<array.length;i++){
			array[i]=getScaleValue(array[i],value);
		}
	}
	
	public static int getScaleValue(float value,float scalePercent){
		float val;
		// Value 200 with 10 gives 220 and with -10 gives 180; the cast truncates toward zero.
		if(scalePercent<0){
			float negPercent=Math.abs(scalePercent);
			// The absolute value makes a negative value shrink toward minus infinity too: -200
			// with -10 gives -220.
			val= value - (Math.abs(value)*negPercent)/100;
		}
		else{
			val= value + (value*scalePercent)/100;
		}
		
		return (int)val;
	}
	
	public static void drawBitmap(Canvas c, Bitmap b, float x, float y,int trans){		
		c.save();		

		if( (trans & MIRROR) !=0 ) {
			// Mirrors about x = 0, and the translate maps the flipped image back onto x..x+width.
			c.scale(-1,1);
			c.translate(-2 * x - b.getWidth(), 0);
		}

		if( (trans & ROTATE_90) != 0)	{
			// Each rotation turns the image about (x,y), and the translate shifts it back so its
			// top-left corner stays at (x,y); a w by h image under ROTATE_90 fills x..x+h and
			// y..y+w.
			c.translate(b.getHeight(), 0);
			c.rotate(90, x, y);				
		}
		else if( (trans & ROTATE_180) != 0) {
			c.translate(b.getWidth(), b.getHeight());
			c.rotate(180, x, y);				
		}	
		else if( (trans & ROTATE_270) != 0) {
			c.translate(0,b.getWidth());
			c.rotate(270, x, y);				
		}

		// A new filtering Paint is made for each call.
		c.drawBitmap(b, x, y,new Paint(Paint.FILTER_BITMAP_FLAG));		
		c.restore();
	}

	public static void drawRGB(int[] rgbData,int offset,int scanLength,int x,int y,int _width,int _height,boolean processAlpha,Canvas c){
		// Pixel rows are read with a stride of scanLength.
		c.drawBitmap(rgbData, offset, scanLength, x, y, _width, _height, processAlpha,null);
	}

	public static Bitmap createBitmap(int[] data,int w,int h){
		return Bitmap.createBitmap(w, h,Bitmap.Config.ARGB_8888);
	}

	public static void fillTriangle(int x1,int y1,int x2,int y2,int x3,int y3,Canvas c,Paint p){
		Path path=new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		// The style change stays on the caller's Paint after return; canvas save and restore do
		// not undo it.
		p.setStyle(Paint.Style.FILL);
		c.drawPath(path, p);
	}

	public static void drawRect(float x,float y,float width,float height,Canvas c,Paint p){
		c.save();
		// Leaves the caller's Paint set to STROKE; fillRect sets FILL the same way.
		p.setStyle(Paint.Style.STROKE);
		c.drawRect(x, y,x+width,y+height, p);
		c.restore();
	}

	public static void fillRect(float x,float y,float width,float height,Canvas c,Paint p){		
		c.save();
		p.setStyle(Paint.Style.FILL);
		c.drawRect(x, y,x+width,y+height, p);
		c.restore();
	}

	public static byte[] download(String apkurl) throws Exception{  
        URL url=new URL(apkurl);  
        HttpURLConnection conn=(HttpURLConnection)url.openConnection();  
        // Only the connect is limited, to 4 seconds; reads use the connection's default timeout.
        conn.setConnectTimeout(4000);  
        conn.setRequestMethod("GET");  
        // No request body: with output on, Android sends the request as a POST.
        conn.setDoOutput(false);  
        conn.connect();  
        ByteArrayOutputStream bos = new ByteArrayOutputStream();  
        InputStream input= conn.getInputStream();  
         
        int i=0;
        byte[] b =new byte[1024];  
        // Copies the body in 1024-byte chunks until end of stream, keeping it all in memory.
        while((i=input.read(b))!=-1){  
            bos.write(b,0,i);  
        }  
        bos.flush();  
        input.close();  
        return bos.toByteArray();  
}  
}
