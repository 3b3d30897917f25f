/*
 * Adds a centred text under the inherited about screen, showing the app's name and, on a second
 * line, its version.
 */
package cc.qualevex.falv;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 关于我们: the settings screen's about page. The title bar comes from AboutUsActivity_o; below it
 * stand the app's name and its version.
 */
public class AboutUsActivity extends AboutUsActivity_o {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setGravity(Gravity.CENTER);
		// The version comes from BuildConfig.VERSION_NAME at build time, so the text follows the
		// build with no extra setup.
		about.setText(getString(R.string.app_name) + "\n" + getString(R.string.about_us_version, BuildConfig.VERSION_NAME));
		((ViewGroup) findViewById(R.id.register_content)).addView(about);
	}
}
