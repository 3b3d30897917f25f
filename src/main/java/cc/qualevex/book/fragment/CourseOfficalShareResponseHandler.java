/*
 * Handles the official-share response. A code of 0 is parsed into a share list, and any items are
 * appended to shareEntries before the adapter is refreshed. Other codes become a UserException
 * shown in a centered toast. Both paths then update the empty view and end the refresh animation.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.book.datebase.CourseShareEntity;
import cc.qualevex.book.datebase.CourseSharesEntity;
import cc.qualevex.falvsdk.http.HttpRequest;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

class CourseOfficalShareResponseHandler implements HttpRequest.ResultCallback {
    final CourseOfficalShareFragment fragment;

    CourseOfficalShareResponseHandler(CourseOfficalShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug(fragment.logTag, "courseShareEntityList" + response);
        // A response without a code field counts as 0 and goes down the success path.
        int code = response.optInt("code", 0);

        Gson gson = new Gson();
        if (code == 0) {
            CourseSharesEntity courseShareEntityList = gson.fromJson(response.toString(), CourseSharesEntity.class);
            // A count of 0 leaves shareEntries, boundary and refreshEnabled as they were. Items
            // add to the existing list instead of replacing it.
            if (courseShareEntityList.getCount() > 0) {
                ArrayList<CourseShareEntity> list = courseShareEntityList.getLists();
                fragment.shareEntries.addAll(list);
                fragment.shareAdapter.notifyDataSetChanged();

                // The boundary string is turned into a long with toLongOrZero and kept as the
                // paging marker.
                fragment.boundary = CommonUtils.toLongOrZero(courseShareEntityList.getBoundary());
                // refreshEnabled receives the item count of this response, for example 10 when ten
                // shares came back.
                fragment.refreshEnabled = courseShareEntityList.getCount();
            }
        } else {
            UserException exception = gson.fromJson(response.toString(), UserException.class);
            CommonUtils.showCenterToast(fragment.context, exception.toString());
        }
        // These run after both branches, so the empty view and the spinner are reset whatever the
        // code.
        fragment.updateEmptyView();
        fragment.pullListView.onRefreshComplete();
        return false;
    }
}
