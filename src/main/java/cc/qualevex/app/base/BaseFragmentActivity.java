/*
 * FragmentActivity base with the same Umeng page and session tracking as BaseActivity: the page is
 * named from the subclass's simple class name, and the tracking runs before the superclass. It
 * adds an empty onContentReady hook for subclasses.
 */
package cc.qualevex.app.base;

import android.support.v4.app.FragmentActivity;

import cc.qualevex.library.utils.AppConstants;

import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends FragmentActivity{
	
	/**
	 * 正确显示界面的onResume方法和onPause方法。不同于MobclickAgent.onResume(this), MobclickAgent.onPause(this)
	 */
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart(AppConstants.getActivityTitle(getClass().getSimpleName()));
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(AppConstants.getActivityTitle(getClass().getSimpleName()));
		MobclickAgent.onPause(this);
		super.onPause();
	}
	/**
	 * 供子类覆写的空方法
	 */
	public void onContentReady(){
		
	}
}
