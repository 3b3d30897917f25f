package cc.qualevex.user;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cc.qualevex.common.NewsDetailActivityComment;
import cc.qualevex.common.NewsDetailActivityWebview;
import cc.qualevex.library.utils.Logger;

/**
 * Turns a start intent into an activity launch chosen by the "type" extra.
 */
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
		Intent intent2 = null;
        // With START_STICKY, a restart after the process is killed may deliver a null intent;
        // nothing is launched then.
        if(intent != null){
        	context = getApplicationContext();
        	// Callers must set "type", because a missing extra makes equals throw.
        	if(intent.getStringExtra("type").equals("NewsDetailActivityWebview")){
        		String url = intent.getStringExtra("url");
        		intent2 = new Intent(context,NewsDetailActivityWebview.class);
    			intent2.putExtra("isGroup", true);
    			intent2.putExtra("url", url);
    			// Starting an activity from a non-activity context requires
    			// FLAG_ACTIVITY_NEW_TASK.
    			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			context.startActivity(intent2);
        	}else if(intent.getStringExtra("type").equals("NewsDetailActivityComment")){
        		int tid = intent.getIntExtra("tid", 0);
    			int allowReply = intent.getIntExtra("allowReply", 0);
    			Boolean isGroup = intent.getBooleanExtra("isGroup", false);
    			intent2 = new Intent(context,NewsDetailActivityComment.class);
    			intent2.putExtra("isGroup", isGroup);
        		intent2.putExtra("tid", tid);
        		intent2.putExtra("allowReply", allowReply);
        		intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		context.startActivity(intent2);
        	}else if(intent.getStringExtra("type").equals("UserCenter")){
        		intent2 = new Intent();
        		intent2.putExtra("userId", intent.getStringExtra("userId"));
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The target is named by package and class string, so a rename there is not caught
				// at compile time.
				intent2.setClassName("cc.qualevex.falv", "cc.qualevex.falv.UserCenter");
				startActivity(intent2);
        	}
        }
        return START_STICKY;//recreated by the system after being killed
    }

}
