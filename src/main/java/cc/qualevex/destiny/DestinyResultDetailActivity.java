/*
 * Shows one saved divination result: its type, title, tool and explanation. initData reads the
 * numeric ids and text values from string extras on the launching intent and loads all
 * explanations from the database. It then looks up one entry by the key "zhanId.guaValue" and
 * strips paragraph tags from its intro text for display. The back, edit and share controls each
 * get a listener that receives this activity.
 */
package cc.qualevex.destiny;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.destiny.db.ExplainDao;
import cc.qualevex.destiny.model.Explain;

import java.util.HashMap;

public class DestinyResultDetailActivity extends BaseActivity {
	static final String TAG = DestinyResultDetailActivity.class.getSimpleName();
	EditText contentEdit;

	int zhanId;
	String explainText, saveId, title;
	String guaValue;
	private String guaName;

	private ExplainDao dbHelper;
	private SQLiteDatabase database;
	private HashMap<String, Explain> explainMap;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.destiny_result_detail);
		initBackButton();
		initData();
		initEditButton();
		initShareButton();
	}

	private void initData() {
		context = this;
		dbHelper = new ExplainDao(DestinyResultDetailActivity.this);
		database = dbHelper.getHelper().getReadableDatabase();
		explainMap = dbHelper.queryAllExplains(database);
		Intent intent = getIntent();
		// The ids arrive as strings and are parsed here, so a missing or non-numeric extra throws
		// NumberFormatException.
		zhanId = Integer.parseInt(intent.getStringExtra("zhanId"));
		int toolId = Integer.parseInt(intent.getStringExtra("toolId"));
		guaValue = intent.getStringExtra("guaValue");
		title = intent.getStringExtra("title");
		TextView myHeader = (TextView) findViewById(R.id.title);
		myHeader.setVisibility(View.VISIBLE);
		String[] guaNames = getResources().getStringArray(R.array.guaName);
		// Only zhanId 1 selects the first name and the wenshu title; every other value, 2 or 3
		// included, selects the second name and the guanyin title.
		if (zhanId == 1) {
			guaName = guaNames[0];
			myHeader.setText(R.string.wenshu);
		} else {
			guaName = guaNames[1];
			myHeader.setText(R.string.guanyin);
		}
		String[] methods = context.getResources().getStringArray(R.array.zhanTool);
		// toolId is used directly as an index into the zhanTool array, so it must lie within that
		// array's bounds.
		String method = methods[toolId];
		saveId = intent.getStringExtra("saveId");
		((TextView) findViewById(R.id.gua_type)).setText(guaName);
		// 卦的解译
		String zoudi = Integer.toString(zhanId) + "." + guaValue;
		// With zhanId 2 and guaValue "15" the key is "2.15". The same map entry is looked up again
		// for the intro, so the key must exist in the map.
		explainText = explainMap.get(zoudi).getTitle();
		((TextView) findViewById(R.id.gua_title)).setText(title);
		((TextView) findViewById(R.id.destiny_explain_result)).setText(explainText);
		((TextView) findViewById(R.id.destiny_gua_tool)).setText(method);
		TextView intro = (TextView) findViewById(R.id.explain_intro);
		String introText;
		if (zhanId == 1) {
			intro.setGravity(Gravity.LEFT);
			// Replacing "</p><p>" first turns each paragraph boundary into a newline before the
			// remaining lone tags are dropped. For example, "<p>A</p><p>B</p>" becomes "A\nB",
			// whereas removing the single tags first would lose the break.
			introText = explainMap.get(zoudi).getIntro().replace("</p><p>", "\n").replace("<p>", "").replace("</p>", "");
		} else {// 水平居中，逐句换行
			intro.setGravity(Gravity.CENTER_HORIZONTAL);
			// Adds a line break after each full-width comma and full stop, keeping the
			// punctuation, so "A，B。" ends as "A，\nB。\n".
			introText = explainMap.get(zoudi).getIntro().replace("</p><p>", "\n").replace("<p>", "").replace("</p>", "").replace("，", "，\n").replace("。", "。\n");
		}
		intro.setText(introText);
	}

	private void initShareButton() {
		Button shareButton = (Button) this.findViewById(R.id.title_right);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setText(R.string.share);
		shareButton.setOnClickListener(new ResultDetailShareListener(DestinyResultDetailActivity.this));
	}

	private void initEditButton() {
		RelativeLayout save = (RelativeLayout) findViewById(R.id.edit_btn);
		save.setOnClickListener(new ResultDetailEditListener(DestinyResultDetailActivity.this));
	}

	private void initBackButton() {
		Button btnBack = (Button) this.findViewById(R.id.back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new FinishActivityListener(DestinyResultDetailActivity.this));
	}

	private String cleanText(String str) {
		return str.trim().replace("，", "\n").replace("。", "\n");
	}
}
