/*
 * Binds the course main screen to the player service. On connect it wraps the binder as
 * IPlayerService, stores it on the activity and enables the playing-course button only while the
 * service reports playback.
 */
package cc.qualevex.book;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cc.qualevex.library.play.service.IPlayerService;

class CourseMainServiceConnection implements ServiceConnection {
  final CourseMainActivity activity;

  CourseMainServiceConnection(CourseMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    // This logs the service field's value before it is assigned below.
    Log.d(CourseMainActivity.logTag, "ServiceConnection -> onServiceConnected mPlayerService="
        + activity.playerService);
    activity.playerService = IPlayerService.PlayerServiceStub.asInterface(service);
    try {
      Log.d(CourseMainActivity.logTag,
          "ServiceConnection -> onServiceConnected mPlayerService.isPlaying()="
              + activity.playerService.isPlaying());
      // If isPlaying throws a RemoteException, the exception is printed and the button's enabled
      // state is left as it was.
      activity.playingCourseButton.setEnabled(
          activity.playerService != null && activity.playerService.isPlaying());
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
  }
}
