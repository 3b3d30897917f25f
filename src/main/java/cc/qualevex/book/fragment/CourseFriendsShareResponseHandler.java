/*
 * Handles the friends-share response. A code of 0 means success: the body is parsed with Gson into
 * a share list, and any items are appended to the fragment's shares. Other codes are parsed as a
 * UserException and shown in a centered toast. On every path the empty state is updated and the
 * refresh animation is ended.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.book.datebase.CourseShareEntity;
import cc.qualevex.book.datebase.CourseSharesEntity;
import cc.qualevex.falvsdk.http.HttpRequest;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.FileUtil;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

class CourseFriendsShareResponseHandler implements HttpRequest.ResultCallback {
    final CourseFriendsShareFragment fragment;

    CourseFriendsShareResponseHandler(CourseFriendsShareFragment courseFriendsShareFragment) {
        fragment = courseFriendsShareFragment;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug(fragment.tag, "courseShareEntityList" + response);
        FileUtil.writeFile(fragment.context, "1.txt", response.toString());
        // A response without a code field counts as 0 and is treated as success.
        int code = response.optInt("code", 0);
        Gson gson = new Gson();
        if (code == 0) {
            CourseSharesEntity courseShareEntityList = gson.fromJson(response.toString(), CourseSharesEntity.class);
            // A count of 0 leaves shares, boundary and shouldRequest unchanged. New items are
            // appended rather than replacing the list, so entries from earlier pages stay.
            if (courseShareEntityList.getCount() > 0) {
                ArrayList<CourseShareEntity> list = courseShareEntityList.getLists();
                fragment.shares.addAll(list);
                fragment.adapter.notifyDataSetChanged();
                // The boundary from the response is converted with toLongOrZero and kept on the
                // fragment as the marker for the next request.
                fragment.boundary = CommonUtils.toLongOrZero(courseShareEntityList.getBoundary());
                fragment.shouldRequest = courseShareEntityList.getCount();
            }
        } else {
            UserException exception = gson.fromJson(response.toString(), UserException.class);
            CommonUtils.showCenterToast(fragment.context, exception.toString());
        }

        // These run after both branches, so the empty view and the spinner are reset even when
        // nothing was added.
        fragment.updateEmptyState();
        fragment.pullToRefreshList.onRefreshComplete();
        return false;
    }
}
