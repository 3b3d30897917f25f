/*
 * Keeps the play screen's player field in step with the service binding. It is set to the
 * IPlayerService proxy on connect and cleared to null on disconnect, so callers must check it for
 * null.
 */
package cc.qualevex.book;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import cc.qualevex.library.play.service.IPlayerService;

class CoursePlayServiceConnection implements ServiceConnection {
  final CoursePlayActivity activity;

  CoursePlayServiceConnection(CoursePlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    Log.d(CoursePlayActivity.TAG, "ServiceConnection -> onServiceConnected");
    activity.player = IPlayerService.PlayerServiceStub.asInterface(service);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    activity.player = null;
  }
}
