/*
 * Collects an age and a gender choice before starting a reading. The male and female views each
 * get a different listener that takes this activity and checks the age input. The root layout's
 * size changes are watched from onResume onward, and a drop in its bottom edge by more than a
 * third of the screen height is treated as the soft keyboard opening, which scrolls the form to
 * the bottom. A static field holds the most recently created instance.
 */
package cc.qualevex.destiny;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

@TargetApi(11)
public class GalleryFlowActivity extends Activity implements View.OnLayoutChangeListener {

	/**
	 * Assigned on every onCreate, so it always points to the latest created activity. This class
	 * never clears it.
	 */
	public static GalleryFlowActivity instance;
	EditText ageInput;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_select);
		instance = this;
		context = this;
		initViews();
		ageInput = (EditText) findViewById(R.id.input_age);
		View male = findViewById(R.id.man);
		male.setOnClickListener(new AgeCheckStartFlipListener(this));
		View female = findViewById(R.id.woman);
		female.setOnClickListener(new AgeCheckStartRunListener(this));
	}

	private void initViews() {

		Button backLuohan = (Button) findViewById(R.id.back);
		backLuohan.setVisibility(View.VISIBLE);
		backLuohan.setOnClickListener(new FinishFlowListener(
				GalleryFlowActivity.this));

		scrollView = (ScrollView) findViewById(R.id.scrollview_gallery_select);
		rootLayout = findViewById(R.id.gallery_root_layout);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// With a 1920-pixel display the threshold is 640, so smaller layout shifts such as minor
		// resizes are ignored.
		threshold = screenHeight / 3;
		TextView myHeader = (TextView) findViewById(R.id.title);
		myHeader.setVisibility(View.VISIBLE);
		myHeader.setText(R.string.luohan_destiny);
	}

	private ScrollView scrollView;
	private View rootLayout;
	private int screenHeight = 0;
	private int threshold = 0;

	// When the soft keyboard shrinks the layout, scroll to the bottom
	@Override
	public void onLayoutChange(View view, int left, int top, int right,
			int bottom, int leftWas, int topWas, int rightWas, int bottomWas) {
		// The zero checks skip passes where either bound is unset. For example, a bottom edge
		// moving from 1800 to 1000 is a drop of 800, above a 640 threshold, so the view scrolls
		// down.
		if (bottomWas != 0 && bottom != 0 && bottomWas - bottom > threshold) {
			scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		} else if (bottomWas != 0 && bottom != 0 && bottom - bottomWas > threshold) {
		}
	}

	@Override
	@TargetApi(11)
	protected void onResume() {
		// rootLayout is assigned in initViews during onCreate, which always runs before onResume,
		// so it is non-null here.
		rootLayout.addOnLayoutChangeListener(this);
		super.onResume();
	}
}
