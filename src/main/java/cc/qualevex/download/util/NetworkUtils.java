/*
 * Network helpers: a connectivity check, and a way to pick a file name from a download URL.
 */
package cc.qualevex.download.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
    	ConnectivityManager cm = 
			(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	if(cm  == null){
    		return false;
    	}
    	
    	// Counts as connected if any network is connected or still connecting; with no
    	// ConnectivityManager or no networks the answer is false.
    	NetworkInfo[] info = cm.getAllNetworkInfo();
    	if(info != null){
    		for(int i = 0; i < info.length; i++) {
    			if( (info[i].getState() == NetworkInfo.State.CONNECTED) ||
    				(info[i].getState() == NetworkInfo.State.CONNECTING) ){
    				return true;
    			}
    		}
    	}
    	return false;
    }
    
    public static String getFileNameFromUrl(String url){
    	String fileName = null;
    	
    	int qmIndex = url.lastIndexOf('?');
    	if(qmIndex > 1){
    		fileName = url.substring(url.lastIndexOf('/', qmIndex) + 1, qmIndex);
    	}else{
    		fileName = url.substring(url.lastIndexOf('/') + 1);
    	}
    	
    	if(fileName == null || "".equals(fileName.trim())){
    		fileName = UUID.randomUUID() + ".apk";
    	}
    	
    	return fileName;
    }
}
