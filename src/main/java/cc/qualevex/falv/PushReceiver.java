/*
 * Logs incoming push broadcasts. It reads the channel and a JSON payload from the intent's AVOS
 * extras and writes each top-level key with its string value to the log. A payload that fails to
 * parse is caught and logged, and the data is used for nothing else.
 */
package cc.qualevex.falv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
	private static final String TAG = "PushReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			Log.d(TAG, "PushReceiver action " + action);
			String channel = intent.getExtras().getString("com.avos.avoscloud.Channel");

			JSONObject jsonObject = new JSONObject(intent.getExtras().getString("com.avos.avoscloud.Data"));
			Log.d(TAG, "got action " + action + " on channel " + channel + " with:");
			@SuppressWarnings("unchecked")
			Iterator<String> itr = jsonObject.keys();
			while (itr.hasNext()) {
				String key = itr.next();
				Log.d(TAG, "..." + key + " => " + jsonObject.getString(key));
			}
		} catch (JSONException e) {
			Log.d(TAG, "JSONException: " + e.getMessage());
		}
	}
}
