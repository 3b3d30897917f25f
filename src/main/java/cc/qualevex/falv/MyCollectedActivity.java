/*
 * Shows the activity_my_collected layout, where the back button finishes the activity and the
 * search button is hidden.
 */
package cc.qualevex.falv;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/** 
 * 描述：我的收藏
 */
public class MyCollectedActivity extends FragmentActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collected);
		initViews();
		initData();
	}

	private void initData() {

	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		// INVISIBLE, not GONE, keeps the search button's space in the layout.
		findViewById(R.id.imgbtn_search_collect).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

}
