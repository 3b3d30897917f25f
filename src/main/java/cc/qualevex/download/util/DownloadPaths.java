/*
 * Builds the external-storage locations used by downloads: a root folder with caches and videos
 * folders beneath it, fixed once in the static initializer. Cache files are named after the last
 * segment of their URL, and video files after the chapter id plus the URL's extension.
 */
package cc.qualevex.download.util;

import android.os.Environment;

import java.io.File;

public class DownloadPaths {
	private static final String datSuffix = ".dat";
	private static final String rootDir;
	private static final String cacheDir;
	private static final String videoDir;
	
	static {
		String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
		if(!sdcard.endsWith(File.separator)){
			sdcard = sdcard + File.separator;
		}
		
		rootDir = sdcard + "xjkj/download/";
		cacheDir = rootDir + File.separator + "caches";
		videoDir = rootDir + File.separator + "videos";
	}
	
	public static String getRootDir(){
		return rootDir;
	}
	
	public static String getCacheDir(){
		return cacheDir;
	}
	
	public static String getVideoDir(){
		return videoDir;
	}
	
	public static String getCachePath(String url){
		return getCacheDir() + File.separator + getFileName(url);
	}
	
	public static String getVideoPath(String chapterId, String url){
		// Chapter "42" and a URL ending in "clip.mp4" give videoDir + "/42.mp4", and the temporary
		// path appends ".dat" to give "42.mp4.dat".
		return getVideoDir() + File.separator + chapterId + getFileExtension(url);
	}
	
	public static String getVideoTempPath(String chapterId, String url){
		return getVideoPath(chapterId, url) + datSuffix;
	}
	
	public static String getFileName(String url){
		int pos = url.lastIndexOf(File.separator);
		return pos < 0 ? url : url.substring(pos + 1);
	}
	
	public static String getFileExtension(String url){
		int pos = url.lastIndexOf(".");
		// The extension keeps its dot; with no dot at all it is empty, so the video file name is
		// just the chapter id.
		return pos < 0 ? "" : url.substring(pos);
	}
}
