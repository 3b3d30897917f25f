/*
 * Background search over the detail fragment's downloads, with two sources chosen by the
 * fragment's itemType. In list mode it rebuilds the book's chapters from the course database,
 * filters them by the keyword, or against finished chapters in download mode, and turns each into
 * a not-yet-downloaded DownloadInfo plus a DownloadTask. In add-select mode it reads matching rows
 * of the xUtils download table instead. Results are merged with chapters on the worker thread,
 * then swapped into downloadsList and shown on the UI thread.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.book.R;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import cc.qualevex.book.DownloadActivity;
import cc.qualevex.book.DownloadInfo;
import cc.qualevex.book.entity.DownloadTask;
import cc.qualevex.library.utils.Logger;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * Query downloads
 *
 */
class SearchTask extends AsyncTask<Void, Void, List<DownloadInfo>> {
    final DownloadFragmentDetail detail;
    /**
     * Passed to listChaptersOfBook as the chapter type.
     */
    final int type;
    /**
     * Used by the chapter filters in list mode and as a %keyword% LIKE pattern in add-select mode.
     */
    final String keyword;

    SearchTask(DownloadFragmentDetail detail, int type, String keyword) {
        this.detail = detail;
        this.type = type;
        this.keyword = keyword;
    }

    @Override
    protected List<DownloadInfo> doInBackground(Void... params) {
        return queryDownloads(params);
    }

    /**
     * Hands the background result to showSearchResults on the UI thread.
     */
    @Override
    protected void onPostExecute(List<DownloadInfo> searchResult) {
        showSearchResults(searchResult);
    }

