/*
 * File helpers for downloads: one asks a server for a resource's size, the other creates a file
 * already grown to a given size.
 */
package cc.qualevex.download.util;

import android.os.RemoteException;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import cc.qualevex.download.error.DownloadException;

public class DownloadFiles {
	public static long fetchContentLength(String url)throws RemoteException {
		
		try {
			URL u = new URL(url);
			HttpURLConnection con = (HttpURLConnection)u.openConnection();
			con.setConnectTimeout(5000);
			con.setRequestMethod("GET");
			// getContentLength gives −1 when the server sends no length, and that value is
			// returned unchanged.
			int contentLength = con.getContentLength();
			con.disconnect();
			return contentLength;
	
		} catch (Exception e) {
			// Any failure, such as a bad URL or a connect timeout after 5 seconds, surfaces as a
			// RemoteException with no message.
			throw new RemoteException();	
		}
	}
	
	public static void createPreallocatedFile(String filePath, long size) throws DownloadException{
		File file = new File(filePath);
		
		File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        
		try {
			// Free space must be strictly greater than size and createNewFile must succeed.
			// setLength then grows the file to size bytes, and any failure, this check included,
			// ends as a new DownloadException without a message.
			if (Storage.getAvailableBytes() > size && file.createNewFile()) {
		        RandomAccessFile out = new RandomAccessFile(file, "rwd");
			    out.setLength(size);//预分配一定的空间
			    out.close();
		    } else {
		        throw new DownloadException();
		    }
		} catch (Exception e) {
			e.printStackTrace();
			throw new DownloadException();
		}
	    
	}
}
