/*
 * Volley error callback bound to an InfoListFragment; any error, whatever its kind, only shows the
 * operation-failed toast on that fragment's activity.
 */
package cc.qualevex.news.fragment;

import cc.qualevex.news.R;
import cc.qualevex.library.utils.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OperationFailedListener implements Response.ErrorListener {

	final InfoListFragment mFragment;
	
	OperationFailedListener(InfoListFragment fragment) {
		mFragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.showToastResId(mFragment.getActivity(), R.string.operation_failed);
	}

}
