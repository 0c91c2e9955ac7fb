/*
 * Copies selected files from the app's bundled assets into a folder on the device, walking the
 * asset tree recursively from the root. The public entry point starts at the asset root, and the
 * private overload either makes a directory and recurses or streams one file out; any failure is
 * caught and printed.
 */
package com.jd.idcard.media;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 拷贝模型到手机
 *
 */
public class AssetCopier  {
	
	
	
	 private static String TAG = "AssetCopyer";

	
	/**
	 * Starts at the asset root, which list treats as the top-level asset directory.
	 */
	public static void  copyAssets(Context context,String  path){
		copyAssets(context,"",path); 
	}
   
	private static void copyAssets(Context context,String sourcePath, String destPath) { 
		   try{
			   // A non-empty listing means a directory; a plain file (or an empty directory) lists
			   // nothing and is copied as a file.
			   String[] fileNames = context.getAssets().list(sourcePath); 
			   if(fileNames.length > 0){//如果是目录 
			     File file = new File(destPath); 
			     file.mkdirs(); 
			     for(String fileName : fileNames) { 
			    	 // Only entries whose names contain one of these two model file names are
			    	 // followed; every other entry, including subdirectories, is skipped.
			    	 if(fileName.contains("worm_id_eye.xml")||fileName.contains("worm_id_face.xml")){
				    	  
				          // The root call passes the literal empty string, so names are used bare
				          // there; deeper calls prefix the parent path.
				          if(sourcePath != "") {  
				              copyAssets(context,sourcePath + "/" + fileName,destPath+"/" +fileName);  
				          } else {  
				              copyAssets(context,fileName,destPath+"/" +fileName);  
				          }   
			    	 }
			     } 
			   } else {//如果是文件 
			     // Copies in 1 KB chunks; read returns -1 at the end of the asset.
			     InputStream inputStream = context.getAssets().open(sourcePath); 
			     File file = new File(destPath); 
			     FileOutputStream fos = new FileOutputStream(file); 
			     int len = -1; 
			     byte[] buffer = new byte[1024]; 
			     while((len = inputStream.read(buffer)) != -1) { 
			       fos.write(buffer, 0, len); 
			     } 
			     fos.flush(); 
			     inputStream.close(); 
			     fos.close(); 
			   } 
		   }catch(Exception e){
			   ThrowableExtension.printStackTrace(e); 
		   }
	} 
	

}
