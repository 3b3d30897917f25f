/*
 * Tracks file downloads as DownloadInfo records, kept both in an in-memory list and in the
 * download.db database through xUtils DbUtils. Downloads are started, resumed, stopped and removed
 * through one HttpUtils, and each change is written back to the database. Every download is
 * wrapped in DownloadCallBack, which copies the handler's state into its record, saves it, and
 * forwards the event to the caller's callback. On success, unless the caller's tag is
 * DO_NOTHING_TAG, FinishDownloadTask unzips the archive into the chapters directory, deletes the
 * archive and sets the matching chapter row's status to 2. The add and remove methods update the
 * list and the database together.
 */
package cc.qualevex.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import cc.qualevex.book.entity.DownloadTask;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.db.DownloadDbHelper2;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.ZipUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Callers address records either directly or by their position in downloadInfoList. The
 * index-based methods throw IndexOutOfBoundsException for an index outside the list.
 */
public class DownloadManager {
    public static final String DB_NAME = "download.db";
    public static final String DO_NOTHING_TAG = "do_nothing";
    private static final int DB_VERSION = 1;
    private static final String TAG = DownloadManager.class.getSimpleName();
    private Context context;
    private DbUtils dbUtils;
    private List<DownloadInfo> downloadInfoList;
    /**
     * One shared HttpUtils runs every download. Each start call sets its request pool to a single
     * thread.
     */
    private HttpUtils httpUtils = new HttpUtils();

