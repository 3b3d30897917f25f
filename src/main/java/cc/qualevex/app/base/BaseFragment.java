/*
 * Base fragment that marks an Umeng page start on resume and a page end on pause. Pages are named
 * through AppConstants from the subclass's simple class name, and the superclass runs first.
 */
package cc.qualevex.app.base;

import android.support.v4.app.Fragment;

import cc.qualevex.library.utils.AppConstants;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment{
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(AppConstants.getActivityTitle(getClass().getSimpleName()));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(AppConstants.getActivityTitle(getClass().getSimpleName()));
	}
}
