/*
 * Handles a page of the user's postings. It ends the refresh UI, stops at a toast when lastId is
 * -1, and otherwise stores the reply's lastId as the next cursor, merges the page's JSON array
 * into jsonBuffer, caches that buffer per user id in cachePrefs, and passes the page to
 * parseAndShow.
 */
package cc.qualevex.news;

import android.content.SharedPreferences;

import cc.qualevex.download.util.TextUtils2;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyPostingListListener implements Response.Listener<JSONObject> {
    final MyPostingActivity activity;
    MyPostingListListener(MyPostingActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.updateViewState(false, false);
        activity.listView.onRefreshComplete();
        Logger.debug(MyPostingActivity.TAG, response.toString());

        // With lastId at -1 the body is left unread, so this reply changes neither the list, the
        // cursor nor the cache.
        if (activity.lastId == -1) {
            AppUtils.showToastResId(activity, R.string.no_more_data);
        } else {
            try {
                int code = response.getInt("code");
                if (code != 200) {
                    Logger.error(MyPostingActivity.TAG, "error: code = " + code);
                } else {
                    // lastId 0 asked for the first page, which starts the list and its cache anew.
                    boolean firstPage = activity.lastId == 0;
                    if (firstPage) {
                        activity.jsonBuffer = new StringBuilder("[]");
                    }
                    // Overwrites the cursor only after firstPage was taken from it; a missing
                    // lastId throws here before anything is cached.
                    activity.lastId = response.getInt("lastId");
                    JSONArray jsonArray = response.getJSONArray("results");
                    String jsonStr = jsonArray.toString();
                    Logger.info(MyPostingActivity.TAG, "jsonStr = " + jsonStr);
                    if (TextUtils2.isEmpty(jsonStr)) {
                        Logger.error(MyPostingActivity.TAG, "json results is empty");
                    } else {
                        // Strips the outer brackets: [{a},{b}] leaves {a},{b}.
                        String jsonContent = jsonStr.substring(1, jsonStr.length() - 1);
                        // Items go in before the buffer's closing bracket: into [] the first page
                        // makes [{a},{b}] with no comma, and a later page [{c}] adds a comma and
                        // then the items, giving [{a},{b},{c}].
                        if (2 != activity.jsonBuffer.length()) {
                            activity.jsonBuffer.insert(activity.jsonBuffer.length() - 1, ",");
                        }
                        activity.jsonBuffer.insert(activity.jsonBuffer.length() - 1, jsonContent);
                        Logger.info(MyPostingActivity.TAG, "sb.tostring = " + activity.jsonBuffer.toString());
                        SharedPreferences.Editor edit = activity.cachePrefs.edit();
                        // The key ends with the user id, so each account keeps its own cached
                        // list.
                        edit.putString("mypost_list_cache" + UserPrefs.getUser(activity).getUser_id(), activity.jsonBuffer.toString());
                        edit.commit();

                        // An empty page ("[]") keeps the list; a first page replaces it and a later one
                        // is added to it.
                        if (jsonArray.toString().length() == 2) { // "[]".length == 2
                            activity.parseAndShow(jsonArray.toString(), false);
                        } else {
                            activity.parseAndShow(jsonArray.toString(), firstPage);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
