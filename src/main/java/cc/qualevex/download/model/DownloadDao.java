/*
 * Static helpers that read and write two content-provider tables of download records: one for
 * downloads in progress and one for finished downloads, with single records picked out by their
 * url column. The save methods first delete any row with the same url and then insert, so saving a
 * url again replaces the earlier record instead of adding a second row. The read methods build
 * DownloadingItem or DownloadedItem objects from cursor columns by position, so the column order
 * and the constructors' argument order must stay in step. Every cursor is closed in a finally
 * block. A null cursor from the resolver gives false, null, zero or an empty list instead of an
 * exception.
 */
package cc.qualevex.download.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {

    private static final int STATE_1 = 1;
    private static final int STATE_2 = 2;
    private static final int STATE_3 = 3;
    private static final int STATE_4 = 4;
    private static final int STATE_5 = 5;
    private static final int STATE_6 = 6;
    private static final int STATE_7 = 7;
    private static final int STATE_8 = 8;
    private static final int STATE_9 = 9;

    private static final String STATE_SELECTION = "state=?";
    private static final String URL_SELECTION = "url=?";
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    private static final int TYPE_3 = 3;
    private static final int TYPE_4 = 4;
    private static final int TYPE_5 = 5;
    private static final int TYPE_6 = 6;
    private static final int TYPE_7 = 7;
    /**
     * Index 0 (_id) is never read. Indexes 1 to 9 are passed in order to the DownloadingItem
     * constructor, so inserting, removing or reordering a column shifts every later argument.
     */
    private static final String[] DOWNLOADING_COLUMNS = {
            "_id",
            "name",
            "url",
            "thumb_url",
            "type",
            "save_path",
            "file_length",
            "start_time",
            "completed_length",
            "state"};
    /**
     * Same index rule for DownloadedItem: indexes 1 to 7 feed its constructor (save_path as
     * filePath, file_length as totalBytes, finish_time as finishTime). No column holds sourceType.
     */
    private static final String[] DOWNLOADED_COLUMNS = {
            "_id",
            "name",
            "url",
            "thumb_url",
            "type",
            "save_path",
            "file_length",
            "finish_time"};


    //// 以下代码用于操作正在下载的表

    /**
     * 判断一个正在下载的文件是否存在
     * @param url 下载地址
     * @return true-存在， false-不存在。
     */
    public static boolean existsDownloading(Context context, String url) {
        boolean result = false;
        // The projection is null, so every column is fetched, but only the row count is used to
        // answer the question.
        Cursor c = context.getContentResolver().query(
                DownloadContract.DownloadingTable.CONTENT_URI,
                null,
                URL_SELECTION,
                new String[] {url},
                null);
        if (c != null) {
            try {
                result = c.getCount() > 0;
            } finally {
                if (!c.isClosed()) {
                    c.close();
                }
            }
        }

        return result;
    }

    /**
     * 保存一个正在下载的信息
     * @param dItem 正在下载实体
     * @return true-保存成功， false-保存失败。
     */
    public static boolean saveDownloading(Context context, DownloadingItem dItem) {

        // The delete runs before the insert so that at most one row per url results from this
        // method. Its row count is ignored, and a missing earlier row is the normal first-save
        // case.
        context.getContentResolver().delete(
                DownloadContract.DownloadingTable.CONTENT_URI,
                URL_SELECTION,
                new String[] {dItem.getUrl()});

        ContentValues cv = new ContentValues();
        cv.put("name", dItem.getName());
        cv.put("url", dItem.getUrl());
        cv.put("thumb_url", dItem.getThumbUrl());
        cv.put("type", dItem.getType());
        cv.put("save_path", dItem.getSavePath());
        cv.put("file_length", dItem.getFileLength());
        cv.put("start_time", dItem.getStartTime());
        cv.put("completed_length", dItem.getCompletedLength());
        cv.put("state", dItem.getState());
        Uri uri = context.getContentResolver().insert(DownloadContract.DownloadingTable.CONTENT_URI, cv);

        // Success reflects only the insert. The resolver gives a null Uri when no row was created.
        return uri != null;
    }

    /**
     * 读取一个正在下载的信息
     * @param url 下载地址
     * @return 正在下载实体
     */
    public static DownloadingItem getDownloading(Context context, String url) {
        DownloadingItem result = null;

        // With a null projection, the positional reads below assume that the provider's default
        // column order matches DOWNLOADING_COLUMNS.
        Cursor c = context.getContentResolver().query(
                DownloadContract.DownloadingTable.CONTENT_URI,
                null,
                URL_SELECTION,
                new String[] {url},
                null);

        if (c != null) {
            try {
                // An empty cursor returns null straight away. The finally block still closes the
                // cursor on that early return.
                if (!c.moveToFirst()) {
                    return null;
                }
                result = new DownloadingItem(
                        c.getString(1),
                        c.getString(2),
                        c.getString(3),
                        c.getInt(4),
                        c.getString(5),
                        c.getInt(6),
                        c.getLong(7),
                        c.getInt(8),
                        c.getInt(9));
            } finally {
                if (!c.isClosed()) {
                    c.close();
                }
            }
        }

        return result;
    }

    /**
     * 读取所有正在下载的信息列表
     * @param order 排序字段
     * @param desc 是否逆序
     * @return 正在下载实体列表
     */
    public static List<DownloadingItem> listDownloading(Context context, String order, boolean desc) {
        List<DownloadingItem> result = new ArrayList<>();
        Cursor c = null;

        // The order text goes to the provider as the ORDER BY clause. For example, order
        // "start_time" with desc true becomes "start_time DESC", and with desc false it stays
        // "start_time", which sorts ascending by default.
        String sortOrder = order;
        if (desc) {
            sortOrder = sortOrder + " DESC";
        }
        c = context.getContentResolver().query(
                DownloadContract.DownloadingTable.CONTENT_URI,
                DOWNLOADING_COLUMNS,
                null,
                null,
                sortOrder);

        try {
            if (c != null) {
                // Placing the cursor before the first row lets the moveToNext loop visit row 0
                // first. The loop ends as soon as moveToNext runs past the last row.
                c.moveToPosition(-1);
                while (c.moveToNext()) {
                    result.add(new DownloadingItem(
                            c.getString(1),
                            c.getString(2),
                            c.getString(3),
                            c.getInt(4),
                            c.getString(5),
                            c.getInt(6),
                            c.getLong(7),
                            c.getInt(8),
                            c.getInt(9)));
                }
            }

        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return result;
    }

    /**
     * 统计正在下载的数量
     * @return 正在下载的数量
     */
    public static int countDownloading(Context context) {
        int result = 0;
        // With no selection, this counts every row in the in-progress table, whatever its state.
        Cursor c = context.getContentResolver().query(DownloadContract.DownloadingTable.CONTENT_URI, null, null, null, null);
        if (c != null) {
            try {
                result = c.getCount();
            } finally {
                if (!c.isClosed()) {
                    c.close();
                }
            }
        }
        return result;
    }

    /**
     * 修改已完成的大小
     * @param length 已完成的大小
     * @param url 下载地址
     * @return true-修改成功， false-修改失败
     */
    public static boolean updateCompletedLength(Context context, int length, String url) {
        // Only rows whose url matches are changed. The result is false when no such row exists,
        // for example after the record was deleted.
        ContentValues cv = new ContentValues();
        cv.put("completed_length", length);
        int count = context.getContentResolver().update(
                DownloadContract.DownloadingTable.CONTENT_URI,
                cv,
                URL_SELECTION,
                new String[] {url});
        return count > 0;
    }

    /**
     * 更新正在下载的状态
     * @param state 对应的状态
     * @param url 下载地址
     * @return true-修改成功， false-修改失败
     */
    public static boolean updateState(Context context, int state, String url) {
        ContentValues cv = new ContentValues();
        // The state column is overwritten on every row for this url, with no check of the current
        // value.
        cv.put("state", state);
        int count = context.getContentResolver().update(
                DownloadContract.DownloadingTable.CONTENT_URI,
                cv,
                URL_SELECTION,
                new String[] {url});
        return count > 0;
    }

    /**
     * 更新正在下载的状态
     * @param old 旧状态
     * @param state 对应的状态
     * @return true-修改成功， false-修改失败
     */
    public static boolean updateStateOf(Context context, int old, int state) {
        // Moves every row from one state to another in a single update. For example, old 2 and
        // state 3 turn all rows with state "2" into state 3. The old value is passed as a string
        // selection argument. The result is true if at least one row changed.
        ContentValues cv = new ContentValues();
        cv.put("state", state);
        int count = context.getContentResolver().update(
                DownloadContract.DownloadingTable.CONTENT_URI,
                cv,
                STATE_SELECTION,
                new String[] {String.valueOf(old)});
        return count > 0;
    }

    /**
     * 删除下载文件记录
     * @param url 下载地址
     * @return true-删除成功， false-删除失败
     */
    public static boolean deleteDownloading(Context context, String url) {
        // The result is true only when at least one row with this url was removed.
        int count = context.getContentResolver().delete(
                DownloadContract.DownloadingTable.CONTENT_URI,
                URL_SELECTION,
                new String[] {url});
        return count > 0;
    }


    //// 以下代码用于操作已下载的表

    /**
     * 判断一个已下载的文件是否存在
     * @param url 下载地址
     * @return true-存在， false-不存在。
     */
    public static boolean existsDownloaded(Context context, String url) {
        boolean result = false;
        Cursor c = context.getContentResolver().query(
                DownloadContract.DownloadedTable.CONTENT_URI,
                null,
                URL_SELECTION,
                new String[] {url},
                null);
        if (c != null) {
            try {
                result = c.getCount() > 0;
            } finally {
                if (!c.isClosed()) {
                    c.close();
                }
            }
        }

        return result;
    }

    /**
     * 保存一个已下载的信息
     * @param dItem 已下载实体
     * @return true-保存成功， false-保存失败。
     */
    public static boolean saveDownloaded(Context context, DownloadedItem dItem) {

        // Same delete-then-insert pattern as saveDownloading, so a finished url keeps a single row
        // here.
        context.getContentResolver().delete(
                DownloadContract.DownloadedTable.CONTENT_URI,
                URL_SELECTION,
                new String[] {dItem.getUrl()});

        ContentValues cv = new ContentValues();
        cv.put("name", dItem.getName());
        cv.put("url", dItem.getUrl());
        cv.put("thumb_url", dItem.getThumbUrl());
        cv.put("type", dItem.getType());
        // The item's file path and total bytes are stored under the same save_path and file_length
        // column names as the in-progress table.
        cv.put("save_path", dItem.getFilePath());
        cv.put("file_length", dItem.getTotalBytes());
        cv.put("finish_time", dItem.getFinishTime());
        Uri uri = context.getContentResolver().insert(DownloadContract.DownloadedTable.CONTENT_URI, cv);

        return uri != null;
    }

    /**
     * 读取所有已下载的信息列表
     * @param order 排序字段
     * @param desc 是否逆序
     * @return 已下载实体列表
     */
    public static List<DownloadedItem> listDownloaded(Context context, String order, boolean desc) {
        List<DownloadedItem> result = new ArrayList<>();
        Cursor c = null;

        String sortOrder = order;
        if (desc) {
            sortOrder = sortOrder + " DESC";
        }
        c = context.getContentResolver().query(
                DownloadContract.DownloadedTable.CONTENT_URI,
                DOWNLOADED_COLUMNS,
                null,
                null,
                sortOrder);
        try {
            if (c != null) {
                c.moveToPosition(-1);
                while (c.moveToNext()) {
                    // The positional reads follow DOWNLOADED_COLUMNS. Here file_length is read as
                    // a long at index 6, and finish_time is read at index 7.
                    result.add(new DownloadedItem(
                            c.getString(1),
                            c.getString(2),
                            c.getString(3),
                            c.getInt(4),
                            c.getString(5),
                            0,
                            c.getLong(6),
                            c.getLong(7)));
                }
            }

        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return result;
    }

    /**
     * 删除已下载文件记录
     * @param url 下载地址
     * @return true-删除成功， false-删除失败
     */
    public static boolean deleteDownloaded(Context context, String url) {
        // Removes only the finished-download record for this url. The in-progress table is not
        // touched.
        int count = context.getContentResolver().delete(
                DownloadContract.DownloadedTable.CONTENT_URI,
                URL_SELECTION,
                new String[] {url});
        return count > 0;
    }

}
