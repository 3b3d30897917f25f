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
 * Owns the list of download records. Each change is mirrored into download.db through DbUtils, and
 * transfers start through one shared HttpUtils.
 */
public class DownloadManager {
    public static final String DB_NAME = "download.db";
    /**
     * If a delegate's user tag equals this value, onSuccess skips the unzip step.
     */
    public static final String DO_NOTHING_TAG = "do_nothing";
    private static final int DB_VERSION = 1;
    private static final String TAG = DownloadManager.class.getSimpleName();
    private Context context;
    private DbUtils dbUtils;
    private List<DownloadInfo> downloadInfoList;
    private HttpUtils httpUtils = new HttpUtils();

    DownloadManager(Context paramContext) {
        // Registered before the first query, so the HttpHandler.State field of DownloadInfo can be
        // mapped to a column.
        ColumnConverterFactory.registerColumnConverter(
                HttpHandler.State.class, new ColumnConverterImpl());
        this.context = paramContext;
        this.dbUtils = DbUtils.create(this.context, "download.db");
        try {
            List<DownloadInfo> localList = this.dbUtils.findAll(Selector.from(DownloadInfo.class));
            this.downloadInfoList = localList;
        } catch (DbException localDbException) {
            // A read failure is only logged. The null check below then supplies an empty list, so
            // callers never get null.
            LogUtils.e(localDbException.getMessage(), localDbException);
        }
        if (this.downloadInfoList == null)
            this.downloadInfoList = new ArrayList<>();
        Logger.info(TAG, "downloadInfoList=" + this.downloadInfoList.toString());
    }

    private static void upgradeDb(DbUtils paramDbUtils)
    {
        Logger.debug(TAG, "updateDb + updateDb");
        try {
            paramDbUtils.execQuery("alter TABLE cc_qualevex_book_DownloadInfo add fileId integer");
            return;
        } catch (DbException localDbException) {
            localDbException.printStackTrace();
        }
    }

    public int getCount() {
        return getDownloadInfoList().size();
    }

    /**
     * The index must be in 0 to getCount()-1, otherwise the list throws IndexOutOfBoundsException.
     */
    public DownloadInfo getDownloadInfo(int paramInt) {
        return (DownloadInfo) getDownloadInfoList().get(paramInt);
    }

    /**
     * Returns the live list, not a copy. Changes made through it are not written to the database.
     */
    public List<DownloadInfo> getDownloadInfoList() {
        return this.downloadInfoList;
    }

    /**
     * Starts a download of paramString1 into paramString3 and records it. paramBoolean1 is
     * autoResume and paramBoolean2 is autoRename, and httpUtils.download takes them in the same
     * order.
     */
    public void addNewDownload(String paramString1, String paramString2,
                  String paramString3, int paramInt, boolean paramBoolean1,
                  boolean paramBoolean2, RequestCallBack<File> paramRequestCallBack)
            throws DbException
    {
        DownloadInfo localDownloadInfo = new DownloadInfo();
        localDownloadInfo.setDownloadUrl(paramString1);
        localDownloadInfo.setAutoRename(paramBoolean2);
        localDownloadInfo.setAutoResume(paramBoolean1);
        localDownloadInfo.setFileName(paramString2);
        localDownloadInfo.setFileSavePath(paramString3);
        localDownloadInfo.setDownloadType(paramInt);
        // A pool size of 1 gives the shared HttpUtils a single request thread, so later downloads
        // queue behind the current one.
        this.httpUtils.configRequestThreadPoolSize(1);
        HttpHandler<File> localHttpHandler = this.httpUtils.download(paramString1, paramString3, paramBoolean1, paramBoolean2, new DownloadCallBack(localDownloadInfo, paramRequestCallBack));
        // The handler is attached before the state is copied, because the record's state is read
        // from the handler.
        localDownloadInfo.setHandler(localHttpHandler);
        localDownloadInfo.setState(localHttpHandler.getState());
        this.downloadInfoList.add(localDownloadInfo);
        // saveBindingId writes the row and binds the generated id onto the record. Later
        // saveOrUpdate and delete calls then address the same row.
        this.dbUtils.saveBindingId(localDownloadInfo);
        Logger.info(TAG, "addNewDownload=" + this.downloadInfoList.toString());
    }

