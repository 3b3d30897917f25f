/*
 * Fans a custom "photo_change_state" broadcast out to the listeners held in the static `listeners`
 * list. It only does so when the intent's "isChange" extra equals 1.
 */
package cc.qualevex.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

public class PhotoChangeReceiver extends BroadcastReceiver {


    public static ArrayList<PhotoChangeListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("NetBroadcastReceiver","onReceive action="  + action);
        if (action.equals("photo_change_state")) {
              // A missing extra reads as 0, so the broadcast is then ignored. Any value other than
              // 1 is ignored too.
              int isChanged = intent.getIntExtra("isChange",0);
              if(isChanged == 1) {
                      if (listeners.size() > 0) {
                          for (PhotoChangeListener listener : listeners) {
                              listener.onPhotoChanged();
                          }
                      }
              }
        }
    }

    public interface PhotoChangeListener {
        public void onPhotoChanged();
    }
}
