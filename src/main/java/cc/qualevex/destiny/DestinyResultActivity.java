/*
 * Lists the user's saved records and shows an empty-state layout when there are none. onCreate
 * sets up the title bar, then initData opens the explanation database and loads every explanation
 * into a map once, then refreshList fills the list. onResume calls refreshList again, so each
 * return to this screen re-queries the saved records and rebuilds the adapter, while the
 * explanation map stays as it was loaded.
 */
package cc.qualevex.destiny;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.destiny.adapter.ResultAdapter;
import cc.qualevex.destiny.db.ExplainDao;
import cc.qualevex.destiny.db.SaveDao;
import cc.qualevex.destiny.model.Explain;
import cc.qualevex.destiny.model.SaveRecord;

import java.util.ArrayList;
import java.util.HashMap;

public class DestinyResultActivity extends BaseActivity {

	private static final String TAG = DestinyResultActivity.class
			.getSimpleName();
	private SaveDao resultDao;
	private ArrayList<SaveRecord> results;
	private Context context;
	private ExplainDao dbHelper;
	private SQLiteDatabase database;
	/**
	 * Explanation entries keyed by string, loaded once in initData and handed to every adapter
	 * that refreshList creates.
	 */
	private HashMap<String, Explain> explainMap;
	private ListView listView;
	private ResultAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.destiny_result);
		initTitleBar();
		// Must run before refreshList, which relies on resultDao, the non-null results list and
		// listView being set here.
		initData();
		refreshList();
	}

	private void initData() {
		context = this;
		dbHelper = new ExplainDao(DestinyResultActivity.this);
		resultDao = new SaveDao(DestinyResultActivity.this);
		// This readable database is used only to load the explanation map on the next lines.
		database = dbHelper.getHelper().getReadableDatabase();
		results = new ArrayList<SaveRecord>();
		explainMap = dbHelper.queryAllExplains(database);
		listView = (ListView) findViewById(R.id.destiny_result_listview);
	}

	private void initTitleBar() {
		Button btnBack = (Button) this.findViewById(R.id.back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new ResultCloseListener(DestinyResultActivity.this));
		TextView myHeader = (TextView) findViewById(R.id.title);
		myHeader.setText(R.string.save_record);
		myHeader.setVisibility(View.VISIBLE);
	}

	public void refreshList() {
		// Clearing needs a non-null list, which is why initData creates an empty one before the
		// first refresh.
		results.clear();
		results = resultDao.queryAll();
		// Both branches set the visibility of both views, so a list that gains records after a
		// resume becomes visible again and the empty layout is hidden.
		if (results.size() == 0) {				
			RelativeLayout emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
			emptyLayout.setVisibility(View.VISIBLE);
			ListView noInputTips = (ListView) findViewById(R.id.destiny_result_listview);
			noInputTips.setVisibility(View.GONE);
		} else {
			findViewById(R.id.empty_layout).setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		// A new adapter is built on each refresh from the freshly queried records and the shared
		// explanation map.
		adapter = new ResultAdapter(DestinyResultActivity.this,context, results, explainMap);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first launch onCreate and onResume both run, so the saved records are queried twice
		// before the screen appears.
		refreshList();
	}
}