    /**
     * Same steps as addNewDownload, with the fields taken from the DownloadTask. The
     * DownloadDbHelper2 table is created first if it is missing.
     */
    public void addChapterDownload(DownloadTask paramChapter, String paramString,
                  boolean paramBoolean1, boolean paramBoolean2,
                  RequestCallBack<File> paramRequestCallBack)
            throws DbException {
        DownloadDbHelper2 downloadDbHelper2 = new DownloadDbHelper2(this.context);
        SQLiteDatabase localSQLiteDatabase = downloadDbHelper2.getHelper().getWritableDatabase();
        if (!downloadDbHelper2.isTableExists(localSQLiteDatabase))
            downloadDbHelper2.createTable(localSQLiteDatabase);
        DownloadInfo localDownloadInfo = new DownloadInfo();
        localDownloadInfo.setFileId(paramChapter.fileId);
        localDownloadInfo.setChapterId(paramChapter.itemId);
        localDownloadInfo.setDownloadUrl(paramChapter.url);
        localDownloadInfo.setType(paramChapter.isPic);
        localDownloadInfo.setAuthor(paramChapter.author);
        localDownloadInfo.setAutoRename(paramBoolean2);
        localDownloadInfo.setAutoResume(paramBoolean1);
        localDownloadInfo.setFileName(paramChapter.title);
        localDownloadInfo.setFileSavePath(paramString);
        localDownloadInfo.setUpdateId(0);
        localDownloadInfo.isUnDownload = false;
        this.httpUtils.configRequestThreadPoolSize(1);
        HttpHandler<File> localHttpHandler = this.httpUtils.download(paramChapter.url, paramString, paramBoolean1, paramBoolean2, new DownloadCallBack(localDownloadInfo, paramRequestCallBack));
        localDownloadInfo.setHandler(localHttpHandler);
        localDownloadInfo.setState(localHttpHandler.getState());
        this.downloadInfoList.add(localDownloadInfo);
        this.dbUtils.saveBindingId(localDownloadInfo);
        Logger.info(TAG, "addNewDownload=" + localDownloadInfo.toString());
    }

    /**
     * The index must be in 0 to getCount()-1.
     */
    public void resumeDownloadAt(int paramInt, RequestCallBack<File> paramRequestCallBack) throws DbException
    {
        resumeDownload(this.downloadInfoList.get(paramInt), paramRequestCallBack);
    }

    /**
     * Starts a new request using the record's stored url, path and flags, and the new handler
     * replaces the previous one. saveOrUpdate is used because the record already has a row.
     */
    public void resumeDownload(DownloadInfo paramDownloadInfo, RequestCallBack<File> paramRequestCallBack) throws DbException
    {
        this.httpUtils.configRequestThreadPoolSize(1);
        HttpHandler<File> localHttpHandler = this.httpUtils.download(paramDownloadInfo.getDownloadUrl(), paramDownloadInfo.getFileSavePath(), paramDownloadInfo.isAutoResume(), paramDownloadInfo.isAutoRename(), new DownloadCallBack(paramDownloadInfo, paramRequestCallBack));
        paramDownloadInfo.setHandler(localHttpHandler);
        paramDownloadInfo.setState(localHttpHandler.getState());
        this.dbUtils.saveOrUpdate(paramDownloadInfo);
        Logger.info(TAG, "resumeDownload=" + this.downloadInfoList.toString());
    }

    public void removeDownloadAt(int paramInt)
            throws DbException
    {
        removeDownload(this.downloadInfoList.get(paramInt));
    }

    /**
     * Cancels a live transfer, then drops the record from the list and the database. The file on
     * disk is left in place.
     */
    public void removeDownload(DownloadInfo paramDownloadInfo) throws DbException
    {
        HttpHandler<File> localHttpHandler = paramDownloadInfo.getHandler();
        if ((localHttpHandler != null) && (!localHttpHandler.isCancelled()))
            localHttpHandler.cancel();
        this.downloadInfoList.remove(paramDownloadInfo);
        this.dbUtils.delete(paramDownloadInfo);
        Logger.info(TAG, "removeDownload=" + paramDownloadInfo.toString());
    }

    public void stopDownloadAt(int paramInt)
            throws DbException {
        stopDownload(this.downloadInfoList.get(paramInt));
    }

    /**
     * A running handler is cancelled, and onCancelled records the resulting state. With no handler
     * nothing can report a state, so CANCELLED is set directly. An already cancelled handler
     * changes nothing, and the record is saved in every case.
     */
    public void stopDownload(DownloadInfo paramDownloadInfo) throws DbException {
        HttpHandler<File> localHttpHandler = paramDownloadInfo.getHandler();
        if ((localHttpHandler != null) && (!localHttpHandler.isCancelled())) {
            localHttpHandler.cancel();
        } else if (localHttpHandler == null) {
            paramDownloadInfo.setState(HttpHandler.State.CANCELLED);
        }
        this.dbUtils.saveOrUpdate(paramDownloadInfo);
        Logger.info(TAG, "stopDownload=" + this.downloadInfoList.toString());
    }

