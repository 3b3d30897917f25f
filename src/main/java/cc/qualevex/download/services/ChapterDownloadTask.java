/*
 * Background task that prepares one chapter for download. Off the main thread, it fetches the
 * content length of the chapter's url and preallocates a temporary file of that size at a path
 * built from the chapter name and url. It then returns a new DownloadingItem holding that length
 * and the start time. On the main thread, a non-null result goes to Callback.onSuccess. A null
 * result goes to onError with the code that the background step stored in errorCode, which is the
 * state shared between the two phases.
 */
package cc.qualevex.download.services;

import android.os.AsyncTask;
import android.os.RemoteException;

import cc.qualevex.download.error.DownloadException;
import cc.qualevex.download.error.ErrorCodeException;
import cc.qualevex.download.model.ChapterItem;
import cc.qualevex.download.model.DownloadingItem;
import cc.qualevex.download.util.DownloadFiles;
import cc.qualevex.download.util.DownloadPaths;

class ChapterDownloadTask extends AsyncTask<ChapterItem, Integer, DownloadingItem>{

    private Callback listener;
    private int errorCode = DownloadManager.ERROR_SERVICE;

    public ChapterDownloadTask(Callback callback) {
        this.listener = callback;
    }

    @Override
    protected DownloadingItem doInBackground(ChapterItem... chapterItems) {
        return downloadChapter(chapterItems);
    }

    @Override
    protected void onPostExecute(DownloadingItem item) {
        notifyResult(item);
    }

    protected DownloadingItem downloadChapter(ChapterItem... chapterItems) {
        DownloadingItem result = null;

        // Only the first chapter is used. A null or empty argument list skips all work and yields
        // a null result with ERROR_NO_CHAPTER.
        if (chapterItems == null || chapterItems.length < 1) {
            errorCode = DownloadManager.ERROR_NO_CHAPTER;
        } else {
            ChapterItem chapterItem = chapterItems[0];
            try {
                long length = DownloadFiles.fetchContentLength(chapterItem.getUrl());
                String tempPath = DownloadPaths.getVideoTempPath(chapterItem.getName(), chapterItem.getUrl());
                DownloadFiles.createPreallocatedFile(tempPath, length);

                // The cast keeps only the low 32 bits, so lengths above 2147483647 bytes do not
                // survive the cast unchanged.
                result = new DownloadingItem(
                        chapterItem,
                        (int)length,
                        System.currentTimeMillis());
            } catch (RemoteException e) {
                e.printStackTrace();
                errorCode = DownloadManager.ERROR_REMOTE;
            } catch (DownloadException e) {
                e.printStackTrace();
                errorCode = DownloadManager.ERROR_CHAPTER;
            }
        }

        return result;
    }

    protected void notifyResult(DownloadingItem downloadingItem) {
        if (downloadingItem == null) {
            listener.onError(new ErrorCodeException(errorCode));
        } else {
            listener.onSuccess(downloadingItem);
        }
    }

    /**
     * AsyncTask calls this in place of onPostExecute after cancellation, so the callback receives
     * ERROR_CANCELLED instead of a result.
     */
    @Override
    protected void onCancelled() {
        listener.onError(new ErrorCodeException(DownloadManager.ERROR_CANCELLED));
    }

    public interface Callback {
        void onSuccess(DownloadingItem downloading);
        void onError(ErrorCodeException e);
    }
}
