/*
 * Shows the introduction for one reading type, chosen by the "zhanId" string extra: a title, a
 * list of images through ImageListAdapter, and a footer with two start buttons whose listeners
 * receive this activity. The onCreate order matters: initTitleBar binds titleView, initTitleText
 * then sets context and zhanId, and initList reads both.
 */
package cc.qualevex.destiny;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.destiny.adapter.ImageListAdapter;
import cc.qualevex.destiny.util.BitmapLoader;

import java.util.ArrayList;

public class DestinyIntroduceActivity extends BaseActivity {
	private Context context;
	private TextView titleView;
	int zhanId;
	/**
	 * Static handle to the most recently created instance, set in initTitleText.
	 */
	public static DestinyIntroduceActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.destiny_introduce);
		initTitleBar();

		initTitleText();
		initList();
	}

	private void initTitleText() {
		context = this;
		instance = this;
		Intent intent = getIntent();
		// A missing or non-numeric extra makes parseInt throw; ids other than 1 and 2 leave the
		// title text unchanged.
		zhanId = Integer.parseInt(intent.getStringExtra("zhanId"));
		if (zhanId == 1) {
			titleView.setText(getResources().getString(R.string.wen_shu_destiny));
		} else if (zhanId == 2) {
			titleView.setText(getResources().getString(R.string.guan_yin_destiny));
		}
	}

	private void initList() {
		ListView listView = (ListView) findViewById(R.id.listView);
		View footerView = View.inflate(this, R.layout.destiny_start_btn, null);

		Button leftButton = (Button) footerView.findViewById(R.id.desinty_left);
		Button rightButton = (Button) footerView
				.findViewById(R.id.desinty_right);
		leftButton.setOnClickListener(new IntroduceDiceRunListener(this));

		rightButton.setOnClickListener(new IntroduceBeadRunListener(this));
		ImageListAdapter adapter = null;
		ArrayList<Integer> imageList = new ArrayList<Integer>();

		// For id 3 or any other id, the adapter stays null and no image rows are listed.
		if (zhanId == 1) {
			imageList = BitmapLoader.toIntegerList(context,
					BitmapLoader.wenshuImageIds,1);
			adapter = new ImageListAdapter(context, imageList);
		} else if (zhanId == 2) {
			imageList = BitmapLoader.toIntegerList(context,
					BitmapLoader.guanyinImageIds,1);
			adapter = new ImageListAdapter(context, imageList);
		} else if (zhanId == 3) {
		}
		
		// The footer is added before setAdapter, which older Android versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
	}

	private void initTitleBar() {
		Button back = (Button) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new IntroduceCloseListener(this));
		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
	}

}