    // Finished downloads keep their state
    public void stopAllDownloads()
            throws DbException
    {
        Iterator<DownloadInfo> localIterator = this.downloadInfoList.iterator();
        while (true) {
            if (localIterator.hasNext()) {
                DownloadInfo localDownloadInfo = localIterator.next();
                Logger.debug(TAG, "stopAllDownload" + localDownloadInfo);
                HttpHandler<File> localHttpHandler = localDownloadInfo.getHandler();
                // Applies the stopDownload rules to every record not in SUCCESS. All records are
                // saved in one call after the loop.
                if (localDownloadInfo.getState() != HttpHandler.State.SUCCESS)
                    if ((localHttpHandler != null) && (!localHttpHandler.isCancelled()))
                        localHttpHandler.cancel();
                    else if (localHttpHandler == null)
                        localDownloadInfo.setState(HttpHandler.State.CANCELLED);
            } else {
                this.dbUtils.saveOrUpdateAll(this.downloadInfoList);
                Logger.info(TAG, "stopAllDownload=" + this.downloadInfoList.toString());
                return;
            }
        }
    }

    /**
     * Unlike stopAllDownloads, SUCCESS records are not skipped. A finished record without a
     * handler is also marked CANCELLED.
     */
    public void stopAllDownloadsNow()
            throws DbException {
        Iterator<DownloadInfo> localIterator = this.downloadInfoList.iterator();
        while (true) {
            if (localIterator.hasNext()) {
                DownloadInfo localDownloadInfo = localIterator.next();
                Logger.debug(TAG, "stopAllDownload" + localDownloadInfo);
                HttpHandler<File> localHttpHandler = localDownloadInfo.getHandler();
                if ((localHttpHandler != null) && (!localHttpHandler.isCancelled()))
                    localHttpHandler.cancel();
                else if (localHttpHandler == null)
                    localDownloadInfo.setState(HttpHandler.State.CANCELLED);
            } else {
                this.dbUtils.saveOrUpdateAll(this.downloadInfoList);
                Logger.info(TAG, "stopAllDownload=" + this.downloadInfoList.toString());
                return;
            }
        }
    }

    /**
     * Copies each live handler's state into its record, then saves the whole list. Records without
     * a handler keep their stored state.
     */
    public void backupDownloadInfoList()
            throws DbException {
        Iterator<DownloadInfo> localIterator = this.downloadInfoList.iterator();
        while (localIterator.hasNext()) {
            DownloadInfo localDownloadInfo = localIterator
                    .next();
            HttpHandler<File> localHttpHandler = localDownloadInfo.getHandler();
            if (localHttpHandler != null)
                localDownloadInfo.setState(localHttpHandler.getState());
        }
        this.dbUtils.saveOrUpdateAll(this.downloadInfoList);
        Logger.info(TAG, "backupDownloadInfoList=" + this.downloadInfoList.toString());
    }

    // Stores HttpHandler.State as its integer value
    private class ColumnConverterImpl
            implements ColumnConverter
    {
        @Override
        public Object fieldValue2ColumnValue(Object paramObject)
        {
            return writeState((HttpHandler.State) paramObject);
        }

        @Override
        public Object getFieldValue(Cursor paramCursor, int paramInt)
        {
            return readState(paramCursor, paramInt);
        }

        @Override
        public Object getFieldValue(String paramString)
        {
            return readStateName(paramString);
        }

        @Override
        public ColumnDbType getColumnDbType()
        {
            return ColumnDbType.INTEGER;
        }

        /**
         * Reads the integer column back through State.valueOf(int).
         */
        public HttpHandler.State readState(Cursor paramCursor, int paramInt)
        {
            return HttpHandler.State.valueOf(paramCursor.getInt(paramInt));
        }

        /**
         * Null text maps to null. Any other text goes to the enum's name lookup, which throws
         * IllegalArgumentException for an unknown name.
         */
        public HttpHandler.State readStateName(String paramString) {
            return paramString == null ? null : HttpHandler.State.valueOf(paramString);
        }

        /**
         * A null state throws NullPointerException here.
         */
        public Object writeState(HttpHandler.State paramState) {
            return Integer.valueOf(paramState.value());
        }
    }

