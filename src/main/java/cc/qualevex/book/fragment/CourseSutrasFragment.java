/*
 * Shows the user's courses in a drag-sortable list read from the "course" table in course_order
 * order. Loading waits for the "getFirst" flag in the "update_book_state" preferences. If the flag
 * is not set, a CourseSutrasRefreshTask is scheduled every second, and the static handler loads
 * the list once the flag appears. The sort button snapshots the current order into courses and
 * toggles drag mode; drops rewrite course_order through reorderCourses. A close button writes the
 * snapshot back and reloads, while a save button just leaves drag mode with the drops kept. The
 * player service is bound in onResume and unbound in onPause.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.book.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.book.CourseAdviceActivity;
import cc.qualevex.book.CourseEditorActivity;
import cc.qualevex.book.CourseNewActivity;
import cc.qualevex.book.datebase.BookDao;
import cc.qualevex.book.datebase.CourseEntity;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.dslv.DragSortController;
import cc.qualevex.library.dslv.DragSortListView;
import cc.qualevex.library.play.service.IPlayerService;
import cc.qualevex.library.play.service.PlayerService;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/***************************************************************************************************
 * 
 * 
 * 
 * 课程页面
 * **************************************************************************************************
 */
public class CourseSutrasFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/**
	 * Only read in this class, and every use checks it for null first.
	 */
	IPlayerService playerService;
	/**
	 * Created lazily by the handler and by onResume; every query and update of the "course" table
	 * goes through it.
	 */
	DBHelper dbHelper;

	/**
	 * Static, so it is shared by all instances; each onCreateView replaces it with a new handler.
	 */
	static CourseMessageHandler messageLoader;

	private LinearLayout.LayoutParams layoutParams;

	private Context context;

	/**
	 * Static and reassigned: onCreateView first opens "mReplayBtn_state", then updateBookState
	 * replaces it with "update_book_state". isPlaying therefore reads "isPlaying" from whichever
	 * file was opened last.
	 */
	private static SharedPreferences prefs;
	private ImageView playIcon;

	private SparseIntArray selectionStates;
	/**
	 * Snapshot of the course order taken when sort mode starts; saveCourseOrder writes it back and
	 * then clears it.
	 */
	private ArrayList<CourseEntity> courses;
	private CourseCursorAdapter adapter;

	private View headerView;
	private LinearLayout createCourseButton;
	private LinearLayout courseAdviceButton;
	private LinearLayout courseSortButton;
	private BookDao courseDbHelper;
	private SQLiteDatabase database;

	String tag = CourseSutrasFragment.class.getSimpleName();
	private DragSortListView dslv;
	/**
	 * These drag settings are applied only once, when createFloatViewManager builds the
	 * controller.
	 */
	private int sortOrderMode = 0;
	private boolean removeEnabled = false;
	private DragSortController floatViewManager;
	private boolean sortEnabled = true;
	private int dropMode = 1;

	private boolean pendingRefresh = false;

	private boolean loaded = false;

	/**
	 * True while sort mode is on; the adapter then shows drag handles and long-press delete is
	 * ignored.
	 */
	boolean dragEnabled = false;
	boolean orderRestored = false;
	boolean orderChanged = false;
	private int itemIndex = 0;
	LinearLayout invisLayout;

	int checkStateMessage = 273;

	private int loadCoursesMessage = 546;

	/**
	 * Holds the last message code posted. The sort button acts only once this equals
	 * loadCoursesMessage.
	 */
	int currentMessage = 0;

	/**
	 * Cancelled once the flag is seen and again on destroy; a cancelled Timer rejects any further
	 * schedule calls.
	 */
	private Timer timer = new Timer();

	private TimerTask resumeTask;

	private boolean bookStateReady = false;

	/**
	 * Starts true and is flipped by each updateClickListeners call, tracking whether the create
	 * and advice buttons still have listeners.
	 */
	private Boolean buttonsEnabled = true;

	private View actionSelectView;

	private View rootView;

	/**
	 * Static entry point so the drag listener class can reach the private reorder logic.
	 */
	static void reorderCoursesOf(CourseSutrasFragment fragment, int from, int to) {
		fragment.reorderCourses(from, to);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.course_sutras_fragment, container, false);
		context = getActivity();
		prefs = context.getSharedPreferences("mReplayBtn_state", Activity.MODE_PRIVATE);
		selectionStates = new SparseIntArray();

		dslv = (DragSortListView) rootView.findViewById(R.id.list_view);
		courses = new ArrayList<CourseEntity>();
		// The handler is static and is recreated by each instance of this fragment.
		messageLoader = new CourseMessageHandler();

		setLayoutParams();
		updateBookState();
		Logger.debug(tag, "updateBookState updateBookState " + bookStateReady);
		setupViews(inflater, rootView);

		// If the flag is already set, the list is loaded at once; otherwise polling starts.
		if (bookStateReady) {
			currentMessage = loadCoursesMessage;
			messageLoader.sendEmptyMessage(currentMessage);
		} else {
			schedulerResumeTask();
		}

		return rootView;
	}

	private void setLayoutParams() {
		int fullWidth = CommonUtils.getScreenWidth((Activity) context);
		// The height is 153/560 of the screen width, but the integer division happens first. A
		// width of 1080 gives 1080/560 = 1, so 153 px; a width of 1120 gives 2, so 306 px.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (fullWidth / 560) * 153);
	}

	private void updateBookState() {
		prefs = context.getSharedPreferences("update_book_state", Context.MODE_PRIVATE);
		bookStateReady = prefs.getBoolean("getFirst", false);
	}

	private void schedulerResumeTask() {
		resumeTask = new CourseSutrasRefreshTask(this);
		// Starts with no delay and repeats every 1000 ms until the timer is cancelled.
		timer.schedule(resumeTask, 0, 1000);
	}

	/**
	 * 为列表项设置监听事件或显示数据
	 */
	private void setupViews(LayoutInflater inflater, View rootView) {
		invisLayout = (LinearLayout) rootView.findViewById(R.id.invis_sutras_layout);
		headerView = inflater.inflate(R.layout.course_sutras_header, null);
		dslv.addHeaderView(headerView);
		createCourseButton = (LinearLayout) headerView.findViewById(R.id.create_course_btn);
		courseAdviceButton = (LinearLayout) headerView.findViewById(R.id.course_advice_btn);
		courseSortButton = (LinearLayout) headerView.findViewById(R.id.course_sort_btn);
		createCourseButton.setOnClickListener(this);
		courseAdviceButton.setOnClickListener(this);
		courseSortButton.setOnClickListener(this);
		dslv.setOnScrollListener(new CourseSutrasScrollListener(this));
		// The action bar is inflated here but only added as a list header while sort mode is on.
		actionSelectView = inflater.inflate(R.layout.course_sutras_action_select, null);
		setupActionListeners();

	}

	/**
	 * With zero courses, a toast is shown and the sort button loses its listener, so sorting
	 * cannot start on an empty list.
	 */
	final void refreshTitle() {
		if (courseDbHelper == null) {
			courseDbHelper = new BookDao(context);
			database = courseDbHelper.getDbHelper().getWritableDatabase();
		}
		int countd = courseDbHelper.countCourses(database);
		Logger.debug(tag, "initTitle countdd" + countd);
		if (countd == 0) {
			CommonUtils.showToastOnce(context, R.string.no_course);
			courseSortButton.setOnClickListener(null);
		} else {
			courseSortButton.setOnClickListener(this);
		}
	}

	private void setupActionListeners() {
		actionSelectView.findViewById(R.id.vis_save_btn).setOnClickListener(this);
		actionSelectView.findViewById(R.id.vis_close_btn).setOnClickListener(this);
		rootView.findViewById(R.id.invis_close_btn).setOnClickListener(this);
		rootView.findViewById(R.id.invis_save_btn).setOnClickListener(this);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupListView();
	}

	/**
	 * 列表视图
	 */
	private void setupListView() {
		// Starts with no cursor; CourseLoadTask supplies one through changeCursor.
		adapter = new CourseCursorAdapter(getActivity(), null);
		View emptyView = rootView.findViewById(R.id.empty_view);
		dslv.setEmptyView(emptyView);
		dslv.setAdapter(adapter);
		dslv.setOnItemClickListener(this);
		dslv.setOnItemLongClickListener(this);
		floatViewManager = createFloatViewManager(dslv);
		dslv.setFloatViewManager(floatViewManager);
		dslv.setOnTouchListener(floatViewManager);
		dslv.setDragEnabled(dragEnabled);
		dslv.setDropListener(dropListener);
		dslv.setRemoveListener(removeListener);

	}

	private DragSortListView.DropListener dropListener = new CourseSutrasDragListener(this);

	private DragSortListView.RemoveListener removeListener = new CourseSutrasRemoveListener(this);

	private DragSortController createFloatViewManager(DragSortListView dslv) {
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(R.id.drag_handle);
		controller.setClickRemoveId(R.id.click_remove);
		controller.setRemoveEnabled(removeEnabled);
		controller.setSortEnabled(sortEnabled);
		controller.setDragStartMode(sortOrderMode);
		controller.setDragInitMode(dropMode);
		controller.setBackgroundColor(0xFFF3EFE2);
		return controller;
	}

	/** 拖拽后按新位置更新数据库中的课程顺序 */
	void reorderCourses(int from, int to) {
		if (from == to) {
			return;
		}

		ListView listview = dslv;
		listview.removeHeaderView(this.actionSelectView);
		listview.removeHeaderView(this.headerView);
		int count = listview.getCount();

		int[] data = new int[count];

		for (int i = 0; i < count; i++) {
			Cursor temCursor = (Cursor) listview.getItemAtPosition(i);
			int temCourseId = temCursor.getInt(temCursor.getColumnIndexOrThrow("_id"));
			data[i] = temCourseId;
		}

		// The moved id is lifted out, the ids between the two positions shift by one, and the id
		// is dropped at its target. With ids [7,3,9,5], moving from 0 to 2 gives [3,9,7,5], and
		// moving from 3 to 1 gives [7,5,3,9].
		int temCourseId = data[from];
		if (from < to) {
			for (int i = from + 1; i <= to; i++) {
				data[i - 1] = data[i];
			}
		} else if (from > to) {
			for (int i = from - 1; i >= to; i--) {
				data[i + 1] = data[i];
			}
		}
		data[to] = temCourseId;
		ArrayList<Integer> sqlCourseIds = new ArrayList<Integer>();
		Cursor sqlCursor = dbHelper.query("course", new String[] { "_id" });
		while (sqlCursor != null && sqlCursor.moveToNext()) {
			sqlCourseIds.add(sqlCursor.getInt(sqlCursor.getColumnIndex("_id")));
		}
		// Each course's course_order becomes its new list index, written with one update per row.
		for (int i = 0; i < data.length; i++) {

			ContentValues newValues = new ContentValues();

			newValues.put("course_order", i);

			dbHelper.update("course", newValues, "_id=?",
					new String[] { Integer.toString(data[i]) });
		}

		listview.addHeaderView(this.headerView);
		listview.addHeaderView(this.actionSelectView);
	}

	@Override
	public void onClick(View view) {
		int clickId = view.getId();
		if (clickId == R.id.create_course_btn) {
			Intent newCourseIntent = new Intent();
			newCourseIntent.setClass(context, CourseNewActivity.class);
			newCourseIntent.putExtra("entry", "first");
			startActivity(newCourseIntent);
		} else if (clickId == R.id.course_advice_btn) {
			Intent courseAdviceIntent = new Intent();
			courseAdviceIntent.setClass(context, CourseAdviceActivity.class);
			startActivity(courseAdviceIntent);
		} else if (clickId == R.id.course_sort_btn) {
			// Sorting starts only after the load message has been posted, that is, once the list
			// has data.
			if (currentMessage == loadCoursesMessage) {
				Logger.debug(tag, "initTitle countddd  course_sort_btn" + buttonsEnabled);
				reloadCourses();
				setSortMode(dragEnabled, false);
				updateClickListeners();
			}
			// Any press of the sort button stops playback, whether or not sort mode started.
			pausePlayback();
		} else if (clickId == R.id.invis_save_btn) {
			// A save button toggles drag mode off and keeps the order already written by the
			// drops.
			setSortMode(dragEnabled, false);
			updateClickListeners();
		} else if (clickId == R.id.invis_close_btn) {
			// A close button toggles drag mode and writes back the snapshot taken when sorting
			// began.
			setSortMode(dragEnabled, true);
			saveCourseOrder();
			updateClickListeners();
		} else if (clickId == R.id.vis_save_btn) {
			setSortMode(dragEnabled, false);
			updateClickListeners();
		} else if (clickId == R.id.vis_close_btn) {
			setSortMode(dragEnabled, true);
			saveCourseOrder();
			updateClickListeners();
		}

	}

	/**
	 * Alternates on each call: the first call in sort mode detaches the create and advice
	 * listeners, and the next call restores them.
	 */
	private void updateClickListeners() {
		if (buttonsEnabled) {
			disableCreateButtons();
		} else {
			enableCreateButtons();
		}
	}

	private void pausePlayback() {
		try {
			if (playerService != null && playerService.isPlaying()) {
				playerService.stop();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void disableCreateButtons() {
		rootView.findViewById(R.id.create_course_btn).setOnClickListener(null);
		rootView.findViewById(R.id.course_advice_btn).setOnClickListener(null);
		buttonsEnabled = false;

	}

	private void enableCreateButtons() {
		rootView.findViewById(R.id.create_course_btn).setOnClickListener(this);
		rootView.findViewById(R.id.course_advice_btn).setOnClickListener(this);
		buttonsEnabled = true;

	}

	/**
	 * 进入排序前读取当前课程顺序
	 */
	private void reloadCourses() {
		if (courseDbHelper == null) {
			courseDbHelper = new BookDao(context);
			database = courseDbHelper.getDbHelper().getWritableDatabase();
		}
		courses = courseDbHelper.listCoursesByOrder(database);

	}

	/**
	 * 排序模式设置
	 */
	private void setSortMode(boolean dragOn, boolean closing) {
		// dragOn is the current drag state, so each call toggles the mode.
		adapter.notifyDataSetChanged();

		if (dragOn) {
			dslv.setOnItemClickListener(this);
			dragEnabled = false;
			dslv.setDragEnabled(dragEnabled);
			rootView.findViewById(R.id.invis_save_btn).setVisibility(View.GONE);
			rootView.findViewById(R.id.sort_menu_line).setVisibility(View.VISIBLE);
			// Leaving sort mode hides the save button, shows the menu line and removes the action
			// bar header.
			dslv.removeHeaderView(this.actionSelectView);
		} else if (!dragOn) {
			// Item clicks are turned off while dragging so that a drag never opens the editor.
			dslv.setOnItemClickListener(null);
			dragEnabled = true;
			dslv.setDragEnabled(dragEnabled);
			rootView.findViewById(R.id.invis_save_btn).setOnClickListener(this);
			rootView.findViewById(R.id.invis_save_btn).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.sort_menu_line).setVisibility(View.GONE);
			dslv.addHeaderView(this.actionSelectView);
		}

	}

	/**
	 * 取消排序时恢复原课程顺序，更新数据库
	 */
	private void saveCourseOrder() {
		// Writes positions 0..n-1 from the snapshot into course_order, then clears the snapshot
		// and reloads the list. With a null snapshot nothing happens; with an empty one only the
		// reload runs.
		if (courses != null) {
			int nCount = 0;
			int nCourseId;
			for (int i = 0; i < courses.size(); i++) {
				nCourseId = courses.get(i).getId();
				Logger.debug(tag, "updateOldCursor oldIndexx" + nCourseId + "       ...");

				ContentValues newValues = new ContentValues();

				newValues.put("course_order", nCount++);

				dbHelper.update("course", newValues, "_id=?",
						new String[] { Integer.toString(nCourseId) });

			}
			courses.clear();
			new CourseLoadTask().execute();
			orderRestored = true;
		}
	}

	/** 跳转到课程内容详情界面 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows carry no data, so the item is null for them and the click is ignored.
		Cursor cursor = (Cursor) dslv.getItemAtPosition(position);
		if (cursor != null) {
			int courseId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
			String courseName = cursor.getString(cursor.getColumnIndexOrThrow("course_name"));
			int isPic = cursor.getInt(cursor.getColumnIndexOrThrow("is_pic"));
			System.out.println("courseId = " + courseId + " courseName=" + courseName + " courseType=" + isPic);
			Intent intent = new Intent(getActivity(), CourseEditorActivity.class);
			intent.putExtra("_id", courseId);
			intent.putExtra("course_name", courseName);
			intent.putExtra("is_pic", isPic);
			startActivity(intent);
		}
	}

	/** 长按删除课程 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Long-press delete is offered only outside sort mode. The event is consumed either way,
		// except on a header row.
		if (!dragEnabled) {
			Cursor cursor = (Cursor) parent.getItemAtPosition(position);
			if (cursor == null) {
				return false;
			}
			int positionId = cursor.getInt(cursor.getColumnIndex("_id"));
			showDeleteDialog(positionId);
		}
		return true;
	}

	/** 弹出对话框，删除课程 */
	private void showDeleteDialog(int positionId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.tips);
		builder.setMessage(R.string.delete_tips);
		builder.setNegativeButton(android.R.string.cancel, new CourseSutrasDismissListener(this));
		builder.setPositiveButton(android.R.string.ok, new CourseSutrasDeleteConfirmListener(this, positionId));
		builder.create().show();
	}

	/**
	 * Only reads and logs the playing state; no view is changed here.
	 */
	final void updateMusicViews() throws RemoteException {
		boolean isPlaying = isPlaying();
		Logger.debug(tag, "updateMusicViews " + isPlaying);

	}

	class CourseMessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			// Re-reads the flag. Once it is set, the load message is posted and the polling timer
			// is stopped.
			if (msg.what == checkStateMessage) {
				updateBookState();
				if (bookStateReady) {
					currentMessage = loadCoursesMessage;
					messageLoader.sendEmptyMessage(currentMessage);
					timer.cancel();
				}
			} else if (msg.what == loadCoursesMessage) {
				// Each helper is created on first use and then reused.
				if (dbHelper == null) {
					dbHelper = new DBHelper(getActivity());
				}
				if (courseDbHelper == null) {
					courseDbHelper = new BookDao(context);

				}
				// A writable database is requested again on every load message.
				database = courseDbHelper.getDbHelper().getWritableDatabase();
				new CourseLoadTask().execute();
				refreshTitle();
			}
		}
	}

	/** 加载课程，排序异步加载 */
	class CourseLoadTask extends AsyncTask<Void, Void, Cursor> {

		@Override
		protected Cursor doInBackground(Void... params) {
			return queryCourses(params);
		}

		@Override
		protected void onPostExecute(Cursor result) {
			updateCursor(result);
		}

		protected Cursor queryCourses(Void... params) {
			// Reads every column of every course, in ascending course_order.
			return dbHelper.query("course", null, null, null, null, null, "course_order asc");
		}

		protected void updateCursor(Cursor cursor) {
			// changeCursor also closes the previous cursor.
			adapter.changeCursor(cursor);
		}

	}

	/**
	 * Reports playing only if the service exists, reports ready, and the stored "isPlaying"
	 * preference is true. A RemoteException leaves the result false.
	 */
	private boolean isPlaying() {
		boolean isPlaying = false;
		try {
			Log.d(tag, "onResume mPlayerService.isPlaying()=" + playerService);
			Boolean playing = prefs.getBoolean("isPlaying", false);
			if (playerService != null && playerService.isReady() && playing) {
				isPlaying = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return isPlaying;
	}

	private ServiceConnection serviceConnection = new CourseSutrasServiceConnection(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both are closed only if the DAO was ever created.
		if (courseDbHelper != null) {
			courseDbHelper.close();
			database.close();
		}
		timer.cancel();
		removeHandlerMessages();
	}

	private void removeHandlerMessages() {
		if (currentMessage == checkStateMessage) {
			messageLoader.removeMessages(checkStateMessage);
		} else if (currentMessage == loadCoursesMessage) {
			messageLoader.removeMessages(loadCoursesMessage);
		}

		// Clears every pending message and callback, including the one removed just above.
		messageLoader.removeCallbacksAndMessages(null);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the bindService call in onResume.
		getActivity().unbindService(serviceConnection);
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug(tag, " initTitle count onResume");
		context = getActivity();
		Intent playIntent = new Intent();
		playIntent.setClass(getActivity(), PlayerService.class);
		playIntent.setPackage(context.getPackageName());
		getActivity().bindService(playIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		updateBookState();
		if (dbHelper == null) {
			dbHelper = new DBHelper(getActivity());
		}
		// The list and the title are refreshed on resume only after the flag is set.
		if (bookStateReady) {
			new CourseLoadTask().execute();
			refreshTitle();
		}
		try {
			updateMusicViews();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 全部课程列表Adapter
	 * 
	 */
	class CourseCursorAdapter extends CursorAdapter {

		/**
		 * A single holder shared by the adapter; newView and bindView each reassign it before use.
		 */
		private ViewHolder holder = null;

		public CourseCursorAdapter(Context context, Cursor cursor) {

			// True enables auto-requery, so content changes on the cursor refresh the list.
			super(context, cursor, true);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.course_item, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.course_title_tv);
			holder.typeIcon = (ImageView) view.findViewById(R.id.audio_type);
			holder.dragHandleView = (ImageView) view.findViewById(R.id.drag_handle);
			view.setTag(holder);
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			if (cursor != null) {
				if (view == null) {
					view = LayoutInflater.from(context).inflate(R.layout.course_item, null);
					holder = new ViewHolder();
					holder.titleView = (TextView) view.findViewById(R.id.course_title_tv);
					holder.typeIcon = (ImageView) view.findViewById(R.id.audio_type);
					holder.dragHandleView = (ImageView) view.findViewById(R.id.drag_handle);
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}
				holder.titleView.setText(cursor.getString(cursor.getColumnIndexOrThrow("course_name")));
				int isPic = cursor.getInt(cursor.getColumnIndexOrThrow("is_pic"));
				// An is_pic value of 1 shows the type icon; any other value hides it while keeping
				// its space.
				holder.typeIcon.setVisibility((isPic == 1) ? View.VISIBLE : View.INVISIBLE);
				// setSortMode calls notifyDataSetChanged, so the drag handles appear or hide as
				// soon as the mode flips.
				if (dragEnabled) {
					holder.dragHandleView.setVisibility(View.VISIBLE);
				} else {
					holder.dragHandleView.setVisibility(View.GONE);
				}
			}

		}

		private final class ViewHolder {
			private TextView titleView;
			private ImageView typeIcon;
			private ImageView dragHandleView;
		}
	}
}
