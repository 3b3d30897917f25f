/*
 * Result callback for NewsMainFragment. A code of 0, or no code since optInt defaults to 0, is
 * parsed with Gson into a list entity whose rows join the fragment's list, are saved to the
 * database along with the raw JSON and are pushed to the adapter; the static lastBoundary takes
 * the reply's boundary. Other codes show the error layout only when no rows are held. Both paths
 * stop the refresh indicator.
 */
package cc.qualevex.news.fragment;

import cc.qualevex.news.R;
import android.util.Log;

import cc.qualevex.common.entity.FaXunListEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.user.UserException;

import com.google.gson.Gson;

import org.json.JSONObject;

class NewsListResponseListener implements ApiClient.ResultCallback {

    final NewsMainFragment mFragment;
    final int mType;

    NewsListResponseListener(NewsMainFragment fragment, int type) {
        mFragment = fragment;
        mType = type;
    }

    @Override
    public boolean handleResult(JSONObject jsonObject) {
        Logger.debug(NewsMainFragment.TAG, "response url ok== " + jsonObject);
        Logger.debug(NewsMainFragment.TAG, "fetchInfoListGet fetchInfoListGet url release" + jsonObject);
        Log.d(NewsMainFragment.TAG, "fetchInfoListGet url" + jsonObject);

        int code = jsonObject.optInt("code", 0);

        Gson gson = new Gson();

        if (code == 0) {
            FaXunListEntity listResult = gson.fromJson(String.valueOf(jsonObject), FaXunListEntity.class);
            // A lastBoundary of 0 drops the held rows, so this page replaces the list instead of
            // extending it.
            if (NewsMainFragment.lastBoundary == 0) {
                mFragment.newsList.clear();
            }

            // Type 0 also clears the stored news cache before the new one is saved below.
            if (mType == 0) {
                mFragment.dbHelper.clearNewsCache(mFragment.database);
            }

            NewsMainFragment.lastBoundary = CommonUtils.toLongOrZero(listResult.getBoundary());
            Logger.debug(NewsMainFragment.TAG, "FaXunListEntity == xxyy" + listResult.getLists());
            Logger.debug(NewsMainFragment.TAG, "fetchInfoListGet fetchInfoListGet boundary" + NewsMainFragment.lastBoundary);

            mFragment.newsList.addAll(listResult.getLists());
            // The whole accumulated list is saved, not only this page.
            mFragment.dbHelper.saveNewsList(mFragment.database, mFragment.newsList);
            mFragment.dbHelper.saveNewsCache(mFragment.database, jsonObject.toString());

            mFragment.newsAdapter.setNewsList(mFragment.newsList);
            mFragment.newsAdapter.notifyDataSetChanged();
            mFragment.showLoadingOrError(false, false);
            // A count of 0 only adds a toast; rows already held stay on screen.
            if (listResult.getCount() == 0) {
                CommonUtils.showToastOnce(mFragment.context, R.string.is_the_new_data);
            }
        } else {
            UserException errorEntity = gson.fromJson(jsonObject.toString(), UserException.class);
            if (mFragment.newsList.isEmpty()) {
                mFragment.showLoadingOrError(false, true);
            }
        }

        // Reached on both branches, so the pull indicator stops after every reply.
        mFragment.listView.onRefreshComplete();

        return false;
    }
}
