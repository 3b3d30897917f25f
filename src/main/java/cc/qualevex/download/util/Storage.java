/*
 * External-storage helpers for download code: mount checks, free-space queries with a 10 MB floor,
 * bitmap loading from a path, readable size text and recursive deletion. Free space comes from
 * StatFs on the external storage directory, and createPreallocatedFile in DownloadFiles compares
 * it with the size to reserve.
 */
package cc.qualevex.download.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;

public class Storage {

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    
    public static long getAvailableBytes() {
    	long availableBytes = 0;
    	try{
    		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                    .toString());
	        // The block count is widened to long before it is multiplied by the block size, so
	        // large volumes don't overflow int. If StatFs throws, 0 is returned, which
	        // hasEnoughSpace treats as too little.
	        availableBytes = (long) stat.getAvailableBlocks(); 
	        availableBytes *= stat.getBlockSize();
        }catch(RuntimeException e){
        	e.printStackTrace();
        }
        return availableBytes;
    }
    
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static final long minFreeBytes = 10L * 1024 * 1024; // 预留10M的空间 

    
    public static boolean hasEnoughSpace(){
    	return getAvailableBytes() >= minFreeBytes;
    }
    
	/**
	 * 实现了Environment.MEDIA_MOUNTED测试.
	 * @return true 如果外部sd卡已挂载.
	 */
	public static boolean isExternalStorageReady() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 解码一个bitmap，并从path里面读取.
	 * @param path 图片文件路径
	 * @return 生成的图片，如果文件不存在则为null
	 */
	public static Bitmap decodeBitmap(String path) {
		try {
			return BitmapFactory.decodeStream(
				new FileInputStream(path));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;  
		}
	} 
	
	/**
	 * 格式化byte表达
	 */
	public static String formatSize(long bytes){
		// 1,572,864 bytes gives "1.5MB", 1,536 gives "1KB" because the KB branch uses integer
		// division, and 500 gives "500B".
		if(bytes / 1024 / 1024 > 0){
			return new DecimalFormat("#.##").format(bytes / 1024.0F / 1024) + "MB";
		}
		
		if(bytes / 1024 > 0){
			return bytes / 1024 + "KB";
		}
		return bytes + "B";
	}
	
	public static boolean deleteRecursively(File file) {
		boolean success = true;
		
		// Children are deleted before their directory, which can only be removed once empty. The
		// &= keeps success false once any delete fails, and a missing file returns false.
		if(file.exists()){
			if(file.isDirectory()){
				for(File item : file.listFiles()){
					success &= deleteRecursively(item);
				}
				success &= file.delete();
			}
			
			if(file.isFile()){
				success &= file.delete();
			}
			
			if(!success){
				Log.e(null, "Delete failed;");
				return success;
			}
		} else {
			Log.e(null, "File does not exist.");
			return false;
		}
		
		return success;
	}
	
}
