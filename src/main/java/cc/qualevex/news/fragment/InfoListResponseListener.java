/*
 * Volley success callback for InfoListFragment, built with a flag telling whether the request was
 * a refresh. It drives the fragment's view state, its no-more-data flag and jsonBuffer, the text
 * that gathers every loaded batch into one JSON array. For list modes 0 and 3 that text is also
 * saved to preferences under a key built from mode and type.
 */
package cc.qualevex.news.fragment;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles list responses. On code 200 it records lastId, appends the batch to the cached JSON
 * array text and passes the batch to parseAndShow.
 */
class InfoListResponseListener implements Response.Listener<JSONObject> {

    final InfoListFragment mFragment;
    final boolean mIsRefresh;

    InfoListResponseListener(InfoListFragment fragment, boolean isRefresh) {
        mFragment = fragment;
        mIsRefresh = isRefresh;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Stops the pull indicator first, so it ends even when the code is not 200 or parsing
        // throws.
        mFragment.listView.onRefreshComplete();
        Logger.debug(InfoListFragment.TAG, "response.toString() = " + response.toString());
        try {
            int code = response.getInt("code");
            if (code != 200) {
                Logger.error(InfoListFragment.TAG, "error: code = " + code);
            } else {
                // Any 200 reply reveals the list, including one that reports lastId -1 and carries
                // no rows.
                mFragment.showLoadingOrError(false, false);
                // A refresh starts the cached text anew.
                if (mIsRefresh) {
                    mFragment.jsonBuffer = new StringBuilder("[]");
                }
                mFragment.lastId = response.getInt("lastId");
                Logger.info(InfoListFragment.TAG, "mLastId = " + mFragment.lastId);
                // lastId -1 marks the end: results is not read and only the no-more-data flag is
                // raised.
                if (mFragment.lastId == -1) {
                    if (null != mFragment.loadStateListener) {
                        mFragment.loadStateListener.setNoMoreData(true);
                    }
                } else {
                    JSONArray results = response.getJSONArray("results");
                    String resultStr = results.toString();
                    Log.d(InfoListFragment.TAG, "jsonStr = " + resultStr);
                    // JSONArray.toString prints an empty array as [], so this check passes for it
                    // and the no-more-data flag is cleared.
                    if (!TextUtils.isEmpty(resultStr)) {
                        if (null != mFragment.loadStateListener) {
                            mFragment.loadStateListener.setNoMoreData(false);
                        }
                        // Strip the brackets and append the elements inside the cached JSON array
                        resultStr = resultStr.substring(1, resultStr.length() - 1);
                        // Length 2 means the buffer is still [], so no comma is needed; e.g.
                        // [{"a":1}] plus batch {"b":2} gets a comma and then the batch before the
                        // closing bracket, giving [{"a":1},{"b":2}].
                        if (2 != mFragment.jsonBuffer.length() && !resultStr.isEmpty()) {
                            mFragment.jsonBuffer.insert(mFragment.jsonBuffer.length() - 1, ",");
                        }
                        // Inserting at length-1 keeps the closing bracket last, so text that was a
                        // valid array stays one.
                        mFragment.jsonBuffer.insert(mFragment.jsonBuffer.length() - 1, resultStr);
                        // Only modes 0 and 3 persist; e.g. mode 3 with type 5 writes under
                        // faxun_list_cache35.
                        if (mFragment.listMode == 0 || mFragment.listMode == 3) {
                            SharedPreferences.Editor editor = mFragment.listCachePrefs.edit();
                            String key = "faxun_list_cache" + String.valueOf(mFragment.listMode) + String.valueOf(mFragment.type);
                            editor.putString(key, mFragment.jsonBuffer.toString());
                            // commit writes synchronously on the calling thread before returning.
                            editor.commit();
                        }

                        // Only this batch goes on, not the whole buffer, with the refresh flag
                        // passed through.
                        mFragment.parseAndShow(results.toString(), mIsRefresh);
                    }
                }
            }
        } catch (JSONException e) {
            // A missing code, lastId or results field ends here after printing, leaving the view
            // state already set.
            e.printStackTrace();
        }
    }

}
