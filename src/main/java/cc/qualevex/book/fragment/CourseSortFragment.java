/*
 * Lists one course's chapters in a drag-sortable list and writes their play order back to the
 * database. onResume reads the course id from the arguments and runs ChapterQueryTask, which joins
 * course_chapter with chapter in the background, ordered by play_order, and hands the cursor to
 * ChapterCursorAdapter. swapChapters reads every row's chapter id from the list, exchanges two
 * positions and rewrites play_order for all rows. The public flags configure the
 * DragSortController built in onCreateView, which also serves as the list's float view manager and
 * touch listener.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.book.R;
import android.annotation.SuppressLint;
import android.app.ListFragment;
import android.content.ContentValues;
import android.content.Context;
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
import cc.qualevex.library.dslv.DragSortController;
import cc.qualevex.library.dslv.DragSortListView;

@SuppressLint("NewApi")
public class CourseSortFragment extends ListFragment {

    private DragSortController dragController;
    
    private DragSortListView dragListView;
   
    /**
     * The drop and remove listeners are given this fragment and attached to the list in
     * onActivityCreated.
     */
    private  DragSortListView.DropListener dropListener = new CourseSortDragListener(this);
            
    private  DragSortListView.RemoveListener removeListener = new CourseSortRemoveListener(this);
    
    private ChapterCursorAdapter chapterAdapter;
     
    private DBHelper dbHelper;
    
    int courseId;
    
    /**
     * Read only when onCreateView builds the controller, so later changes do not affect the
     * current list.
     */
    public int dragStartMode = 0;
    public boolean flingEnabled = false;
    public int removeMode = 1;
    public boolean sortEnabled = true;
    public boolean dragEnabled = true;

    /**
     * Example: ids [7, 3, 9] with from 0 and to 2 become [9, 3, 7], so chapter 9 gets play_order
     * 0, 3 gets 1 and 7 gets 2. Only the two positions are exchanged; rows between them keep their
     * order.
     */
    void swapChapters(int from, int to) {
    	System.out.println("swapItem fromPos="+from +" toPos="+to);
    	ListView listView = getListView();
    	// Both indexes must be below count, or the array access throws.
    	int count = listView.getCount();
    	int chapterIds[] = new int[count];
    	for (int i = 0; i < count;i ++) {
    		Cursor c = (Cursor) listView.getItemAtPosition(i);
    		// The cursor's _id comes from chapter (cp.*), which the join equates with
    		// course_chapter.chapter_id, so it matches the update's chapter_id.
    		chapterIds[i] = c.getInt(c.getColumnIndexOrThrow("_id"));
    	}
    	int tmp = chapterIds[from];
    	chapterIds[from] = chapterIds[to];
    	chapterIds[to] = tmp;
    	// Every row is renumbered 0 to count-1, not only the two exchanged, so earlier gaps or
    	// duplicates in play_order end up sequential.
    	for (int order=0; order<chapterIds.length; order++) {
    		ContentValues values = new ContentValues();
    		values.put("play_order", order);
    		System.out.println("update set order="+order+" course_id="+courseId+" chapter_id="+chapterIds[order]);
			// One update per chapter, matched by both the course and chapter ids.
			dbHelper.update("course_chapter", values, "course_id=? and chapter_id=?" , new String[]{String.valueOf(courseId), String.valueOf(chapterIds[order])});
    	}
    }

    protected int getLayoutResId() {
		return R.layout.dslv_fragment_main;
	}

    
    public CourseSortFragment() {}
    /**
     * Stores the id under "_id" and the name under "course_name"; onResume reads both back.
     */
    public static CourseSortFragment newInstance(int courseId, String courseName) {
    	CourseSortFragment fragment = new CourseSortFragment();
    	
    	Bundle args = new Bundle();
		args.putInt("_id", courseId);
		args.putString("course_name",courseName );
		fragment.setArguments(args);
    	return fragment;
    }
    
    /**
     * Return the currently active DragSortController.
     */
    public DragSortController getDragController() {
        return dragController;
    }

    
    private void setupAdapter() {
    	// Starts with no cursor; ChapterQueryTask supplies it once the query finishes.
    	chapterAdapter = new ChapterCursorAdapter(getActivity(), null);
        setListAdapter(chapterAdapter);
    }
    
    private DragSortController createDragController(DragSortListView dslv) {
        DragSortController controller = new DragSortController(dslv);
        controller.setDragHandleId(R.id.drag_handle);
        controller.setClickRemoveId(R.id.click_remove);
        controller.setFlingEnabled(flingEnabled);
        controller.setSortEnabled(sortEnabled);
        controller.setDragStartMode(dragStartMode);
        controller.setRemoveMode(removeMode);
        return controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root view must itself be a DragSortListView, since it is cast directly
        // below.
        View result = inflater.inflate(getLayoutResId(), container, false); 
        
       dragListView = (DragSortListView) result;
        
        // The controller is built from the public flags at this point.
        dragController = createDragController(dragListView);
       dragListView.setFloatViewManager(dragController);
       dragListView.setOnTouchListener(dragController);
        dragListView.setDragEnabled(dragEnabled);
       
        return result;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners, the database helper and the adapter are set here, after the view exists.
		dragListView = (DragSortListView) getListView();
        dragListView.setDropListener(dropListener);
        dragListView.setRemoveListener(removeListener);
		dbHelper = new DBHelper(getActivity());
		setupAdapter();
	}

	/**
	 * pass course info
	 */
	@Override
	public void onResume() {
		super.onResume();
		Bundle args = getArguments();
		// Falls back to course id 0 when the argument is missing; each resume runs the query
		// again.
		courseId = args.getInt("_id", 0);
		String courseName = args.getString("course_name");
		ChapterQueryTask qt=new ChapterQueryTask();
		Integer [] arg ={courseId};
		qt.execute(arg );
		System.out.println("CourseEditorFragment course name="+courseName);
		
	}

	class ChapterQueryTask extends AsyncTask<Integer, Void, Cursor> {

		@Override
		protected Cursor doInBackground(Integer... params) {
			// Runs off the main thread; onPostExecute then delivers the cursor on the main thread.
			return queryChapters(params);
		}
		
		@Override
		protected void onPostExecute(Cursor cursor) {
			applyCursor(cursor);
		}
		
		/**
		 * 章节
		 */
		protected Cursor queryChapters(Integer[] params) {
			int course_id = params[0].intValue();
			// The course id is an int, so concatenating it yields a numeric literal in the SQL.
			String sql = "select cp.* from course_chapter as cc, chapter as cp where cc.course_id="+course_id+" and cp._id = cc.chapter_id order by cc.play_order";
			Cursor cursor = dbHelper.rawQuery(sql);
			return cursor;
		}
		
		/**
		 * 章节列表显示数据
		 */
		protected void applyCursor(Cursor cursor) {
			// changeCursor swaps in the new cursor and closes the previous one.
			chapterAdapter.changeCursor(cursor);
		}
	}

	class ChapterCursorAdapter extends CursorAdapter {

		public ChapterCursorAdapter(Context context, Cursor c) {
			// The true flag asks CursorAdapter to requery automatically when the cursor's content
			// changes.
			super(context, c, true);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.course_editor_list_item, parent, false);
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			if (cursor != null) {
				TextView titleView = (TextView) view.findViewById(R.id.title);
				TextView durationView = (TextView) view.findViewById(R.id.duration);
				TextView sizeView = (TextView) view.findViewById(R.id.size);
				titleView.setText(cursor.getString(cursor.getColumnIndexOrThrow("chapter_title")));
				// Duration and file size are shown as raw integers with no unit formatting.
				durationView.setText(""+cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
				sizeView.setText(""+cursor.getInt(cursor.getColumnIndexOrThrow("file_size")));
			}
		}

	}

	/**
	 * Empty body, so tapping a chapter does nothing.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {}
}
