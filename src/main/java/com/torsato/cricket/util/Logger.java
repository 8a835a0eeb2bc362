/*
 * Static logger whose level mask and output mode are process-wide state set through
 * setLoggingLevel and setOutputMode. Every message passes through log, error or alert, which test
 * their bit in the mask and add a prefix. It then goes through writeLog, which sends it to
 * Android's Log.i or appends it to a file on external storage. The one-argument forms use the tag
 * from setTag, which starts as "Default".
 */
package com.torsato.cricket.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class Logger {

	/**
	 * Bit flags for the level mask, and ALL is 1|2|4; setLoggingLevel(3) keeps info and error but
	 * drops alerts, since 3&4 is 0.
	 */
	public static final int LOGGINGLEVEL_INFO = 1;
	public static final int LOGGINGLEVEL_ERROR = 2;
	public static final int LOGGINGLEVEL_ALERT = 4;
	public static final int LOGGINGLEVEL_ALL = 7;

	public static final int OUTPUTMODE_FILE = 0;
	public static final int OUTPUTMODE_CONSOLE = 1;
	/**
	 * writeLog matches only file and console, so this mode or any other value drops every message.
	 */
	public static final int OUTPUTMODE_DISABLED = 2;

	private static int loggingLevel = LOGGINGLEVEL_ALL;
	private static int outputMode = OUTPUTMODE_CONSOLE;
	/**
	 * Built once when the class loads, from the external storage directory.
	 */
	private final static String FILE_PATH=Environment.getExternalStorageDirectory()+"/log.png";
	private static String loggingTag="Default";

	public static void setTag(String tag){
		loggingTag=tag;
	}
	
	public static String getTag(){
		return loggingTag;
	}
	
	public static void log(String msg){				
		log(loggingTag,msg);
	}

	public static void error(String msg){
		error(loggingTag,msg);
	}

	public static void alert(String msg){
		alert(loggingTag,msg);
	}		
	
	public static void log(String tagName,String msg){		
		if((loggingLevel&LOGGINGLEVEL_INFO) != 0){
			writeLog(tagName,"Log:: "+msg);			
		}  
	}

	public static void error(String tagName,String msg){
		if((loggingLevel&LOGGINGLEVEL_ERROR) != 0){
			writeLog(tagName,"Error:: "+msg);
		}
	}

	public static void alert(String tagName,String msg){
		if((loggingLevel&LOGGINGLEVEL_ALERT) != 0){
			writeLog(tagName,"Alert:: "+msg);					
		}
	}

	public static void setLoggingLevel(int level){
		loggingLevel=level;
	}

	public static void setOutputMode(int mode){
		outputMode=mode;
	}

	private static void writeLog(String tagName,String msg){

		// All three kinds go to the console at info priority; only the prefix tells them apart.
		if(outputMode == OUTPUTMODE_CONSOLE){
				writeToConsole(tagName,msg);				 
		}else if(outputMode == OUTPUTMODE_FILE){			
				// File output writes the message without its tag.
				writeToFile(msg);			
		}
	}

	private static void writeToFile(String msg){
		try{
			File file=null;
			try{
				file=new File(FILE_PATH);
			}catch(Exception e){
				writeToConsole("deafult", "Error while writing log to file: "+e.getMessage());
				e.printStackTrace();
				return;
			}
			
			// Both branches append one line ending in a newline; the else branch creates the file
			// first.
			if( file.exists() ){
				
				FileOutputStream file_out=new FileOutputStream(FILE_PATH,true);				
				file_out.write((msg+"\n").getBytes());
				file_out.close();
			}
			else{
				file.createNewFile();
				FileOutputStream file_out=new FileOutputStream(FILE_PATH,true);				
				file_out.write((msg+"\n").getBytes());
				file_out.close();
			}
		}
		catch(Exception e){			
			// Any exception from opening or writing ends up here and goes to the console, so
			// callers never see it.
			writeToConsole("deafult", "Error while writing log to file: "+e.getMessage());
			e.printStackTrace();
		}
	}

	private static void writeToConsole(String tagName,String msg) {
		Log.i(tagName,msg);
	}

	/**
	 * Deletes the log file if it exists, reporting failures to the console instead of throwing.
	 */
	private static void clear(){
		try{
			File file=new File(FILE_PATH);
			if(file.exists()){
				file.delete();
			}
		}catch(Exception ex){
			writeToConsole("default", "Error while clearing log: "+ex.getMessage());
		}
	}

}
