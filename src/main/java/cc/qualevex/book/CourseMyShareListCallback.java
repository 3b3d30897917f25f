/*
 * Loads the user's share list. A success reply is parsed into CourseSharesEntity, and its list
 * becomes the activity's shares. A new adapter over that list is then set on the list view and the
 * empty view is updated. A failure reply shows the server's error text.
 */
package cc.qualevex.book;

import cc.qualevex.book.datebase.CourseSharesEntity;
import cc.qualevex.book.widget.CourseMyShareAdapter;
import cc.qualevex.falvsdk.http.HttpClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class CourseMyShareListCallback implements HttpClient.ResultCallback {
  final CourseMyShareActivity activity;

  CourseMyShareListCallback(CourseMyShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleResult(JSONObject responseBody) {
    Logger.debug(activity.logTag, "getPeronalShare" + responseBody);
    final int code = responseBody.optInt("code", 0);
    Gson gson = new Gson();
    if (0 == code) {
      activity.sharesEntity = gson.fromJson(responseBody.toString(), CourseSharesEntity.class);
      // If parsing gives null, the previous list, adapter and empty view are left as they were.
      if (null != activity.sharesEntity) {
        activity.shares = activity.sharesEntity.getLists();
        Logger.debug(activity.logTag, "getPeronalShare" + activity.shares);
        // A new adapter is built on each successful reply instead of refreshing the old one.
        activity.shareAdapter = new CourseMyShareAdapter(activity.context, activity.shares);
        activity.listView.setAdapter(activity.shareAdapter);
        activity.updateEmptyView();
      }
    } else {
      UserException exception = gson.fromJson(responseBody.toString(), UserException.class);
      CommonUtils.showCenterToast(activity.context, exception.toString());
    }
    return false;
  }
}