    // Keeps the stored DownloadInfo in sync and forwards every event to the wrapped callback
    public class DownloadCallBack extends RequestCallBack<File> {
        /**
         * The record this callback keeps current. Every event copies the handler's state into it
         * and saves it before the delegate is called.
         */
        private DownloadInfo downloadInfo;
        private RequestCallBack<File> delegate;

        public RequestCallBack<File> getDelegate() {
            return delegate;
        }

        public void setDelegate(RequestCallBack<File> requestCallBack) {
            delegate = requestCallBack;
        }

        private DownloadCallBack(DownloadInfo paramDownloadInfo,
                                 RequestCallBack<File> requestCallBack) {
            this.delegate = requestCallBack;
            this.downloadInfo = paramDownloadInfo;
        }

        /**
         * The user tag lives on the delegate. With no delegate, get returns null and set is
         * ignored.
         */
        @Override
        public Object getUserTag() {
            Object localObject;
            if (this.delegate == null)
                localObject = null;
            else
                localObject = this.delegate.getUserTag();
            return localObject;
        }

        @Override
        public void setUserTag(Object paramObject) {
            if (this.delegate != null)
                this.delegate.setUserTag(paramObject);
        }

        @Override
        public void onStart() {
            HttpHandler<File> localHttpHandler = this.downloadInfo.getHandler();
            if (localHttpHandler != null)
                this.downloadInfo.setState(localHttpHandler.getState());
            // A failed save is only logged, and the delegate still receives the event. The same
            // holds in every callback below.
            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException localDbException) {
                LogUtils.e(localDbException.getMessage(), localDbException);
            }
            if (this.delegate != null)
                this.delegate.onStart();
        }

