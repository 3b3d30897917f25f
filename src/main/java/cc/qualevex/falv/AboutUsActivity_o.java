/*
 * Shows an About Us screen by reusing the register_common layout with its title set to the
 * about_us string, and closes the screen when onBackButtonClick is invoked.
 */
package cc.qualevex.falv;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;

public class AboutUsActivity_o extends BaseActivity {

	
	private static final String TAG = AboutUsActivity_o.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before findViewById, which otherwise returns null and makes setText fail.
		this.setContentView(R.layout.register_common);
		ViewGroup root = (ViewGroup) findViewById(R.id.register_content);
		TextView tv = (TextView) findViewById(R.id.title_tv);
		tv.setText(R.string.about_us);
	}
	
	public void onBackButtonClick(View v) {
		Log.d(TAG, "onBackButtonClick");
		this.finish();
	}

}
