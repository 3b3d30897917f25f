/*
 * Loads a book's chapters off the UI thread and turns each into a pending DownloadInfo row for the
 * list owned by DownloadFragmentDetail. doInBackground reads the files and chapters through
 * detail.courseDb. It then narrows them by the search keywords, builds one DownloadTask and one
 * DownloadInfo per chapter, and filters or sorts the result. onPostExecute runs on the UI thread:
 * it settles the loading and refresh views, reports to the callback whether anything was found,
 * and replaces detail.downloadsList. The background step writes several detail fields, such as
 * chapters, filesById, chapterEntities and downloadInfoById, that the fragment reads afterwards.
 */
package cc.qualevex.book.fragment;

import android.os.AsyncTask;

import cc.qualevex.book.DownloadInfo;
import cc.qualevex.library.entity.ChaptersEntity;
import cc.qualevex.book.entity.DownloadTask;
import cc.qualevex.library.utils.Logger;

import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ChapterLoadTask extends AsyncTask<Void, Void, List<DownloadInfo>> {
    final DownloadFragmentDetail detail;

    ChapterLoadTask(DownloadFragmentDetail detail) {
        super();
        this.detail = detail;
    }

    @Override
    protected List<DownloadInfo> doInBackground(Void[] objects) {
        return loadChapters(objects);
    }

    @Override
    protected void onPostExecute(List<DownloadInfo> downloads) {
        updateViews(downloads);
    }

    protected List<DownloadInfo> loadChapters(Void[] params) {
        List<DownloadInfo> tempDownloads = new ArrayList();
        detail.filesById = detail.courseDb.queryFilesOfBook(detail.db, detail.bookId);
        detail.chapters = detail.courseDb.listChaptersOfBook(detail.db, detail.bookId, detail.filesById);
        Logger.debug(DownloadFragmentDetail.TAG, "initData downloadType" + detail.downloadType);
        // With downloadType "download" and a non-empty keyword, chapters are narrowed using the
        // set of finished chapter ids. A non-empty keyword with any other type uses a keyword
        // filter. A null or zero-length keyword skips both filters, so every chapter of the book
        // is kept.
        if (detail.downloadType != null && detail.downloadType.equals("download") && detail.searchKeywords != null && detail.searchKeywords.length() > 0) {
            HashMap<Integer, Boolean> downloadedIds = detail.courseDb.queryFinishedChapterIds(detail.db);

            detail.chapters = detail.courseDb.filterDownloadedChapters(detail.searchKeywords, detail.chapters, downloadedIds);

        } else if (detail.searchKeywords != null && detail.searchKeywords.length() > 0) {
            detail.chapters = detail.courseDb.filterChaptersByKeyword(detail.db, detail.searchKeywords, detail.chapters);
        }
        List<DownloadTask> finishedTasks = new ArrayList();
        List<DownloadInfo> pendingTasks = new ArrayList();
        for (int i = 0; i < detail.chapters.size(); i++) {
            DownloadInfo downloadInfo = new DownloadInfo();
            // The request URL ends with the chapter's file id. The direct url stays empty and is
            // copied into the DownloadInfo below.
            String requestUrl = "http://api.example/kesong/v1/files?id=" + ((ChaptersEntity) detail.chapters.get(i)).getFilesEntity().getId();
            Logger.debug(DownloadFragmentDetail.TAG, "queryChapters" + ((ChaptersEntity) detail.chapters.get(i)).getFilesEntity().getTitle());
            DownloadTask downloadTaskEntity = new DownloadTask();
            downloadTaskEntity.itemId = ((ChaptersEntity) detail.chapters.get(i)).getId();
            downloadTaskEntity.isPic = DownloadFragmentDetail.toFileType(((ChaptersEntity) detail.chapters.get(i)).getFilesEntity().getFile_type());
            downloadTaskEntity.title = ((ChaptersEntity) detail.chapters.get(i)).getFilesEntity().getTitle();
            downloadTaskEntity.author = ((ChaptersEntity) detail.chapters.get(i)).getFilesEntity().getReader();
            downloadTaskEntity.requestUrl = requestUrl;
            downloadTaskEntity.url = "";
            downloadTaskEntity.duration = ((ChaptersEntity) detail.chapters.get(i)).getFilesEntity().getTime_span();
            // chapterEntities is keyed by file id, while downloadInfoById is keyed by chapter id
            // (itemId). If two chapters share a file id, the later one replaces the earlier entry
            // in chapterEntities.
            detail.chapterEntities.put(((ChaptersEntity) detail.chapters.get(i)).getFilesEntity().getId(), downloadTaskEntity);
            finishedTasks.add(downloadTaskEntity);
            downloadInfo.setFileId(((ChaptersEntity) detail.chapters.get(i)).getFilesEntity().getId());
            downloadInfo.setId(((ChaptersEntity) detail.chapters.get(i)).getFilesEntity().getId());
            downloadInfo.setChapterId(((ChaptersEntity) detail.chapters.get(i)).getId());
            downloadInfo.setDownloadUrl(downloadTaskEntity.url);
            // Every row starts in the SUCCESS state with isUnDownload set. Later filtering or
            // sorting in the detail class decides how rows appear.
            downloadInfo.setState(HttpHandler.State.SUCCESS);
            downloadInfo.setFileName(((ChaptersEntity) detail.chapters.get(i)).getFilesEntity().getTitle());
            downloadInfo.setAuthor(((ChaptersEntity) detail.chapters.get(i)).getFilesEntity().getReader());
            downloadInfo.setType(DownloadFragmentDetail.toFileType(((ChaptersEntity) detail.chapters.get(i)).getFilesEntity().getFile_type()));
            downloadInfo.isUnDownload = true;
            downloadInfo.setUpdateId(((ChaptersEntity) detail.chapters.get(i)).getFilesEntity().getUpdateId());
            pendingTasks.add(downloadInfo);
            detail.downloadInfoById.put(downloadTaskEntity.itemId, downloadInfo);
        }
        Logger.debug(DownloadFragmentDetail.TAG, "getView itemType" + detail.itemType + " downloadType =" + detail.downloadType + "courseType =" + detail.courseType + " mCourseId  " + detail.courseId);
        // In add-to-course mode, only items whose type is at most the numeric courseType are kept,
        // each with its add selection cleared. For example, with courseType "1", types 0 and 1
        // stay and type 2 is dropped. A null courseType keeps nothing, and a non-numeric one makes
        // parseInt throw.
        if (detail.itemType == DownloadFragmentDetail.MODE_ADD_TO_COURSE) {
            detail.addCourseChapters = detail.courseDb.queryCourseChapterFlags(detail.db, detail.courseId);
            List<DownloadInfo> tempList = new ArrayList();
            tempList.clear();
            for (DownloadInfo downloadInfoTemp : pendingTasks) {
                if (detail.courseType != null && downloadInfoTemp.getType() <= Integer.parseInt(detail.courseType)) {
                    downloadInfoTemp.setAddSelected(false);
                    tempList.add(downloadInfoTemp);
                }
            }
            tempDownloads.clear();
            tempDownloads.addAll(tempList);
        } else {
            tempDownloads.addAll(pendingTasks);
        }
        // The downloadType "download" result goes through filterDownloaded; every other type goes
        // through sortByState.
        if (detail.downloadType != null && detail.downloadType.equals("download")) {
            return detail.filterDownloaded(tempDownloads);
        }
        return detail.sortByState(tempDownloads);


    }

    /**
     * Runs on the UI thread with the list returned by loadChapters.
     */
    protected void updateViews(List<DownloadInfo> downloads) {
        detail.showLoadingOrError(false, false);
        detail.refreshListView.onRefreshComplete();
        detail.adapter.notifyDataSetChanged();
        if (detail.callback != null) {
            // The callback receives true when nothing was loaded (a null or empty list) and false
            // otherwise.
            if (downloads == null || downloads.size() == 0) {
                detail.callback.onLoadingChanged(true);
            } else {
                detail.callback.onLoadingChanged(false);
            }
        }
        detail.downloadsList.clear();
        detail.downloadsList.addAll(downloads);
        if (detail.itemType == DownloadFragmentDetail.MODE_ADD_TO_COURSE) {

        }
    }
}
