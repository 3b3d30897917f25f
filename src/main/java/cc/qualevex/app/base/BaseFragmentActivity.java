package cc.qualevex.app.base;

import android.support.v4.app.FragmentActivity;

import cc.qualevex.library.utils.AppConstants;

import com.umeng.a.g;

public class BaseFragmentActivity extends FragmentActivity{
	
	/**
	 * 正确显示界面的onResume方法和onPause方法。不同于g.b(this), g.a(this)
	 */
	@Override
	protected void onResume() {
		g.a(AppConstants.getActivityTitle(getClass().getSimpleName()));
		g.b(this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		g.b(AppConstants.getActivityTitle(getClass().getSimpleName()));
		g.a(this);
		super.onPause();
	}
	/**
	 * 供子类覆写的空方法
	 */
	public void onContentReady(){
		
	}
}
