/*
 * Base activity that reports each screen to Umeng analytics. The page is named by
 * AppConstants.getActivityTitle for the subclass's simple class name, and page tracking and
 * session calls run before the superclass in both onResume and onPause.
 */
package cc.qualevex.app.base;

import android.app.Activity;

import cc.qualevex.library.utils.AppConstants;

import com.umeng.analytics.MobclickAgent;

/**
 * 功能描述：<br>Activity基类<br>
 */
public class BaseActivity extends Activity{
	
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
}
