/*
 * Lets the signed-in user reorder the temple rows stored in the local temple table, shown in a
 * drag-sortable list whose rows also carry an edit button and a long-press menu handled by
 * separate listener classes. LoadCursorTask queries the user's rows by ascending number on a
 * worker thread and swaps the cursor into ManageAdapter. The sort button enters sort mode, which
 * snapshots the current order into oldEntries and enables dragging. moveItem writes the new
 * numbers to the database as soon as it is called. Pressing sort again keeps the stored numbers,
 * while cancel rewrites the snapshot order through saveOrder.
 */
package cc.qualevex.fotang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.fotang.cache.BackStatePrefs;
import cc.qualevex.fotang.database.TempleEntity;
import cc.qualevex.fotang.database.UserInformationDao;
import cc.qualevex.fotang.fragment.FoTangChildFragment;
import cc.qualevex.library.dslv.DragSortController;
import cc.qualevex.library.dslv.DragSortListView;

import java.util.ArrayList;

public class ManagerFoTangActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    Context mContext;

    private DragSortListView listView;

    ManageAdapter adapter;

    private TextView sortButton;
    private TextView cancelButton;
    private ImageView backButton;
    private DragSortController floatViewManager;
    UserInformationDao dbHelper;
    SQLiteDatabase database;
    /**
     * Id of the signed-in user, or an empty string when there is no user or its session token is
     * empty; it filters which temple rows are listed and snapshotted.
     */
    String userId;
    /**
     * Temple rows in their stored order when sorting began or views were last built; saveOrder
     * writes this order back and then empties it.
     */
    private ArrayList<TempleEntity> oldEntries;
    /**
     * True while dragging is enabled; bindView reads it to show the drag handle instead of the
     * edit button, so rows must be rebound whenever it flips.
     */
    private boolean sortMode = false;
    /**
     * Set once saveOrder has rewritten the numbers.
     */
    boolean orderChanged = false;

    /**
     * These four settings are handed unchanged to the DragSortController in
     * createFloatViewManager; removal is off and sorting is on.
     */
    private boolean removeEnabled = false;
    private boolean sortable = true;
    private int dragStartMode = 0;
    private int dragInitMode = 1;
    private DragSortListView.DropListener dropListener = new ReorderDropListener(this);
    private DragSortListView.RemoveListener removeListener = new ReorderRemoveListener(this);
    private static final String TAG = "ManagerFoTangActivity";
    static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fo_tang_manage);
        mContext = this;
        if (UserPrefs.getUser(mContext) != null && UserPrefs.getUser(mContext).getSession_token().length() > 0) {
            userId = UserPrefs.getUser(mContext).getUser_id();
        } else {
            userId = "";
        }
        initViews();
        // The adapter starts with no cursor, so this background query supplies the first rows.
        new LoadCursorTask().execute();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        sortButton = (TextView) findViewById(R.id.sort);
        sortButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        dbHelper = new UserInformationDao(mContext);
        // Opened once here; every later query and update in this activity reuses this handle until
        // onDestroy closes it.
        database = dbHelper.getDbHelper().getWritableDatabase();
        listView = (DragSortListView) findViewById(R.id.fo_tang_manager_list);
        View emptyView = findViewById(R.id.empty_view);
        // Created with a null cursor, so the empty view shows until LoadCursorTask delivers rows.
        adapter = new ManageAdapter(mContext, null);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The same controller decides when a touch starts a drag and also receives the list's
        // touch events, so drag handling needs both of the calls below.
        floatViewManager = createFloatViewManager(listView);
        listView.setFloatViewManager(floatViewManager);
        listView.setOnTouchListener(floatViewManager);
        // Dragging starts disabled because sortMode is false here; setSortMode turns it on.
        listView.setDragEnabled(sortMode);
        listView.setDropListener(dropListener);
        listView.setRemoveListener(removeListener);
        listView.setOnItemLongClickListener(this);
        // The snapshot is retaken every time views are built and again whenever sorting starts, so
        // cancel restores the order as it was when sorting began.
        loadOldCursor();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back) {
            finish();
        } else if (viewId == R.id.sort) {
            // Hidden here because leaving sort mode does not hide it; when entering sort mode,
            // setSortMode shows it again.
            cancelButton.setVisibility(View.GONE);
            // setSortMode takes the current mode and switches to the other one, so this button
            // enters sort mode and, pressed again, leaves it without calling saveOrder, keeping
            // the stored numbers as they are.
            setSortMode(sortMode);
        } else if (viewId == R.id.cancel) {
            // Cancel leaves sort mode by hand rather than through setSortMode, and saveOrder
            // rewrites the numbers from the snapshot taken when sorting began, undoing the moves.
            cancelButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            sortButton.setText(R.string.order);
            listView.setOnItemClickListener(this);
            sortMode = false;
            backButton.setVisibility(View.VISIBLE);
            saveOrder();
            // saveOrder has already started a reload of its own; this starts another one that also
            // shows the stored order.
            new LoadCursorTask().execute();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Writes the order loaded when sorting began back into the number column.
     */
    private void saveOrder() {
        // Does nothing when there is no snapshot. Each snapshot row gets a number equal to its
        // index, so snapshot ids [7, 3, 9] get numbers 0, 1 and 2, restoring that order.
        if (oldEntries != null) {
            int i = 0;
            int j = 0;
            while (i < oldEntries.size()) {
                int oldIndexx = oldEntries.get(i).getId();
                Logger.debug(TAG, "updateOldCursor oldIndexx" + oldIndexx + "       ...");

                ContentValues values = new ContentValues();
                values.put("number", j);
                dbHelper.updateTable(database, "temple", values, "_id=?", new String[]{Integer.toString(oldIndexx)});

                i++;
                j++;
            }
            // Once the snapshot is empty, a second call writes no rows until loadOldCursor runs
            // again.
            oldEntries.clear();
            new LoadCursorTask().execute();
            orderChanged = true;

        }
    }

    private void loadOldCursor() {
        // Runs synchronously on the calling thread against the shared database handle.
        oldEntries = dbHelper.queryInformations(database, userId);
        Logger.debug(TAG, "mOldCursor=" + oldEntries.toString());
    }

    /**
     * Queries on a worker thread and hands the cursor to the adapter on the main thread; every
     * reload needs a new instance because an AsyncTask can run only once.
     */
    class LoadCursorTask extends AsyncTask<Void, Void, Cursor> {

        @Override
        protected Cursor doInBackground(Void... ds) {
            return queryCursor(ds);
        }

        @Override
        protected void onPostExecute(Cursor result) {
            applyCursor(result);
        }

        protected Cursor queryCursor(Void... ds) {

            // Only this user's temple rows, ordered by their number column, so the list shows the
            // stored order.
            Cursor cursor = dbHelper.queryInformation(database, "temple", "number asc", userId);

            return cursor;
        }

        protected void applyCursor(Cursor newCursor) {
            // changeCursor closes the previous cursor, so an old cursor must not be used after a
            // reload.
            adapter.changeCursor(newCursor);
        }

    }

    /**
     * Reloads the list after the stored order changed and asks the fo tang tab to reload its pages.
     */
    class UpdateOrderTask extends LoadCursorTask {

        @Override
        protected void onPostExecute(Cursor result) {
            applyCursor(result);
            Intent intent = new Intent(FoTangChildFragment.changeSortStateAction);
            intent.putExtra("refresh", 1);
            sendBroadcast(intent);
        }

    }

    /**
     * Binds each temple row; the cursor must contain the _id, title and number columns, which
     * bindView reads with getColumnIndexOrThrow.
     */
    public class ManageAdapter extends CursorAdapter {
        final ManagerFoTangActivity activity = ManagerFoTangActivity.this;

        public ManageAdapter(final Context context, final Cursor c) {
            // The third argument turns on auto-requery, so the adapter refreshes when its cursor's
            // content changes.
            super(context, c, true);
        }

        @Override
        public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.fo_tang_manage_item, parent, false);
        }

        @Override
        public void bindView(final View view, final Context context, final Cursor cursor) {
            if (cursor != null) {
                TextView num = (TextView) view.findViewById(R.id.fo_tang_bian_hao);
                TextView foTangName = (TextView) view.findViewById(R.id.fo_tang_ming_cheng);
                ImageView modifyButton = (ImageView) view.findViewById(R.id.name_editor);
                Logger.debug(TAG, "CourseAdapter " + cursor.getCount());
                // Shows the list position plus one, not the stored number, so the first row reads
                // 1 even if its number is 0 or the numbers have gaps.
                num.setText(Integer.toString(cursor.getPosition() + 1));
                String temple_name = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                foTangName.setText(temple_name);
                Log.d(TAG, cursor.getString(cursor.getColumnIndexOrThrow("number")));
                cursor.getPosition();
                Log.d(TAG, cursor.getString(cursor.getColumnIndexOrThrow("title")));
                final int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));


                ImageView dragHandle = (ImageView) view.findViewById(R.id.drag_handle);
                // Each bind attaches a new listener carrying this row's _id and title, because
                // recycled views are reused for other rows.
                modifyButton.setOnClickListener(new EditUserNameClickListener(this,id,temple_name));
                // Sort mode swaps the edit button for the drag handle that the controller listens
                // on.
                if (sortMode) {
                    dragHandle.setVisibility(View.VISIBLE);
                    modifyButton.setVisibility(View.GONE);
                } else {
                    dragHandle.setVisibility(View.GONE);
                    modifyButton.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cur = (Cursor) listView.getItemAtPosition(position);
        if (cur == null) return;

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Logger.debug(TAG, "onItemLongClick pos=" + position);
        Logger.debug(TAG, "onItemLongClick id=" + id);

        // id is the row's _id, which CursorAdapter reports as the item id, so the menu is tied to
        // the right database row.
        builder.setItems(R.array.select_manage, new DeleteOrderClickListener(this, id));
        Dialog dialog = builder.create();
        dialog.show();

        return false;
    }

    /**
     * Moves the row at {@code from} to {@code to} and renumbers all rows in the new order.
     */
    final void moveItem(int from, int to) {
        Logger.debug(TAG, "fromPos=" + from + "toPos=" + to);

        // Same position means nothing moved and nothing is written.
        if (from == to) return;
        ListView list = listView;

        // Reads the _id of every row in the order currently displayed.
        final int count = list.getCount();
        final int[] ids = new int[count];

        for (int i = 0; i < count; ++i) {
            Cursor cursor = (Cursor) list.getItemAtPosition(i);
            ids[i] = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        }


        int iFrom = ids[from];


        // Shifts the rows between the two positions by one and drops the moved id into place.
        // Example: ids [10, 11, 12, 13] with from 1 and to 3 become [10, 12, 13, 11]; with from 3
        // and to 0 they become [13, 10, 11, 12].
        if (from < to) {
            for (int i = from + 1; i <= to; ++i) {
                ids[i - 1] = ids[i];
            }
        } else if (from > to) {
            for (int i = from - 1; i >= to; --i) {
                ids[i + 1] = ids[i];
            }
        }

        ids[to] = iFrom;


        ArrayList<Integer> list2 = new ArrayList<Integer>();
        Cursor cursor = dbHelper.queryTable(database, "temple", new String[]{"_id"});
        while (cursor != null && cursor.moveToNext()) {
            list2.add(cursor.getInt(cursor.getColumnIndex("_id")));
        }

        // Writes number = index for every row, so the whole list is renumbered from 0 to count
        // minus 1 in the new order; the displayed list is not reloaded here.
        for (int i = 0; i < ids.length; i++) {
            ContentValues values = new ContentValues();
            values.put("number", i);
            Logger.debug(TAG, "swapItem " + i + "  i " + ids[i]);
            dbHelper.updateTable(database, "temple", values, "_id=?",
                    new String[]{Integer.toString(ids[i])});
        }

    }

    /**
     * Drags start from the view with id drag_handle; the numeric start and init modes come from
     * the fields above.
     */
    private DragSortController createFloatViewManager(final DragSortListView list) {
        DragSortController controller = new DragSortController(list);
        controller.setDragHandleId(R.id.drag_handle);
        controller.setClickRemoveId(R.id.click_remove);
        controller.setRemoveEnabled(removeEnabled);
        controller.setSortEnabled(sortable);
        controller.setDragStartMode(dragStartMode);
        controller.setDragInitMode(dragInitMode);
        controller.setBackgroundColor(0xFFF3EFE2);

        return controller;

    }

    /**
     * sort is the mode in effect before the tap: true leaves sort mode, false enters it.
     */
    private void setSortMode(boolean sort) {
        // bindView reads sortMode, so the rows are redrawn to show or hide the drag handles; the
        // rebind happens on the next layout pass, after the flag below has changed.
        adapter.notifyDataSetChanged();
        if (sort) {
            // Leaving restores item clicks and disables dragging; the caller has already hidden
            // the cancel button.
            listView.setOnItemClickListener(this);
            sortMode = false;
            sortButton.setText(R.string.order);
            listView.setDragEnabled(sortMode);
            backButton.setVisibility(View.VISIBLE);

        } else if (!sort) {
            // Entering disables item clicks, retakes the snapshot that cancel will restore, and
            // shows the save label and cancel button in place of back.
            listView.setOnItemClickListener(null);
            sortMode = true;
            loadOldCursor();
            sortButton.setText(R.string.save);
            cancelButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            listView.setDragEnabled(sortMode);
        }

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For any request or result code, rebuilds the views and adapter, retakes the snapshot,
        // and reloads the list into the new adapter.
        initViews();
        new LoadCursorTask().execute();
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        database.close();
        dbHelper.close();
        BackStatePrefs.setBackState(mContext, 0);
        super.onDestroy();
    }

}
