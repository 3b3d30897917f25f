/*
 * Shows the courses queued for the Buddha machine as a drag-sortable list and drives a bound
 * player service from it. onCreate starts CourseListLoader, which joins course with buddha_machine
 * ordered by play_order and hands the cursor to CourseAdapter. Adding a course, DeleteCourseTask
 * and ReorderTask each end by rerunning that loader, and pendingBroadcast lets the reload send the
 * new id list to the player. Playback buttons call the IPlayerService in playService, or start the
 * player service with the selected course id. StateReceiver is registered only between onResume
 * and onPause and turns player broadcasts into button changes through updateControls.
 */
package cc.qualevex.fotang;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.dslv.DragSortController;
import cc.qualevex.library.dslv.DragSortListView;
import cc.qualevex.library.play.service.IPlayerService;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.widget.WaitDialog;

import java.util.ArrayList;

/**
 * 佛陀音乐机
 */
public class BuddhaMachineActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	static final String TAG = BuddhaMachineActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buddha_machine_layout);
		context = this;
		initTopBar();
		initViews();
		// dbHelper has to exist before the loader below runs, because the loader's background
		// query reads it.
		dbHelper = new cc.qualevex.library.db.DBHelper(this);
		new CourseListLoader().execute();
		Intent intent = new Intent();
		intent.setAction("cc.qualevex.play");
		intent.setPackage(context.getPackageName());
		// setPackage limits this implicit service intent to the app's own package, so only its own
		// player service can match the "cc.qualevex.play" action. The binding is released in
		// onDestroy.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void initTopBar() {
		TextView textView = (TextView) findViewById(R.id.title_tv);
		textView.setText(R.string.buddha_machine);
		rightBtn = (ImageView) findViewById(R.id.right_btn);
		rightBtn.setOnClickListener(this);
		doneBtn = (Button) findViewById(R.id.done_btn);
		doneBtn.setOnClickListener(this);
	}

	private void initViews() {
		bottomPanel = findViewById(R.id.bottom_panel);
		playBtn = (ImageView) findViewById(R.id.play_btn);
		pauseBtn = (ImageView) findViewById(R.id.pause_btn);
		nextBtn = (ImageView) findViewById(R.id.next_btn);

		listView = (DragSortListView) findViewById(R.id.list_view);
		View emptyVIew = findViewById(R.id.empty_view);
		listView.setEmptyView(emptyVIew);
		// The adapter starts with no cursor and gets one later through changeCursor in
		// CourseListLoader, so the empty view shows until the first query finishes.
		courseAdapter = new CourseAdapter(this, null, false);
		listView.setAdapter(courseAdapter);
		listView.setOnItemLongClickListener(this);

		// The same controller is registered as float view manager and as touch listener; both are
		// needed for a drag to start from a row's drag handle.
		dragController = createDragController(listView);
		listView.setFloatViewManager(dragController);
		listView.setOnTouchListener(dragController);
		listView.setOnItemClickListener(this);
		// dragEnabled starts false, so the list opens in tap-to-select mode and only
		// changeDragState turns sorting on.
		listView.setDragEnabled(dragEnabled);
		listView.setDropListener(dropListener);
		listView.setRemoveListener(removeListener);
	}

	/**
	 * Drags start only from the view with id drag_handle. Fling removal is off because
	 * flingEnabled is false. sortMode and dragInitMode are passed through unchanged, and bgColor
	 * sets the background of the dragged row.
	 */
	private DragSortController createDragController(DragSortListView dslv) {
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(R.id.drag_handle);
		controller.setClickRemoveId(R.id.click_remove);
		controller.setRemoveEnabled(flingEnabled);
		controller.setSortEnabled(sortEnabled);
		controller.setDragStartMode(sortMode);
		controller.setDragInitMode(dragInitMode);
		int bgColor = 0xfff3efe2;
		controller.setBackgroundColor(bgColor);
		return controller;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each press of the right button builds and shows a new PopupWindow. The add and order
		// branches below dismiss popupMenu, so they expect it to have been shown first.
		if (id == R.id.right_btn) {
			View view = View.inflate(context, R.layout.buddha_show_pop_menu, null);
			popupMenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popupMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popupMenu.setOutsideTouchable(true);
			popupMenu.setFocusable(true);
			popupMenu.showAsDropDown(rightBtn);
		} else if (id == R.id.add_course_btn) { // 添加课程
			Intent intent = new Intent(this, LocalCourseActivity.class);
			startActivityForResult(intent, REQUEST_ADD_COURSE);
			popupMenu.dismiss();
		} else if (id == R.id.order_course_btn) { // 佛堂次第
			popupMenu.dismiss();
			// Passing the current field makes changeDragState flip it, so the order button and the
			// done button both toggle between sorting and selecting.
			changeDragState(dragEnabled);
		} else if (id == R.id.done_btn) { // 完成
			changeDragState(dragEnabled);
		}
	}

	/**
	 * dragEnabled here is the state before the change: true switches back to tap-to-select, and
	 * false switches to sorting with item clicks removed so a tap does not start playback. The
	 * rebind requested by notifyDataSetChanged runs on a later layout pass, after the field has
	 * flipped, so drag handles follow the new mode.
	 */
	private void changeDragState(boolean dragEnabled) {
		courseAdapter.notifyDataSetChanged();
		Logger.debug(TAG, "changeDragState getState" + dragEnabled);
		if (listEmpty) {
			CommonUtils.showToastOnce(context, R.string.nothing_yi_gui);
		} else {
			if (dragEnabled) { // 如果原来是拖动的,现在变成点击改变选中状态
				doneBtn.setVisibility(View.GONE);
				rightBtn.setVisibility(View.VISIBLE);
				listView.setOnItemClickListener(this);
				this.dragEnabled = false;
				listView.setDragEnabled(this.dragEnabled);
			} else if (!dragEnabled) { // 如果原来是点击改变选中状态,现在变成拖动
				doneBtn.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.GONE);
				listView.setOnItemClickListener(null);
				this.dragEnabled = true;
				listView.setDragEnabled(this.dragEnabled);
			}
		}
	}

	private final static int REQUEST_ADD_COURSE = 11;

	@SuppressWarnings({"ConstantConditions"})
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is acted on; any other result code, including a cancelled pick, is just
		// logged.
		switch (resultCode) {
			case RESULT_OK:
				if (REQUEST_ADD_COURSE == requestCode) {
					// 添加成功,重新查询列表并通知播放列表变化
					new CourseListLoader().execute();
					// broadcastListChanged runs after the reload and sends only while the player is
					// playing. If it cannot send, the flag stays true for a later call.
					pendingBroadcast = true;
				}
				break;
			default:
				Log.d(TAG, "resultCode=" + resultCode);
				break;
		}
	}

	/**
	 * 课程
	 */
	class CourseListLoader extends AsyncTask<Void, Integer, Cursor> {

		@Override
		protected Cursor doInBackground(Void... params) {
			return queryCourses(params);
		}

		/**
		 * group by c._id turns several buddha_machine rows for one course into a single list row,
		 * and order by play_order sets the display order. The open cursor is handed to the
		 * adapter, which closes the previous one when changeCursor is called.
		 */
		protected Cursor queryCourses(Void... params) {
			Cursor cursor = dbHelper.rawQuery("select c.*, bm.* from course as c join buddha_machine as bm on ( bm.course_id = c._id ) group by c._id order by bm.play_order;");
			return cursor;
		}

		@Override
		protected void onPostExecute(Cursor cursor) {
			onCoursesLoaded(cursor);
		}

		/**
		 * onPostExecute does not run after cancellation, so the wait dialog from onPreExecute must
		 * be dismissed here too.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			WaitDialog.dismissWaitDialog();
		}

		/**
		 * broadcastListChanged runs after changeCursor so that getCourseIds reads the reloaded
		 * list and not the old one.
		 */
		protected void onCoursesLoaded(Cursor cursor) {
			WaitDialog.dismissWaitDialog();
			String txt = "count=" + cursor.getCount();
			Log.d(TAG, txt);
			courseAdapter.changeCursor(cursor);
			broadcastListChanged();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			WaitDialog.showWaitDialog(BuddhaMachineActivity.this);
		}

	}

	/**
	 * 要求加载佛陀机播放列表的缓存表记录.完成后要查询播放列表.
	 */
	class PlayOrderLoader extends AsyncTask<Integer, Integer, Cursor> {

		@Override
		protected Cursor doInBackground(Integer... params) {
			return queryPlayOrder(params);
		}

		/**
		 * Reads every buddha_machine row ordered by play_order and then chains to
		 * CourseListLoader, which does the actual list refresh.
		 */
		protected Cursor queryPlayOrder(Integer... params) {
			return dbHelper.query("buddha_machine", null, null, null, null, null,
					"play_order asc");
		}

		@Override
		protected void onPostExecute(Cursor cursor) {
			onPlayOrderLoaded(cursor);
		}

		protected void onPlayOrderLoaded(Cursor cursor) {
			WaitDialog.dismissWaitDialog();
			// 继续查列表
			new CourseListLoader().execute();
		}

	}

	/**
	 * 删除佛陀缓存记录
	 */
	class DeleteCourseTask extends AsyncTask<Integer, Integer, Cursor> {

		@Override
		protected Cursor doInBackground(Integer... params) {
			return deleteCourse(params);
		}

		/**
		 * params[0] is the course id; every buddha_machine row for that course is removed, while
		 * the course table itself is not changed. The null result only marks completion.
		 */
		protected Cursor deleteCourse(Integer... params) {
			int courseId = params[0];
			dbHelper.delete("buddha_machine", "course_id=?", new String[] {String.valueOf(courseId)});
			return null;
		}

		@Override
		protected void onPostExecute(Cursor cursor) {
			onDeleteFinished(cursor);
		}

		/**
		 * Setting the flag after starting the loader still works: the loader's onPostExecute runs
		 * later on the main thread, after this method has returned.
		 */
		protected void onDeleteFinished(Cursor result) {
			// 继续查列表
			new CourseListLoader().execute();
			// 广播 列表变化
			pendingBroadcast = true;
		}

	}

	/**
	 * 排序已由swapCourseOrder写入数据库,重新查询列表并广播列表变化
	 */
	class ReorderTask extends AsyncTask<Integer, Integer, Cursor> {

		/**
		 * There is no background work; the task only delays the reload and the broadcast to the
		 * main thread after the database writes.
		 */
		@Override
		protected Cursor doInBackground(Integer... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Cursor cursor) {
			pendingBroadcast = true;
			new CourseListLoader().execute();
		}

	}

	private View bottomPanel;

	private PopupWindow popupMenu;

	private ImageView rightBtn;
	private Button doneBtn;

	ImageView playBtn, pauseBtn, nextBtn;

	/**
	 * -1 表示没有选中课程,大于等于0时表示主键ID
	 */
	int selectedCourseId = -1;

	private DragSortListView listView;

	private DragSortController dragController;

	CourseAdapter courseAdapter;

	private Context context;

	/**
	 * changeDragState changes dragEnabled at runtime; the other four values are read only when
	 * createDragController builds the controller.
	 */
	private int sortMode = 0;
	private boolean flingEnabled = false;
	private int dragInitMode = 1;
	private boolean sortEnabled = true;
	private boolean dragEnabled = false;

	private cc.qualevex.library.db.DBHelper dbHelper;

	/**
	 * Null until it is assigned. Most playback handlers return, or fall back to startService,
	 * while it is null.
	 */
	IPlayerService playService;
	private ServiceConnection serviceConnection = new PlayerServiceConnection(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on each resume and unregistered in onPause, so the registrations stay paired
		// and player updates arrive only while the screen is in front.
		IntentFilter intent = new IntentFilter("read_data_ready");
		intent.addAction("player_state_changed");
		registerReceiver(stateReceiver, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(stateReceiver);
	}

	private BroadcastReceiver stateReceiver = new StateReceiver();

	/**
	 * Ignores every broadcast while no service is held. Both actions read the playing and ready
	 * flags; read_data_ready also takes the "state" extra, or -1 when it is missing.
	 */
	class StateReceiver extends BroadcastReceiver {
		final BuddhaMachineActivity activity = BuddhaMachineActivity.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (playService == null) {
				return;
			}
			if (action.equals("player_state_changed")) {
				try {
					final boolean active = playService.isPlaying();
					final boolean ready = playService.isReady();
					runOnUiThread(new PlaybackRunnable(this, active, ready));

				} catch (RemoteException e) {
					e.printStackTrace();
				}

			} else if (action.equals("read_data_ready")) {
				try {
					final boolean active = playService.isPlaying();
					final boolean ready = playService.isReady();
					final int state = intent.getIntExtra("state", -1);
					runOnUiThread(new StateUpdateRunnable(this, state, active, ready));

				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 点击下一首
	 */
	public void nextCourse(View v) {
		// A RemoteException from the last-chapter check is logged and next() is still tried. After
		// next() the buttons are set to playing with next enabled.
		if (playService != null) {
			try {
				if (playService.isLastChapter()) { // 如果是最后一首听读完了.
					AppUtils.showToastResId(getApplication(), R.string.ke_song_over);
					return;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			try {
				playService.next(); // 下一首
				updateControls(true, true);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 点击播放
	 */
	public void playCourse(View v) {
		// One button both pauses and resumes. Playing: pause and show play. Not playing with no
		// selection: startSelectedCourse only shows a toast. Not playing with a selection: play();
		// !isActivate is always true on that branch.
		if (playService == null) {
			startSelectedCourse();
		} else {
			try {
				boolean isActivate = playService.isPlaying();
				Logger.debug(TAG, "isActivate" + isActivate);
				if (isActivate) { // 是否正在播放
					playService.pause();
					updateControls(false, playService.isReady());
				} else {
					if (selectedCourseId < 0) {
						startSelectedCourse();
					} else {
						playService.play();
						updateControls(!isActivate, playService.isReady());
					}

				}

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The course id is passed as "_id" and the intent is limited to this app's package. With no
	 * selection only a toast is shown.
	 */
	private void startSelectedCourse() {
		if(selectedCourseId < 0){
			AppUtils.showToastResId(this, R.string.select_course_first);
			return;
		}
		Intent intent = new Intent("cc.qualevex.play");
		intent.putExtra("_id", selectedCourseId);
		intent.putExtra("from_buddha", true);
		intent.putExtra("is_pic", 1);
		intent.setPackage(context.getPackageName());
		startService(intent);
	}

	/**
	 * 停止播放
	 *
	 */
	public void stopCourse(View v) {
		if (playService != null) {
			try {
				playService.stop();
				// Passing false for ready also disables the next button after a stop.
				updateControls(false, false);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 暂停播放
	 *
	 */
	public void pauseCourse(View v) {
		if (playService != null) {
			try {
				playService.pause();
				// 播放按钮和暂停按钮
				updateControls(false, true);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	final void stopIfPlaying() {
		try {
			if (playService.isPlaying()) {
				playService.stop();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void onBackButtonClick(View v) {
		this.finish();
	}

	/**
	 * Returning true consumes the long press, so the item-click handler does not also start
	 * playback. course_id is read from the row the adapter gives for this position.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		if (cursor == null) {
			return false;
		}
		int courseId = cursor.getInt(cursor
				.getColumnIndex("course_id"));
		showDeleteDialog(courseId);
		return true;
	}

	private void showDeleteDialog(int courseId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.tips);
		builder.setMessage(R.string.delete_tips);
		builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener(this));
		builder.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this, courseId));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the binding made in onCreate.
		unbindService(serviceConnection);
	}

	/**
	 * 交换课程位置
	 */
	void swapCourseOrder(int fromPosition, int toPosition) {
		System.out.println("swapItem fromPos=" + fromPosition + " toPos="
				+ toPosition);
		ListView listView = this.listView;
		int listCount = listView.getCount();// 要排列的个数
		int courseIds[] = new int[listCount];
		// 生成排列的id
		for (int i = 0; i < listCount; i++) {
			Cursor cursor = (Cursor) listView.getItemAtPosition(i);
			int courseId = cursor.getInt(cursor
					.getColumnIndexOrThrow("_id"));
			courseIds[i] = courseId;
		}
		// 需要移动的id
		int fromCrouseId = courseIds[fromPosition];
		if (fromPosition < toPosition) {
			for (int i = fromPosition + 1; i <= toPosition; i++) {
				courseIds[i - 1] = courseIds[i];
			}

		} else if (fromPosition > toPosition) {
			for (int i = fromPosition - 1; i >= toPosition; i--) {
				courseIds[i + 1] = courseIds[i];
			}
		}
		// 放到目标位置
		courseIds[toPosition] = fromCrouseId;
		// 查询全部课程id
		ArrayList<Integer> courseIdList = new ArrayList<Integer>();
		Cursor cursor1 = dbHelper.query("course",
				new String[] { "_id" });
		while (cursor1 != null && cursor1.moveToNext()) {
			int courseId = cursor1
					.getInt(cursor1.getColumnIndex("_id"));
			courseIdList.add(courseId);
		}

		// 根据重新生成的id来重新排序
		for (int i = 0; i < courseIds.length; i++) {
			ContentValues values = new ContentValues();
			values.put("play_order", i);
			System.out.println("update set play_order=" + i + " course_id="
					+ courseIds[i]);
			dbHelper.update("buddha_machine", values,
					"_id=?",
					new String[] { String.valueOf(courseIds[i]) });
		}
	}

	private DragSortListView.DropListener dropListener = new ReorderListener(this);

	private DragSortListView.RemoveListener removeListener = new DragRemoveListener(this);

	/**
	 * isActivate picks between the play and pause buttons, so exactly one is visible; ready alone
	 * controls whether next can be pressed.
	 */
	void updateControls(boolean isActivate, boolean ready) {
		playBtn.setVisibility(isActivate ? View.GONE : View.VISIBLE);
		pauseBtn.setVisibility(isActivate ? View.VISIBLE : View.GONE);
		nextBtn.setEnabled(ready);
	}

	/**
	 * This listener is removed while sorting. A tap both marks the row as selected and immediately
	 * asks the player service to start that course.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		System.out.println("onItemClick");
		Cursor cursor = (Cursor) listView.getItemAtPosition(position);
		if (cursor != null) {
			int courseId = cursor.getInt(cursor
					.getColumnIndex("course_id"));
			System.out.println("courseId=" + courseId);
			selectedCourseId = courseId;
			courseAdapter.notifyDataSetChanged();
			startSelectedCourse();
		}
	}

	/**
	 * bindView updates listEmpty for each row it binds, and shows the drag handle only while
	 * dragEnabled is true.
	 */
	class CourseAdapter extends CursorAdapter {

		public CourseAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			if (cursor == null) {
				listEmpty = true;
			} else {
				listEmpty = false;
				TextView titleTv = (TextView) view
						.findViewById(R.id.course_title_tv);
				getResources();
				String title = cursor.getString(cursor
						.getColumnIndex("course_name"));
				int courseId = cursor.getInt(cursor
						.getColumnIndex("course_id"));
				titleTv.setText(title);
				Log.d(TAG, "title=" + title + " mSelectedCourseId="
						+ selectedCourseId + " courseId=" + courseId);
				if (selectedCourseId == courseId) {
				}
				ImageView dragHandleIv = (ImageView) view
						.findViewById(R.id.drag_handle);
				if (dragEnabled) {
					dragHandleIv.setVisibility(View.VISIBLE);
				} else {
					dragHandleIv.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {

			return LayoutInflater.from(context).inflate(R.layout.buddha_item,
					viewGroup, false);
		}

	}

	/**
	 * Starts true and changes only when bindView binds a row, so a list that never had rows keeps
	 * it true and changeDragState shows a toast instead of switching modes.
	 */
	private boolean listEmpty = true;

	/**
	 * Set before a reload; cleared only after the list broadcast has been sent.
	 */
	boolean pendingBroadcast = false;

	/**
	 * Does nothing unless flagged and the player reports it is playing, so a flag set while
	 * stopped waits for a later reload. With ids it sends "player_list_changed" carrying them in
	 * display order. With an empty list it stops the player and leaves the flag set.
	 */
	private void broadcastListChanged() {
		if (pendingBroadcast) {
			try {
				if (!playService.isPlaying()) {
					return;
				}
			} catch (RemoteException e1) {
				e1.printStackTrace();
				return;
			}
			int[] courseIds = getCourseIds();
			if (courseIds != null && courseIds.length > 0) {
				Intent intent = new Intent("player_list_changed");
				intent.putExtra("_id", courseIds);
				intent.putExtra("from_buddha", true);
				sendBroadcast(intent);
				Log.d(TAG, "sendBroadcast player_state_changed");
				pendingBroadcast = false;
			} else {
				try {
					playService.stop();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * CursorAdapter.getItem returns the adapter's own cursor, so this walks that whole cursor from
	 * the first row and collects every course_id in play order. An empty cursor gives a
	 * zero-length array; null comes back only when the adapter has no cursor.
	 */
	private int[] getCourseIds() {
		String arrayStr = "";
		Cursor cursor = (Cursor) listView.getItemAtPosition(0);
		if (cursor == null) {
			Log.i(TAG, "cursor was null");
			return null;
		}
		int[] courseIds = new int[cursor.getCount()];
		int position = 0;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int courseId = cursor.getInt(cursor
					.getColumnIndex("course_id"));
			arrayStr += courseId + ",";
			courseIds[position] = courseId;
			position++;
			cursor.moveToNext();
		}
		Log.d(TAG, "course id was " + arrayStr);
		return courseIds;
	}
}
