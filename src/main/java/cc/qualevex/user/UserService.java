/*
 * Sticky service whose every start command issues a user-info request. The result is handled by
 * UserInfoCallback, which reads this service's context and TAG.
 */
package cc.qualevex.user;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cc.qualevex.falvsdk.user.UserInfoApi2;
import cc.qualevex.library.utils.Logger;

public class UserService extends Service{
	
	static final String TAG = UserService.class.getSimpleName();
    Context context ;
    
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
		// Context is set before the request because UserInfoCallback reads service.context when
		// the result arrives.
		context = getApplicationContext();
		startSync();
        return START_STICKY;
    }
	
	private void startSync(){
		fetchUserInfo();
	}
    
	private void fetchUserInfo() {
		new UserInfoApi2(context).requestUserInfo(new UserInfoCallback(this));
	}

}
