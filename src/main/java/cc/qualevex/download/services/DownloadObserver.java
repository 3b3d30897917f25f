/*
 * Lifecycle callbacks for one download task identified by a TaskHandle: start, progress as
 * downloaded and total byte counts, completion, or failure with an error code.
 */
package cc.qualevex.download.services;

import cc.qualevex.download.error.ErrorCodeException;

interface DownloadObserver {

    void onStarted(TaskHandle taskHandle);

    void onProgress(TaskHandle taskHandle, long downloaded, long total);

    void onCompleted(TaskHandle taskHandle);

    void onFailed(TaskHandle taskHandle, ErrorCodeException e);

}