    /**
     * Runs on the worker thread; every database read happens here, and a DbException is only
     * printed, so a failed query still returns whatever was collected.
     */
    protected List<DownloadInfo> queryDownloads(Void[] params) {
        // Sends message 0 to the fragment's retryHandler before any query, so its reaction runs on
        // that handler's thread rather than on this worker.
        detail.retryHandler.sendEmptyMessage(0);
        // Opens the download.db store used by the add-select query.
        DbUtils db = DbUtils.create(detail.context, "download.db");
        List<DownloadInfo> searchResult = new ArrayList<DownloadInfo>();
        try {

            if (detail.itemType == DownloadFragmentDetail.MODE_LIST) {
                // filesById is refreshed first because listChaptersOfBook and the preview click
                // both look files up through it.
                detail.filesById = detail.courseDb.queryFilesById(detail.db);
                detail.chapters = detail.courseDb.listChaptersOfBook(detail.db, type,
                        detail.filesById);
                // In download mode the chapters are filtered against the finished-chapter map as
                // well as the keyword; a null or other downloadType uses the keyword filter on the
                // database.
                if (detail.downloadType != null
                        && detail.downloadType.equals("download")) {
                    HashMap<Integer, Boolean> selectHashMap = detail.courseDb
                            .queryFinishedChapterIds(detail.db);
                    detail.chapters = detail.courseDb.filterDownloadedChapters(keyword,
                            detail.chapters, selectHashMap);
                } else {
                    detail.chapters = detail.courseDb.filterChaptersByKeyword(detail.db, keyword,
                            detail.chapters);
                }
                Logger.debug(DownloadFragmentDetail.TAG, "searchQueryChapters"
                        + String.valueOf(detail.chapters));

                List<DownloadTask> chapterList = new ArrayList<DownloadTask>();
                for (int i = 0; i < detail.chapters.size(); i++) {
                    DownloadInfo info = new DownloadInfo();
                    // Built from the file id and kept as the task's request address; the download
                    // link itself stays empty.
                    String fileId = "http://api.example/course/v1/files?id="
                            + detail.chapters.get(i).getFilesEntity().getId();
                    Logger.debug(DownloadFragmentDetail.TAG, "queryChapters"
                            + detail.chapters.get(i).getFilesEntity().getTitle());
                    DownloadTask task = new DownloadTask();
                    task.itemId = detail.chapters.get(i).getId();
                    task.isPic = DownloadFragmentDetail.toFileType(detail.chapters.get(i).getFilesEntity()
                            .getFile_type());
                    task.title = detail.chapters.get(i).getFilesEntity().getTitle();
                    task.author = detail.chapters.get(i).getFilesEntity()
                            .getReader();
                    task.requestUrl = fileId;
                    // An empty url here and in the DownloadInfo below means no link is known yet.
                    task.url = "";
                    task.duration = detail.chapters.get(i).getFilesEntity().getTime_span();
                    chapterList.add(task);


                    info.setFileId(detail.chapters.get(i).getFilesEntity()
                            .getId());
                    info.setDownloadUrl(task.url);
                    info.setChapterId(detail.chapters.get(i).getId());
                    info.setFileName(detail.chapters.get(i).getFilesEntity()
                            .getTitle());
                    info.setAuthor(detail.chapters.get(i).getFilesEntity()
                            .getReader());
                    info.setType(DownloadFragmentDetail.toFileType(detail.chapters.get(i)
                            .getFilesEntity().getFile_type()));
                    info.isUnDownload = true;
                    info.setUpdateId(detail.chapters.get(i).getFilesEntity().getUpdateId());
                    searchResult.add(info);
                }
                // chapterEntityList is replaced wholesale here and downloadsList in
                // showSearchResults, so results never pile up across searches.
                detail.chapterEntityList.clear();
                detail.chapterEntityList.addAll(chapterList);
                Logger.debug(DownloadFragmentDetail.TAG, " chapterList"
                        + String.valueOf(detail.chapterEntityList));
            } else if (detail.itemType == DownloadFragmentDetail.MODE_ADD_SELECT) {
                // The keyword is bound as an argument so quotes in it cannot break the query
                Cursor cursor = db.execQuery(new SqlInfo("select * from "
                        + "cc_qualevex_book_DownloadInfo" + " where type = " + detail.fileType
                        + " and (fileName like ? or author like ?)",
                        "%" + keyword + "%", "%" + keyword + "%"));
                // A null or empty cursor leaves the result list empty.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(cursor
                                .getColumnIndex("id"));
                        int chapterId = cursor.getInt(cursor
                                .getColumnIndex("chapterId"));
                        long progress = cursor.getLong(cursor
                                .getColumnIndex("progress"));
                        String author = cursor.getString(cursor
                                .getColumnIndex("author"));
                        // The addSelected column is read into isAuthor and passed in that
                        // constructor slot.
                        boolean isAuthor = cursor.getInt(cursor
                                .getColumnIndex("addSelected")) == 1;
                        int downloadType = cursor.getInt(cursor
                                .getColumnIndex("downloadType"));
                        boolean isChecked = cursor.getInt(cursor
                                .getColumnIndex("isChecked")) == 1;
                        long fileLength = cursor.getLong(cursor
                                .getColumnIndex("fileLength"));
                        String fileName = cursor.getString(cursor
                                .getColumnIndex("fileName"));
                        // Stored as an int and turned back into an xUtils HttpHandler.State with
                        // valueOf.
                        HttpHandler.State state = HttpHandler.State.valueOf(cursor.getInt(cursor
                                .getColumnIndex("state")));
                        String downloadUrl = cursor.getString(cursor
                                .getColumnIndex("downloadUrl"));
                        boolean autoResume = cursor.getInt(cursor
                                .getColumnIndex("autoResume")) == 1;
                        boolean autoRename = cursor.getInt(cursor
                                .getColumnIndex("autoRename")) == 1;
                        // This local type is the row's column and hides the type field inside the
                        // loop.
                        int type = cursor.getInt(cursor
                                .getColumnIndex("type"));
                        String fileSavePath = cursor.getString(cursor
                                .getColumnIndex("fileSavePath"));

                        // Argument order must match the DownloadInfo constructor's positional
                        // parameter list.
                        searchResult.add(new DownloadInfo(id, chapterId,
                                progress, author, isAuthor, downloadType,
                                isChecked, fileLength, fileName, state,
                                downloadUrl, autoResume, autoRename, type,
                                fileSavePath));
                    }
                }
                Logger.debug(DownloadFragmentDetail.TAG, "itemType = " + detail.itemType
                        + ", searchResult = " + searchResult);
            }
        } catch(DbException e) {
            e.printStackTrace();
        }

        // Runs for both modes and also when itemType matches neither, in which case the list is
        // empty.
        detail.mergeWithChapters(searchResult);
        return searchResult;
    }

    /**
     * Called from onPostExecute on the UI thread, so it may touch views and the adapter.
     */
    protected void showSearchResults(List<DownloadInfo> searchResult) {
        detail.listLoading.setVisibility(View.GONE);
        // Cleared before adding so the adapter sees only this search's results.
        detail.downloadsList.clear();
        for(int i = 0; i < searchResult.size(); i++) {
            Logger.debug(DownloadFragmentDetail.TAG,
                    "searchResult" + String.valueOf(searchResult.get(i)));
        }
        detail.downloadsList.addAll(searchResult);
        // Called after downloadsList is refilled so it works on the new contents.
        detail.updateEmptyView(detail
                .getString(R.string.no_search_data));
        detail.refreshListView.setVisibility(View.VISIBLE);
        detail.adapter.notifyDataSetChanged();
        // A DownloadActivity host is also given the new list for its own detail view.
        if (detail.context instanceof DownloadActivity) {
            ((DownloadActivity) detail.context)
                    .initDownloadDetail(detail.downloadsList);
        }
        // AsyncTask's own onPostExecute does nothing, so this call has no effect on the result.
        super.onPostExecute(searchResult);
    }

}
