package cc.qualevex.app.base;

import android.app.Activity;

import cc.qualevex.library.utils.AppConstants;

import com.umeng.a.g;

/**
 * 功能描述：<br>Activity基类<br>
 */
public class BaseActivity extends Activity{
	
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
}
