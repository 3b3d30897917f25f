/*
 * Small screen that shows the activity_test layout. gotoMainActivity takes a View, the signature a
 * layout click binding needs, and opens UmengMainActivity. The back press keeps its default
 * behaviour.
 */
package cc.qualevex.umeng;

import cc.qualevex.falv.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;


public class TestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
	}
	
	public void gotoMainActivity(View view) {
		this.startActivity(new Intent(this, UmengMainActivity.class));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
