/*
 * Manages a playlist of courses stored in the buddha_machine table and played through a bound
 * player service. A background query joins the course and buddha_machine tables, ordered by
 * play_order, and feeds a drag-sortable list. Edit mode, entered through edit() and left through
 * save() or back, shows drag handles and enables long-click delete. Load, delete and swap each run
 * as an AsyncTask, and delete and swap finish by reloading the list. While the screen is resumed,
 * broadcasts from the player keep the play and pause buttons in step with the service.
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
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.widget.WaitDialog;
import cc.qualevex.library.dslv.DragSortController;
import cc.qualevex.library.dslv.DragSortListView;
import cc.qualevex.library.utils.AppUtils;

public class BuddhaMachineActivity_o extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	static final String TAG = BuddhaMachineActivity_o.class.getSimpleName();
	
	private DBHelper dbHelper;
	private DragSortListView listView;
	private CourseCursorAdapter adapter;
	private DragSortController dragController;
	/**
	 * Read by refreshViews, onBackButtonClick, onItemLongClick and the adapter's bindView, which
	 * shows drag handles only while this is true.
	 */
	private boolean editing = false;
	/**
	 * -1 means nothing is selected, and playSelectedCourse refuses to play while the value is
	 * negative. Row clicks set it.
	 */
	private int selectedCourseId = -1;
	/**
	 * These drag settings are read once in createDragController; of them, only dragEnabled changes
	 * later, through edit and save.
	 */
	private int dragInitMode = 0;
	private boolean removeEnabled = false;
	private int removeMode = 1;
	private boolean sortEnabled = true;
	private boolean dragEnabled = false;
	/**
	 * Matched in onActivityResult so that an OK return from LocalCourseActivity reloads the list.
	 */
	private static final int REQUEST_ADD_COURSE = 11;
	private Button addButton;
	private Button saveButton;
	private View bottomPanel;
	/**
	 * Registered in onResume and unregistered in onPause, so button state follows the player only
	 * while the screen is in front.
	 */
	private BroadcastReceiver playerStateReceiver = new PlayerStateReceiver();
	/**
	 * Set when a course is added and cleared by edit(); save() broadcasts the new order only while
	 * this is true, and clears it once the broadcast has been sent.
	 */
	boolean playlistChanged = false;
	/**
	 * Stays null until the service connection supplies it; playCourse, stopCourse and pauseCourse
	 * do nothing while it is null.
	 */
	cc.qualevex.library.play.service.IPlayerService playerService;
	Button playButton;
	Button pauseButton;

	/**
	 * The same instance must go to bindService in onCreate and to unbindService in onDestroy.
	 */
	private ServiceConnection serviceConnection = new PlayerServiceConnection(this);
	
	/**
	 * Reads the mode fields at call time, so later changes to them don't reach the controller;
	 * drag enabling is pushed separately through listView.setDragEnabled.
	 */
	private DragSortController createDragController(DragSortListView lv) {
		DragSortController controller = new DragSortController(lv);
		
		controller.c(R.id.drag_handle);
		controller.e(R.id.click_remove);
		controller.b(removeEnabled);
		controller.a(sortEnabled);
		controller.a(dragInitMode);
		controller.b(removeMode);
		controller.g(0xfff3efe2);
		
		return controller;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buddha_machine_layout_o);
		
		initViews();
		
		dbHelper = new DBHelper(this);
		// The query runs off the UI thread; until it finishes, the adapter holds a null cursor and
		// the empty view shows.
		new LoadCoursesTask().execute();
		
		// bind to the player service
		bindService(new Intent("cc.qualevex.play"), 
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void initViews() {
		addButton = (Button) findViewById(R.id.add_btn);
		saveButton = (Button) findViewById(R.id.save_btn);
		bottomPanel = findViewById(R.id.bottom_panel);
		playButton = (Button) findViewById(R.id.play_btn);
		pauseButton = (Button) findViewById(R.id.pause_btn);

		listView = (DragSortListView) findViewById(R.id.list_view);
		View emptyView = findViewById(R.id.empty_view);
		listView.setEmptyView(emptyView);
		
		adapter = new CourseCursorAdapter(this, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		// One controller acts as both the float view manager and the touch listener, so drag
		// gestures and the dragged row's view share one configuration.
		dragController = createDragController(listView);
        listView.setFloatViewManager(dragController);
        listView.setOnTouchListener(dragController);
        
    	listView.setOnItemClickListener(this);
        
    	// Dragging starts off; edit() turns it on through refreshViews.
    	listView.setDragEnabled(dragEnabled);
        listView.setDropListener(dropListener);
        listView.setRemoveListener(removeListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Two actions are registered, but PlayerStateReceiver acts only on "player_state_changed";
		// "read_data_ready" is received and ignored.
		IntentFilter filter = new IntentFilter("read_data_ready");
		filter.addAction("player_state_changed");
		registerReceiver(playerStateReceiver, filter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(playerStateReceiver);
	}
	
	public void addCourse(View view) {
		startActivityForResult(new Intent(this,LocalCourseActivity.class), REQUEST_ADD_COURSE);
	}
	
	public void playCourse(View view) {
		if (playerService != null) {
			boolean playing = false;
			try {
				// If this call throws, playing stays false and the method goes on to start the
				// selected course.
				playing = playerService.isPlaying();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (playing) {
				try {
					playerService.pause();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				updatePlayButtons(playing);
			} else {
				playSelectedCourse();
			}
		}
	}
	
	/**
	 * Sends a start-service intent with a one-element id array; for example, selectedCourseId 7
	 * gives "_id" = {7}. The buttons switch to the pause state at once, without waiting for the
	 * service.
	 */
	private void playSelectedCourse() {
		if (selectedCourseId < 0) {
			AppUtils.showToastResId(this, R.string.select_course_first);
		} else {
			Intent intent = new Intent("cc.qualevex.play");
			int[] courseIds = new int[] { (selectedCourseId) };
			intent.putExtra("_id", courseIds);
			intent.putExtra("from_buddha", true);
			intent.putExtra("is_pic", 1);
			startService(intent);
			
			// modify play buttons
			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Uses the row at position 0 to get the adapter's cursor, then walks it from the first row.
	 * Course_ids 4, 2, 9 give {4, 2, 9} and the log "4,2,9,". Returns null when no cursor comes
	 * back.
	 */
	private int[] collectCourseIds() {
		int[] courseIds = null;
		Cursor cursor = (Cursor) listView.getItemAtPosition(0);
		if (cursor == null) {
			Log.i(TAG, "cursor was null");
		} else {
			courseIds = new int[cursor.getCount()];
			String s = "";
			int i = 0;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int cIdIndex = cursor.getColumnIndex("course_id");
				int cId = cursor.getInt(cIdIndex);
				s += cId + ",";
				courseIds[i++] = cId;
				cursor.moveToNext();
			}
			Log.d(TAG, "course id was " + s);
		}
		return courseIds;
	}
	
	
	public void stopCourse(View view) {
		if (playerService != null) {
			try {
				playerService.stop();
				
				// Inside the try, so the buttons change only if stop() succeeds; pauseCourse
				// follows the same pattern.
				updatePlayButtons(false);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void pauseCourse(View view) {
		if (playerService != null) {
			try {
				playerService.pause();
				
				updatePlayButtons(false);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void edit(View view) {
		// Clearing the flag here means save() reacts only to changes that happen after editing
		// starts.
		playlistChanged = false;
		editing = true;
		dragEnabled = true;
		refreshViews();
	}
	
	public void save(View view) {
		editing = false;
		dragEnabled = false;
		refreshViews();
		Log.d(TAG, "save mChanged=" + playlistChanged);
		// Broadcasts only if the playlist changed and the service is playing. If it is not
		// playing, the method returns early and the flag stays set. If the list is empty, playback
		// is stopped instead.
		if (playlistChanged) {
			try {
				if (!playerService.isPlaying()) {
					return;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				return;
			}
			int[] courseIds = collectCourseIds();
			if (courseIds != null && courseIds.length > 0) {
				Intent intent = new Intent("player_list_changed");
				intent.putExtra("_id", courseIds);
				intent.putExtra("from_buddha", true);
				sendBroadcast(intent);
				Log.d(TAG, "sendBroadcast player_state_changed");
				playlistChanged = false;
			} else {
				try {
					playerService.stop();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void refreshViews() {
		listView.setDragEnabled(dragEnabled);
		bottomPanel.setVisibility(editing ? View.GONE : View.VISIBLE);
		addButton.setVisibility(editing ? View.GONE : View.VISIBLE);
		saveButton.setVisibility(editing ? View.VISIBLE : View.GONE);
		// Rebinds every row so the drag handle's visibility follows the new editing value.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is checked first, so any non-OK result only logs, whatever the request
		// code.
		if (resultCode != RESULT_OK) {
			Log.d(TAG,"resultCode=" + resultCode);
		} else if (requestCode == REQUEST_ADD_COURSE) {
			new LoadCoursesTask().execute();
			playlistChanged = true;
		}
	}
	

	public void onBackButtonClick(View view) {
		// In edit mode, back leaves edit mode without running save's broadcast logic.
		if (editing) {
			editing = false;
			refreshViews();
			adapter.notifyDataSetChanged();
		} else {
			finish();
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean handled = false;
		// Outside edit mode it returns false, so the long click is not consumed.
		if (!editing) {
			return handled;
		}
		final Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		if (cursor == null) {
			return handled;
		}

		final int courseId = cursor.getInt(cursor
				.getColumnIndex("course_id"));
		confirmDelete(courseId);
		return true;
	}
	
	/**
	 * Deletion is left to the positive button's listener, which receives the course id; cancel
	 * goes to a separate listener.
	 */
	private void confirmDelete(final int courseId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.tips);
		builder.setMessage(R.string.delete_tips);
		builder.setNegativeButton(android.R.string.cancel,
				new DeleteCancelListener(this));
		builder.setPositiveButton(android.R.string.ok,
				new DeleteConfirmListener(this, courseId));
		builder.create().show();
	}
	
	/**
	 * These listener fields are initialized before onCreate runs, so initViews can pass them to
	 * the list even though they are declared further down.
	 */
	private DragSortListView.DropListener dropListener = new CourseDropListener(this);
	private DragSortListView.RemoveListener removeListener = new CourseRemoveListener(this);

	/**
	 * Shows the wait dialog before querying and dismisses it on completion or cancellation, then
	 * swaps the result into the adapter.
	 */
	class LoadCoursesTask extends
	AsyncTask<Void, Void, Cursor> {
		@Override
		protected Cursor doInBackground(Void... params) {
			return queryCourses(params);
		}
		
		@Override
		protected void onPostExecute(Cursor result) {
			onCoursesLoaded(result);
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			WaitDialog.dismissWaitDialog();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			WaitDialog.showWaitDialog(BuddhaMachineActivity_o.this);
		}

		protected Cursor queryCourses(Void... params) {
			// Grouping by c._id keeps each course to one row even if several buddha_machine rows
			// point to it; play_order sets the list order.
			Cursor cursor = dbHelper.rawQuery("select c.*, bm.* from course as c join buddha_machine as bm on ( bm.course_id = c._id ) group by c._id order by bm.play_order;");
			return cursor;
		}
		
		protected void onCoursesLoaded(Cursor result) {
			WaitDialog.dismissWaitDialog();
			Log.d(TAG, "count=" + result.getCount());
			// changeCursor also closes the previous cursor, so earlier results are released on
			// each reload.
			adapter.changeCursor(result);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(serviceConnection);
	}
	
	class DeleteCourseTask extends
	AsyncTask<Integer, Void, Cursor> {
		@Override
		protected Cursor doInBackground(Integer... params) {
			return deleteInBackground(params);
		}
		
		@Override
		protected void onPostExecute(Cursor result) {
			onDeleteFinished(result);
		}

		/**
		 * Deletes every buddha_machine row for the course id and leaves the course table as it is;
		 * the list is then reloaded.
		 */
		protected Cursor deleteInBackground(Integer... params) {
			int courseId = params[0];
			dbHelper.delete("buddha_machine",
					"course_id=?",
					new String[] { String.valueOf(courseId) });
			return null;
		}
		
		protected void onDeleteFinished(Cursor result) {
			new LoadCoursesTask().execute();
		}
	}

	/**
	 * Collects each row's _id in list order, swaps the two positions, then rewrites play_order for
	 * every row as its index. For ids [10, 11, 12] and a swap of 0 and 2, this writes order 0 to
	 * 12, order 1 to 11 and order 2 to 10.
	 */
	private void swapCourses(int fromPos, int toPos) {
		System.out.println("swapItem fromPos=" + fromPos + " toPos=" + toPos);
		final ListView list = listView;
		int count = list.getCount();
		int[] positions = new int[count];
		
		 for (int i = 0; i < count; i++) {  
			Cursor c = (Cursor) list.getItemAtPosition(i);
			int columnIndex = c.getColumnIndexOrThrow("_id");
			int id = c.getInt(columnIndex);
			positions[i] = id;  
		 }  
				 
		int tmp = positions[fromPos];
		positions[fromPos] = positions[toPos];
		positions[toPos] = tmp;
		
		for (int index = 0; index < positions.length; index++) {
			ContentValues values = new ContentValues();
			values.put("play_order", index);
			int course_id=positions[index];
			System.out.println("update set order="+index +" course_id="+course_id);
			dbHelper.update("buddha_machine", values, 
					"_id=?", new String[]{String.valueOf(course_id)});
		}
	}
	
	/**
	 * Expects two Integer params, the source position and then the target position, and reloads
	 * the list when done.
	 */
	class SwapCoursesTask extends AsyncTask<Integer, Void, Cursor> {
		@Override
		protected Cursor doInBackground(Integer... params) {
			return swapInBackground(params);
		}
		
		@Override
		protected void onPostExecute(Cursor result) {
			onSwapFinished(result);
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			WaitDialog.dismissWaitDialog();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			WaitDialog.showWaitDialog(BuddhaMachineActivity_o.this);
		}

		protected Cursor swapInBackground(Integer... positions) {
			int fromPos = positions[0];
			int toPos = positions[1];
			swapCourses(fromPos, toPos);
			return null;
		}
		
		protected void onSwapFinished(Cursor result) {
			WaitDialog.dismissWaitDialog();
			new LoadCoursesTask().execute();
		}
	}
	
	class CourseCursorAdapter extends CursorAdapter {

		public CourseCursorAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// The row is inflated without a parent; bindView then fills in the title and sets drag
			// handle visibility from the editing flag.
			return LayoutInflater.from(context).inflate(R.layout.buddha_item, null);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			if (cursor != null) {
				TextView titleTv = (TextView) view.findViewById(R.id.course_title_tv);
				ImageView dragHandleIv = (ImageView) view.findViewById(R.id.drag_handle);

				int nameIndex = cursor.getColumnIndex("course_name");

				String title = cursor.getString(nameIndex);

				titleTv.setText(title);

				Log.d(TAG, "title=" + title);
				dragHandleIv.setVisibility(editing ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Exactly one of the play and pause buttons is visible after this call.
	 */
	private void updatePlayButtons(boolean playing) {
		playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
		pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("onItemClick");
		// Selecting a row stores its course_id and starts playing it at once.
		final Cursor cursor = (Cursor) listView.getItemAtPosition(position);
		if (cursor != null) {
			final int courseId = cursor.getInt(cursor
					.getColumnIndex("course_id"));
			System.out.println("courseId=" + courseId);
			selectedCourseId = courseId;
			playSelectedCourse();
		}
	}

	class PlayerStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("player_state_changed") && playerService != null) {
				try {
					boolean playing = playerService.isPlaying();
					updatePlayButtons(playing);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
