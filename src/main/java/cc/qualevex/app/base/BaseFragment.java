package cc.qualevex.app.base;

import android.support.v4.app.Fragment;

import cc.qualevex.library.utils.AppConstants;

import com.umeng.a.g;

public class BaseFragment extends Fragment{
	
	@Override
	public void onResume() {
		super.onResume();
		g.a(AppConstants.getActivityTitle(getClass().getSimpleName()));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		g.b(AppConstants.getActivityTitle(getClass().getSimpleName()));
	}
}
