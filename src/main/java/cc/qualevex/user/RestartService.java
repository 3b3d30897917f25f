/*
 * Launches an activity chosen by the "type" string extra of each start command. A
 * "NewsDetailActivityWebview" type opens the web view with the given url and isGroup set to true.
 * A "NewsDetailActivityComment" type opens the comment screen with tid, allowReply and isGroup. A
 * "UserCenter" type opens the UserCenter class of the "cc.qualevex.falv" package by class name.
 * Each launch adds FLAG_ACTIVITY_NEW_TASK because it starts from a service context.
 */
package cc.qualevex.user;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cc.qualevex.common.NewsDetailActivityComment;
import cc.qualevex.common.NewsDetailActivityWebview;
import cc.qualevex.library.utils.Logger;

public class RestartService extends Service{
	
	private static final String TAG = RestartService.class.getSimpleName();
	private Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand startId=" + startId);
		Intent activityIntent = null;
        // With START_STICKY the system can restart the service with a null intent, and that case
        // launches nothing.
        if(intent != null){
        	context = getApplicationContext();
        	// The "type" extra is dereferenced directly, so every non-null start intent is
        	// expected to carry it.
        	if(intent.getStringExtra("type").equals("NewsDetailActivityWebview")){
        		String url = intent.getStringExtra("url");
        		activityIntent = new Intent(context,NewsDetailActivityWebview.class);
    			activityIntent.putExtra("isGroup", true);
    			activityIntent.putExtra("url", url);
    			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			context.startActivity(activityIntent);
        	}else if(intent.getStringExtra("type").equals("NewsDetailActivityComment")){
        		// If tid or allowReply is absent it defaults to 0, and isGroup defaults to false.
        		int tid = intent.getIntExtra("tid", 0);
    			int allowReply = intent.getIntExtra("allowReply", 0);
    			Boolean isGroup = intent.getBooleanExtra("isGroup", false);
    			activityIntent = new Intent(context,NewsDetailActivityComment.class);
    			activityIntent.putExtra("isGroup", isGroup);
        		activityIntent.putExtra("tid", tid);
        		activityIntent.putExtra("allowReply", allowReply);
        		activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		context.startActivity(activityIntent);
        	}else if(intent.getStringExtra("type").equals("UserCenter")){
        		// The target is set by package and class name instead of a class reference. The
        		// userId string is passed on unchanged.
        		activityIntent = new Intent();
        		activityIntent.putExtra("userId", intent.getStringExtra("userId"));
				activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activityIntent.setClassName("cc.qualevex.falv", "cc.qualevex.falv.UserCenter");
				startActivity(activityIntent);
        	}
        }
        return START_STICKY;//recreated by the system after being killed
    }

}
