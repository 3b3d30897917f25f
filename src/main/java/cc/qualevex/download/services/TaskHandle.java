package cc.qualevex.download.services;

/**
 * Stands for one running task in the DownloadObserver callbacks; observers tell tasks apart by
 * handle identity.
 */
class TaskHandle {
}
