/*
 * Shows splash_layout_o and posts a StartMainRunnable on a new Handler on the main thread, to run
 * after 3000 ms.
 */
package cc.qualevex.falv;

import android.os.Bundle;
import android.os.Handler;

import cc.qualevex.app.base.BaseActivity;

/**
 * splash
 */
public class SplashActivity_o extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout_o);
		new Handler().postDelayed(new StartMainRunnable(this), 3000);
	}

}