    DownloadManager(Context context) {
        // The converter is registered before the database is opened and read, so the
        // HttpHandler.State field of loaded rows is converted through ColumnConverterImpl.
        ColumnConverterFactory.registerColumnConverter(
                HttpHandler.State.class, new ColumnConverterImpl());
        this.context = context;
        this.dbUtils = DbUtils.create(this.context, DB_NAME);
        try {
            this.downloadInfoList = this.dbUtils.findAll(Selector.from(DownloadInfo.class));
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        // If findAll fails or returns null, the list starts empty, so downloadInfoList is never
        // null after construction.
        if (this.downloadInfoList == null)
            this.downloadInfoList = new ArrayList<>();
        Logger.info(TAG, "downloadInfoList=" + this.downloadInfoList.toString());
    }

    /**
     * Adds a fileId integer column to the download table. If the statement fails, for example
     * because the column already exists, the DbException is printed and ignored.
     */
    private static void upgradeDb(DbUtils dbUtils)
    {
        Logger.debug(TAG, "updateDb + updateDb");
        try {
            dbUtils.execQuery("alter TABLE cc_qualevex_book_DownloadInfo add fileId integer");
            return;
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        return getDownloadInfoList().size();
    }

    public DownloadInfo getDownloadInfo(int index) {
        return getDownloadInfoList().get(index);
    }

    /**
     * Returns the live list field, so changes made by the caller affect the manager's records
     * directly.
     */
    public List<DownloadInfo> getDownloadInfoList() {
        return this.downloadInfoList;
    }

    /**
     * Starts a download of url into savePath and records it. httpUtils.download takes autoResume
     * and autoRename in the same order.
     */
    public void addNewDownload(String url, String fileName,
                  String savePath, int downloadType, boolean autoResume,
                  boolean autoRename, RequestCallBack<File> callBack)
            throws DbException
    {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setDownloadUrl(url);
        downloadInfo.setAutoRename(autoRename);
        downloadInfo.setAutoResume(autoResume);
        downloadInfo.setFileName(fileName);
        downloadInfo.setFileSavePath(savePath);
        downloadInfo.setDownloadType(downloadType);
        // With a pool size of 1, this HttpUtils runs one request at a time and queues the rest.
        this.httpUtils.configRequestThreadPoolSize(1);
        HttpHandler<File> handler = this.httpUtils.download(url, savePath, autoResume, autoRename, new DownloadCallBack(downloadInfo, callBack));
        downloadInfo.setHandler(handler);
        // The state is read right after download() returns, so the record starts with whatever
        // state the handler has at that point.
        downloadInfo.setState(handler.getState());
        this.downloadInfoList.add(downloadInfo);
        // saveBindingId inserts the row and writes the generated id back into downloadInfo, so
        // later saveOrUpdate calls update that same row.
        this.dbUtils.saveBindingId(downloadInfo);
        Logger.info(TAG, "addNewDownload=" + this.downloadInfoList.toString());
    }

    /**
     * Same steps as addNewDownload, with the fields taken from the DownloadTask. The
     * DownloadDbHelper2 table is created first if it is missing.
     */
    public void addChapterDownload(DownloadTask task, String savePath,
                  boolean autoResume, boolean autoRename,
                  RequestCallBack<File> callBack)
            throws DbException {
        DownloadDbHelper2 downloadDbHelper2 = new DownloadDbHelper2(this.context);
        SQLiteDatabase db = downloadDbHelper2.getHelper().getWritableDatabase();
        // The table is created only when isTableExists reports it missing, so repeated calls do
        // not recreate it.
        if (!downloadDbHelper2.isTableExists(db))
            downloadDbHelper2.createTable(db);
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setFileId(task.fileId);
        downloadInfo.setChapterId(task.itemId);
        downloadInfo.setDownloadUrl(task.url);
        downloadInfo.setType(task.isPic);
        downloadInfo.setAuthor(task.author);
        downloadInfo.setAutoRename(autoRename);
        downloadInfo.setAutoResume(autoResume);
        downloadInfo.setFileName(task.title);
        downloadInfo.setFileSavePath(savePath);
        // Chapter downloads start with update id 0 and isUnDownload set to false.
        downloadInfo.setUpdateId(0);
        downloadInfo.isUnDownload = false;
        this.httpUtils.configRequestThreadPoolSize(1);
        HttpHandler<File> handler = this.httpUtils.download(task.url, savePath, autoResume, autoRename, new DownloadCallBack(downloadInfo, callBack));
        downloadInfo.setHandler(handler);
        downloadInfo.setState(handler.getState());
        this.downloadInfoList.add(downloadInfo);
        this.dbUtils.saveBindingId(downloadInfo);
        Logger.info(TAG, "addNewDownload=" + downloadInfo.toString());
    }

    public void resumeDownloadAt(int index, RequestCallBack<File> callBack) throws DbException
    {
        resumeDownload(this.downloadInfoList.get(index), callBack);
    }

    /**
     * Starts a new request from the record's stored URL, path and flags, and replaces the previous
     * handler. saveOrUpdate is used because the record is expected to have a row already. The
     * record is not added to the list, so it should already be in it.
     */
    public void resumeDownload(DownloadInfo downloadInfo, RequestCallBack<File> callBack) throws DbException
    {
        this.httpUtils.configRequestThreadPoolSize(1);
        HttpHandler<File> handler = this.httpUtils.download(downloadInfo.getDownloadUrl(), downloadInfo.getFileSavePath(), downloadInfo.isAutoResume(), downloadInfo.isAutoRename(), new DownloadCallBack(downloadInfo, callBack));
        downloadInfo.setHandler(handler);
        downloadInfo.setState(handler.getState());
        this.dbUtils.saveOrUpdate(downloadInfo);
        Logger.info(TAG, "resumeDownload=" + this.downloadInfoList.toString());
    }

    public void removeDownloadAt(int index)
            throws DbException
    {
        removeDownload(this.downloadInfoList.get(index));
    }

    public void removeDownload(DownloadInfo downloadInfo) throws DbException
    {
        HttpHandler<File> handler = downloadInfo.getHandler();
        // The download is cancelled before the record leaves the list and the database. A handler
        // that is already cancelled is left as it is.
        if ((handler != null) && (!handler.isCancelled()))
            handler.cancel();
        this.downloadInfoList.remove(downloadInfo);
        this.dbUtils.delete(downloadInfo);
        Logger.info(TAG, "removeDownload=" + downloadInfo.toString());
    }

    public void stopDownloadAt(int index)
            throws DbException {
        stopDownload(this.downloadInfoList.get(index));
    }

    public void stopDownload(DownloadInfo downloadInfo) throws DbException {
        HttpHandler<File> handler = downloadInfo.getHandler();
        // A running handler is cancelled, and its state then reaches the record through
        // DownloadCallBack.onCancelled. A record with no handler is marked CANCELLED directly. An
        // already cancelled handler changes nothing, and the record is saved in every case.
        if ((handler != null) && (!handler.isCancelled())) {
            handler.cancel();
        } else if (handler == null) {
            downloadInfo.setState(HttpHandler.State.CANCELLED);
        }
        this.dbUtils.saveOrUpdate(downloadInfo);
        Logger.info(TAG, "stopDownload=" + this.downloadInfoList.toString());
    }

    // Finished downloads keep their state
    public void stopAllDownloads()
            throws DbException
    {
        Iterator<DownloadInfo> iterator = this.downloadInfoList.iterator();
        while (true) {
            if (iterator.hasNext()) {
                DownloadInfo downloadInfo = iterator.next();
                Logger.debug(TAG, "stopAllDownload" + downloadInfo);
                HttpHandler<File> handler = downloadInfo.getHandler();
                // Each record gets the same treatment as in stopDownload, except those already in
                // SUCCESS. All records are saved with one saveOrUpdateAll after the loop.
                if (downloadInfo.getState() != HttpHandler.State.SUCCESS)
                    if ((handler != null) && (!handler.isCancelled()))
                        handler.cancel();
                    else if (handler == null)
                        downloadInfo.setState(HttpHandler.State.CANCELLED);
            } else {
                this.dbUtils.saveOrUpdateAll(this.downloadInfoList);
                Logger.info(TAG, "stopAllDownload=" + this.downloadInfoList.toString());
                return;
            }
        }
    }

    public void stopAllDownloadsNow()
            throws DbException {
        Iterator<DownloadInfo> iterator = this.downloadInfoList.iterator();
        while (true) {
            if (iterator.hasNext()) {
                DownloadInfo downloadInfo = iterator.next();
                Logger.debug(TAG, "stopAllDownload" + downloadInfo);
                HttpHandler<File> handler = downloadInfo.getHandler();
                // Unlike stopAllDownloads, records in SUCCESS are not skipped, so a finished
                // record without a handler is also set to CANCELLED.
                if ((handler != null) && (!handler.isCancelled()))
                    handler.cancel();
                else if (handler == null)
                    downloadInfo.setState(HttpHandler.State.CANCELLED);
            } else {
                this.dbUtils.saveOrUpdateAll(this.downloadInfoList);
                Logger.info(TAG, "stopAllDownload=" + this.downloadInfoList.toString());
                return;
            }
        }
    }

    /**
     * Copies each live handler's current state into its record and saves the whole list. Records
     * without a handler keep their current state.
     */
    public void backupDownloadInfoList()
            throws DbException {
        Iterator<DownloadInfo> iterator = this.downloadInfoList.iterator();
        while (iterator.hasNext()) {
            DownloadInfo downloadInfo = iterator
                    .next();
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null)
                downloadInfo.setState(handler.getState());
        }
        this.dbUtils.saveOrUpdateAll(this.downloadInfoList);
        Logger.info(TAG, "backupDownloadInfoList=" + this.downloadInfoList.toString());
    }

    // Stores HttpHandler.State as its integer value
    private class ColumnConverterImpl
            implements ColumnConverter
    {
        @Override
        public Object fieldValue2ColumnValue(Object fieldValue)
        {
            return writeState((HttpHandler.State) fieldValue);
        }

        @Override
        public Object getFieldValue(Cursor cursor, int columnIndex)
        {
            return readState(cursor, columnIndex);
        }

        @Override
        public Object getFieldValue(String text)
        {
            return readStateName(text);
        }

        @Override
        public ColumnDbType getColumnDbType()
        {
            return ColumnDbType.INTEGER;
        }

        public HttpHandler.State readState(Cursor cursor, int columnIndex)
        {
            // The stored integer is mapped back through State.valueOf(int), the reverse of
            // writeState.
            return HttpHandler.State.valueOf(cursor.getInt(columnIndex));
        }

        public HttpHandler.State readStateName(String text) {
            // Text input is matched by enum name; null text gives null instead of an exception.
            return text == null ? null : HttpHandler.State.valueOf(text);
        }

        /**
         * The state must not be null, because state.value() is called on it. The result is stored
         * in the INTEGER column declared by getColumnDbType.
         */
        public Object writeState(HttpHandler.State state) {
            return Integer.valueOf(state.value());
        }
    }

    // Keeps the stored DownloadInfo in sync and forwards every event to the wrapped callback
    public class DownloadCallBack extends RequestCallBack<File> {
        private DownloadInfo downloadInfo;
        private RequestCallBack<File> delegate;

        public RequestCallBack<File> getDelegate() {
            return delegate;
        }

        public void setDelegate(RequestCallBack<File> requestCallBack) {
            delegate = requestCallBack;
        }

        /**
         * The constructor is private, so instances come only from DownloadManager's own start and
         * resume methods.
         */
        private DownloadCallBack(DownloadInfo downloadInfo,
                                 RequestCallBack<File> requestCallBack) {
            this.delegate = requestCallBack;
            this.downloadInfo = downloadInfo;
        }

        /**
         * Tag calls pass through to the delegate. Without a delegate, getUserTag returns null and
         * setUserTag does nothing.
         */
        @Override
        public Object getUserTag() {
            Object userTag;
            if (this.delegate == null)
                userTag = null;
            else
                userTag = this.delegate.getUserTag();
            return userTag;
        }

        @Override
        public void setUserTag(Object userTag) {
            if (this.delegate != null)
                this.delegate.setUserTag(userTag);
        }

        @Override
        public void onStart() {
            HttpHandler<File> handler = this.downloadInfo.getHandler();
            if (handler != null)
                this.downloadInfo.setState(handler.getState());
            // A failed save is only logged, so the delegate still receives the event. The same
            // pattern is used by every callback below.
            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (this.delegate != null)
                this.delegate.onStart();
        }

        @Override
        public void onCancelled() {
            HttpHandler<File> handler = this.downloadInfo.getHandler();
            if (handler != null)
                this.downloadInfo.setState(handler.getState());
            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (this.delegate != null)
                this.delegate.onCancelled();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading)
        {
            HttpHandler<File> handler = this.downloadInfo.getHandler();
            if (handler != null)
                this.downloadInfo.setState(handler.getState());
            // total becomes the file length and current the progress. With total 2000000 and
            // current 500000, the record holds 500000 of 2000000 bytes, and the record is saved on
            // every progress update.
            this.downloadInfo.setFileLength(total);
            this.downloadInfo.setProgress(current);
            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (this.delegate != null)
                this.delegate.onLoading(total, current, isUploading);
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo)
        {
            HttpHandler<File> handler = this.downloadInfo.getHandler();
            if (handler != null)
                this.downloadInfo.setState(handler.getState());
            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            // The delegate's onSuccess runs before the post-processing decision, so the delegate
            // can still set its tag here to skip it.
            if (this.delegate != null)
                this.delegate.onSuccess(responseInfo);
            Log.d(DownloadManager.TAG, "ManagerCallBack onSuccess");
            Object userTag = null;
            if (this.delegate != null)
                userTag = this.delegate.getUserTag();
            // FinishDownloadTask runs when there is no delegate, when the tag is null, or when the
            // tag differs from DO_NOTHING_TAG. A delegate tagged "do_nothing" skips unzipping and
            // the status update.
            if ((this.delegate == null) || (userTag == null) || (!userTag.equals(DO_NOTHING_TAG))) {
                DownloadManager.FinishDownloadTask finishDownloadTask = new DownloadManager.FinishDownloadTask();
                DownloadInfo[] downloadInfos = new DownloadInfo[1];
                downloadInfos[0] = this.downloadInfo;
                finishDownloadTask.execute(downloadInfos);
            }
        }

        @Override
        public void onFailure(HttpException httpException, String msg) {
            HttpHandler<File> handler = this.downloadInfo.getHandler();
            if (handler != null)
                this.downloadInfo.setState(handler.getState());
            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (this.delegate != null)
                this.delegate.onFailure(httpException, msg);
        }
    }

    // Unzips a finished download into its chapter directory and marks the chapter as downloaded
    class FinishDownloadTask extends AsyncTask<DownloadInfo, String, String> {
        FinishDownloadTask() {
        }

        /**
         * Runs moveDownloadedFile on a background thread. The result, always null, is passed to
         * onFinished on the main thread.
         */
        @Override
        protected String doInBackground(DownloadInfo[] downloadInfos) {
            return moveDownloadedFile(downloadInfos);
        }

        @Override
        protected void onPostExecute(String result) {
            onFinished(result);
        }

        /**
         * Does nothing here; a subclass can override it to react once the unzip and status update
         * are done.
         */
        protected void onFinished(String result) {
        }

        protected String moveDownloadedFile(DownloadInfo[] downloadInfos) {
            // Only the first element of the array is processed.
            DownloadInfo downloadInfo = downloadInfos[0];
            String chaptersDirPath = FileUtils.getChaptersDirPath();
            File chaptersDir = new File(chaptersDirPath);
            String filePath = chaptersDirPath + downloadInfo.getFileName();
            File chapterDir = new File(filePath);
            // Only an existing directory inside the chapters directory is touched. The png files
            // directly inside it are removed.
            if (chapterDir.isDirectory() && isInsideDir(chaptersDir, chapterDir))
                deleteDuplicateImages(chapterDir);
            String downloadUrl = downloadInfo.getDownloadUrl();
            String onlineFilename = downloadUrl.substring(1 + downloadUrl.lastIndexOf("/"));
            Log.d(DownloadManager.TAG, "dir=" + chaptersDirPath);
            Log.d(DownloadManager.TAG, "onlineFilename=" + onlineFilename);
            Log.d(DownloadManager.TAG, "chapterDir.getAbsolutePath()="
                    + chapterDir.getAbsolutePath());
            Log.d(DownloadManager.TAG, "filePath=" + filePath);
            // With fileId 42 and file name "Intro", the archive unpacks into
            // chapters/chapter42/Intro.
            String unzipParentPath = chaptersDirPath + "chapter" + downloadInfo.getFileId() + "/";
            String unzipPath = unzipParentPath + chapterDir.getName();
            Log.d(DownloadManager.TAG, "unZipPath path =" + downloadUrl);
            File unzipDir = new File(unzipPath);
            // A target that resolves outside the chapters directory, for example because the file
            // name contains "..", stops the method before anything is deleted or unzipped.
            if (!isInsideDir(chaptersDir, unzipDir)) {
                Log.d(DownloadManager.TAG, "invalid chapter path=" + unzipPath);
                return null;
            }
            // An existing target is removed first so files from an earlier unzip do not mix with
            // the new ones.
            if (unzipDir.exists())
                CommonUtils.deleteRecursive(unzipDir.getPath(), true);
            ZipUtils.unzip(downloadInfo.getFileSavePath(), unzipPath);
            File archive = new File(downloadInfo.getFileSavePath());
            // Deletion of the archive is attempted up to three times, and the results are only
            // logged. The chapter status is updated whether or not the archive is gone.
            boolean deleted = archive.delete();
            if (archive.exists())
                archive.delete();
            Log.d(DownloadManager.TAG, "delete success=" + deleted);
            if (!deleted) {
                boolean deletedAgain = archive.delete();
                Log.d(DownloadManager.TAG, "delete success2=" + deletedAgain);
            }
            DBHelper dbHelper = new DBHelper(DownloadManager.this.context);
            ContentValues values = new ContentValues();
            values.put("status", Integer.valueOf(2));
            // Sets status to 2 on the chapter rows whose url equals the encoded download URL.
            dbHelper.update("chapter", values, "url=?", new String[]{AppUtils.encodeUrlPath(downloadInfo.getDownloadUrl())});
            return null;
        }

        /**
         * Canonical paths resolve ".." and symbolic links before comparing. The separator is
         * appended so "/data/chapters2/x" does not count as inside "/data/chapters". The directory
         * itself does not count as inside. An IOException counts as outside.
         */
        private boolean isInsideDir(File dir, File file) {
            try {
                String base = dir.getCanonicalPath();
                String path = file.getCanonicalPath();
                return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
            } catch (IOException e) {
                return false;
            }
        }

        private void deleteDuplicateImages(File dir) {
            // Only direct children are checked. The extension check is case-insensitive, so
            // "A.PNG" is deleted as well, and names without a dot are skipped.
            for (File file : dir.listFiles()) {
                String name = file.getName();
                if (name != null) {
                    int dot = name.lastIndexOf(".");
                    if (dot != -1) {
                        String extension = name.substring(dot + 1).toLowerCase();
                        if ("png".equals(extension)) {
                            boolean deleted = file.delete();
                            Logger.info(DownloadManager.TAG, "是否成功删除重复的图片:" + deleted);
                        }
                    }
                }
            }
        }
    }
}
