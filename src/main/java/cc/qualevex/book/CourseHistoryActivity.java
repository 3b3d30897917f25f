/*
 * Shows recently played courses, newest first, from a join of course and course_history with one
 * row per course. The query runs in a background task, and the resulting cursor is swapped into a
 * CursorAdapter that starts with none. Tapping a row opens CourseEditorActivity with that course's
 * _id, course_name and is_pic. While alive, the activity is registered as a network-change
 * listener, and it reports page start and end to an analytics agent on resume and pause.
 */
package cc.qualevex.book;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.NetworkUtils;

public class CourseHistoryActivity extends ListActivity implements NetBroadcastReceiver.NetworkChangeListener {

	private DBHelper dbHelper;
	private HistoryCursorAdapter historyAdapter;

	class HistoryCursorAdapter extends CursorAdapter {

		public HistoryCursorAdapter(Context context, Cursor c) {
			// The true flag asks the adapter to requery its cursor when the underlying content
			// changes.
			super(context, c, true);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			System.out.println("newView");
			View view = LayoutInflater.from(context).inflate(
					R.layout.course_item, parent, false);
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			System.out.println("bindView");
			 // Each row shows the course name, and its background comes from the is_pic column.
			 if(cursor != null){
				TextView tv = (TextView) view
						.findViewById(R.id.course_title_tv);
				tv.setText(cursor.getString(cursor
						.getColumnIndexOrThrow("course_name")));
				int isPic = cursor.getInt(cursor.getColumnIndexOrThrow("is_pic"));
				if(isPic==1){
					view.setBackgroundResource(R.drawable.course_item_bg_audio);
				}else{
					view.setBackgroundResource(R.drawable.course_item_bg_audio);
				}
			}
		}
	}

	class HistoryLoadTask extends AsyncTask<Void, Void, Cursor> {

		@Override
		protected Cursor doInBackground(Void... params) {
			return queryHistory(params);
		}

		protected Cursor queryHistory(Void... params) {
			// c.* supplies the _id column that CursorAdapter needs. Grouping by c._id yields one
			// row per course even when it has many history rows.
			return dbHelper
					.rawQuery("select ch.play_time, c.* from course as c join course_history as ch on ( ch.course_id = c._id ) group by c._id order by ch.play_time desc;");
		}

		@Override
		protected void onPostExecute(Cursor cursor) {
			showCursor(cursor);
		}

		protected void showCursor(Cursor cursor) {
			System.out.println(cursor.getCount());
			// changeCursor also closes the cursor it replaces.
			historyAdapter.changeCursor(cursor);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The adapter returns its cursor already moved to the tapped row.
		Cursor cursor = (Cursor) getListView().getItemAtPosition(position);
		if (cursor != null) {
			int courseId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
			String courseName = cursor.getString(cursor.getColumnIndexOrThrow("course_name"));
			int isPic = cursor.getInt(cursor.getColumnIndexOrThrow("is_pic"));
			System.out.println("courseName = "+courseName);
			Intent intent = new Intent(this, CourseEditorActivity.class);
			intent.putExtra("_id", courseId);
			intent.putExtra("course_name", courseName);
			intent.putExtra("is_pic", isPic);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_history_layout);
		// setup titlebar
		setTitleBar();
		// setup list
		historyAdapter = new HistoryCursorAdapter(this, null);
		this.setListAdapter(historyAdapter);
		// dbHelper must exist before the task starts, because doInBackground uses it.
		dbHelper = new DBHelper(this);
		new HistoryLoadTask().execute();
		// This listener list is static; removing the activity in onDestroy stops the list from
		// holding it.
		NetBroadcastReceiver.listeners.add(this);
	}


	private void setTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(R.string.recent_play);
	}

	public void onBackButtonClick(View v) {
		finish();
	}

	@Override
	public void onNetworkChanged() {
		// A network type of 0 is logged as "net error" and any other value as "net ok".
		if(NetworkUtils.getNetworkType(this) == 0){
			System.out.println("net error");
		}else{
			System.out.println("net ok");
		}
	}
	
	@Override
	protected void onResume() {
		// The page name must match the one passed to onPageEnd in onPause.
		com.umeng.analytics.MobclickAgent.onPageStart("近期播放");
		com.umeng.analytics.MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("近期播放");
		com.umeng.analytics.MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		NetBroadcastReceiver.listeners.remove(this);
		super.onDestroy();
	}
}
