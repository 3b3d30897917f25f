/*
 * Receives push message intents and parses the JSON body into a message object. It logs the
 * message fields and reports a click on the message to the tracking service. It then reads a topic
 * from the message's custom JSON and starts or stops NotificationService. The running-service list
 * is checked first, so the service is started only when it is not running and stopped only when it
 * is. Any failure in parsing or service control is caught and logged.
 */
package cc.qualevex.umeng;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;

import org.json.JSONObject;

import cc.qualevex.library.utils.CommonUtils;

public class MyPushIntentService extends UmengBaseIntentService {
	private final static String TAG = MyPushIntentService.class.getName(); 

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);

		try {
			// The body extra must hold JSON; a null or malformed body throws straight into the
			// catch, so tracking and service control are skipped.
			String messageBody = intent.getStringExtra("body");
            com.umeng.message.entity.UMessage uMessage = new com.umeng.message.entity.UMessage(new JSONObject(messageBody));
			com.umeng.b.a.a_2.d(TAG, "message=" + messageBody);
			com.umeng.b.a.a_2.d(TAG, "custom=" + uMessage.custom);
			com.umeng.b.a.a_2.d(TAG, "title=" + uMessage.title); 
			com.umeng.b.a.a_2.d(TAG, "text=" + uMessage.text); 

            UTrack.getInstance(this.getApplicationContext()).trackMsgClick(uMessage);
			
			// The topic in the custom payload starts or stops NotificationService
            JSONObject jo = new JSONObject(uMessage.custom);
            // getString throws when the custom JSON has no topic key, so such a message is tracked
            // but changes no service.
            String topic = jo.getString("topic");
            com.umeng.b.a.a_2.d(TAG, "topic=" + topic);
            
            // Only these two exact topic strings act; any other topic falls through and does
            // nothing.
            if (topic != null && topic.equals("appName:startService")) {
                if (!CommonUtils.isServiceRunning(((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE), NotificationService.class.getName())) {
                    Intent serviceIntent = new Intent();
                    serviceIntent.setClass(context, NotificationService.class);
        		    context.startService(serviceIntent); 
                }
            } else if (topic != null && topic.equals("appName:stopService")) {
                if (CommonUtils.isServiceRunning(((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE), NotificationService.class.getName())) {
                    Intent serviceIntent = new Intent();
                    serviceIntent.setClass(context, NotificationService.class);
        		    context.stopService(serviceIntent);
                }
            }
        } catch (Exception e) {
			// Exceptions are only logged here, so a bad message does not propagate out of
			// onMessage.
			com.umeng.b.a.a_2.e(TAG,e.getMessage());
		}
	}
}
