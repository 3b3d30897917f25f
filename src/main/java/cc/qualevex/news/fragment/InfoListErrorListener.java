package cc.qualevex.news.fragment;

import android.text.TextUtils;

import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InfoListErrorListener implements Response.ErrorListener {

    final InfoListFragment mFragment;
    final boolean mIsRefresh;

    InfoListErrorListener(InfoListFragment fragment, boolean isRefresh) {
        mFragment = fragment;
        mIsRefresh = isRefresh;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    	mFragment.listView.onRefreshComplete();
        // Only refresh failures change layouts, so a failed pull-up keeps the list as shown.
        if (mIsRefresh) {
        	Logger.debug(InfoListFragment.TAG, "onErrorResponse showLoadingOrError ");
            // The error layout appears only when neither the stored list cache nor the buffer has
            // any text beyond brackets. Otherwise the existing list is shown.
            if (TextUtils.isEmpty(mFragment.listCache)
                    && TextUtils.isEmpty(mFragment.jsonBuffer.toString().replaceAll("[\\[\\]\\s]", ""))) {
                mFragment.showLoadingOrError(false, true);
            } else {
                mFragment.showLoadingOrError(false, false);
            }
        }
    }

}