        @Override
        public void onCancelled() {
            HttpHandler<File> localHttpHandler = this.downloadInfo.getHandler();
            if (localHttpHandler != null)
                this.downloadInfo.setState(localHttpHandler.getState());
            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException localDbException) {
                LogUtils.e(localDbException.getMessage(), localDbException);
            }
            if (this.delegate != null)
                this.delegate.onCancelled();
        }

        @Override
        public void onLoading(long paramLong1, long paramLong2, boolean paramBoolean)
        {
            HttpHandler<File> localHttpHandler = this.downloadInfo.getHandler();
            if (localHttpHandler != null)
                this.downloadInfo.setState(localHttpHandler.getState());
            // xUtils reports total bytes first and current bytes second. They are stored as
            // fileLength and progress, e.g. (2048000, 512000) means a quarter is done.
            this.downloadInfo.setFileLength(paramLong1);
            this.downloadInfo.setProgress(paramLong2);
            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException localDbException) {
                LogUtils.e(localDbException.getMessage(), localDbException);
            }
            if (this.delegate != null)
                this.delegate.onLoading(paramLong1, paramLong2, paramBoolean);
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo)
        {
            HttpHandler<File> localHttpHandler = this.downloadInfo.getHandler();
            if (localHttpHandler != null)
                this.downloadInfo.setState(localHttpHandler.getState());
            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException localDbException) {
                LogUtils.e(localDbException.getMessage(), localDbException);
            }
            // The delegate's onSuccess returns before the unzip task is started, so it still sees
            // the downloaded archive in place.
            if (this.delegate != null)
                this.delegate.onSuccess(responseInfo);
            Log.d(DownloadManager.TAG, "ManagerCallBack onSuccess");
            Object localObject = null;
            if (this.delegate != null)
                localObject = this.delegate.getUserTag();
            // The unzip step is skipped only when the delegate's tag equals DO_NOTHING_TAG. With
            // no delegate or no tag, it runs.
            if ((this.delegate == null) || (localObject == null) || (!localObject.equals("do_nothing"))) {
                DownloadManager.FinishDownloadTask localFinishDownloadTask = new DownloadManager.FinishDownloadTask();
                DownloadInfo[] arrayOfDownloadInfo = new DownloadInfo[1];
                arrayOfDownloadInfo[0] = this.downloadInfo;
                localFinishDownloadTask.execute(arrayOfDownloadInfo);
            }
        }

        @Override
        public void onFailure(HttpException httpException, String msg) {
            HttpHandler<File> localHttpHandler = this.downloadInfo.getHandler();
            if (localHttpHandler != null)
                this.downloadInfo.setState(localHttpHandler.getState());
            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException localDbException) {
                LogUtils.e(localDbException.getMessage(), localDbException);
            }
            if (this.delegate != null)
                this.delegate.onFailure(httpException, msg);
        }
    }

    // Unzips a finished download into its chapter directory and marks the chapter as downloaded
    class FinishDownloadTask extends AsyncTask<DownloadInfo, String, String> {
        FinishDownloadTask() {
        }

        @Override
        protected String doInBackground(DownloadInfo[] paramArrayOfDownloadInfo) {
            return moveDownloadedFile(paramArrayOfDownloadInfo);
        }

        @Override
        protected void onPostExecute(String result) {
            onFinished(result);
        }

        /**
         * Empty hook, called on the UI thread with doInBackground's result, which is always null.
         */
        protected void onFinished(String result) {
        }

        protected String moveDownloadedFile(DownloadInfo[] paramArrayOfDownloadInfo) {
            DownloadInfo localDownloadInfo = paramArrayOfDownloadInfo[0];
            // Paths are built by plain string concatenation, so the chapters path has to end with
            // a separator.
            String str1 = FileUtils.getChaptersDirPath();
            File chaptersDir = new File(str1);
            String str2 = str1 + localDownloadInfo.getFileName();
            File localFile1 = new File(str2);
            // Only an existing directory inside the chapters directory is touched. The png files
            // directly inside it are removed.
            if (localFile1.isDirectory() && isInsideDir(chaptersDir, localFile1))
                deleteDuplicateImages(localFile1);
            String str3 = localDownloadInfo.getDownloadUrl();
            String str4 = str3.substring(1 + str3.lastIndexOf("/"));
            Log.d(DownloadManager.TAG, "dir=" + str1);
            Log.d(DownloadManager.TAG, "onlineFilename=" + str4);
            Log.d(DownloadManager.TAG, "chapterDir.getAbsolutePath()="
                    + localFile1.getAbsolutePath());
            Log.d(DownloadManager.TAG, "filePath=" + str2);
            // The target is <dir>chapter<fileId>/<name>, e.g. fileId 12 and fileName "ch1" give
            // <dir>chapter12/ch1.
            String str5 = str1 + "chapter" + localDownloadInfo.getFileId() + "/";
            String str6 = str5 + localFile1.getName();
            Log.d(DownloadManager.TAG, "unZipPath path =" + str3);
            File localFile2 = new File(str6);
            // A fileName or fileId that would resolve outside the chapters directory stops the
            // method here. The archive is then kept and the status is not changed.
            if (!isInsideDir(chaptersDir, localFile2)) {
                Log.d(DownloadManager.TAG, "invalid chapter path=" + str6);
                return null;
            }
            // The old target is removed so the unzip does not mix with files left from a previous
            // unzip.
            if (localFile2.exists())
                CommonUtils.deleteRecursive(localFile2.getPath(), true);
            ZipUtils.unzip(localDownloadInfo.getFileSavePath(), str6);
            File localFile3 = new File(localDownloadInfo.getFileSavePath());
            // The archive is deleted after unzipping, and a failed first delete is retried.
            boolean bool1 = localFile3.delete();
            if (localFile3.exists())
                localFile3.delete();
            Log.d(DownloadManager.TAG, "delete success=" + bool1);
            if (!bool1) {
                boolean bool2 = localFile3.delete();
                Log.d(DownloadManager.TAG, "delete success2=" + bool2);
            }
            DBHelper localDBHelper = new DBHelper(DownloadManager.this.context);
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("status", Integer.valueOf(2));
            // Sets status to 2 on the chapter rows whose url equals the encoded download URL.
            localDBHelper.update("chapter", localContentValues, "url=?", new String[]{AppUtils.encodeUrlPath(localDownloadInfo.getDownloadUrl())});
            return null;
        }

        /**
         * Canonical paths resolve ".." and symbolic links. The trailing separator stops
         * "/x/chapters2/a" from passing as inside "/x/chapters". Any IOException counts as
         * outside.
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

        /**
         * Deletes only direct children whose last extension is png in any case, e.g. "p1.PNG" but
         * not "p1.png.bak". Names without a dot are kept.
         */
        private void deleteDuplicateImages(File paramFile) {
            for (File localFile : paramFile.listFiles()) {
                String str = localFile.getName();
                if (str != null) {
                    int k = str.lastIndexOf(".");
                    if (k != -1) {
                        String oldStr = str.substring(k + 1).toLowerCase();
                        if ("png".equals(oldStr)) {
                            boolean bool = localFile.delete();
                            Logger.info(DownloadManager.TAG, "是否成功删除重复的图片:" + bool);
                        }
                    }
                }
            }
        }
    }
}
