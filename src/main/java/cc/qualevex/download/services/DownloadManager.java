/*
 * Process-wide entry point for the download service. getInstance lazily creates a single instance
 * around the IDownloadManager that the application context returns for SERVICE_NAME. Each public
 * method forwards one request to that service and catches RemoteException, printing the stack
 * trace. In that case, methods that return a code give ERROR_SERVICE, and list methods give null.
 * The int constants are shared result and error codes, and ChapterDownloadTask also uses several
 * of the ERROR_ values. Callers pass a DownloadService2 listener, such as the one from
 * DownloadClient.getService, to identify who receives events.
 */
package cc.qualevex.download.services;

import android.content.Context;
import android.os.RemoteException;

import cc.qualevex.download.model.ChapterItem;
import cc.qualevex.download.model.DownloadedItem;
import cc.qualevex.download.model.DownloadingItem;

import java.util.List;

/**
 * 下载管理
 */
public class DownloadManager {

    /**
     * Name looked up through getSystemService on the application context to obtain the service.
     */
    public static final String SERVICE_NAME = "xjkj_download";
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int ERROR_REMOTE = 9;
    public static final int ERROR_CHAPTER = 10;
    public static final int ERROR_CANCELLED = 11;
    public static final int ERROR_NO_CHAPTER = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int ERROR_SERVICE = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;

    /**
     * Created on the first getInstance call and reused afterward.
     */
    private static DownloadManager instance;
    protected final String tag = "DownloadManager";

    private IDownloadManager service;

    /**
     * Only the first call's context matters. Later calls return the existing instance and ignore
     * their context.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            IDownloadManager service = (IDownloadManager)context.getApplicationContext()
                    .getSystemService(SERVICE_NAME);
            instance = new DownloadManager(context, service);
        }
        return instance;
    }

    private DownloadManager(Context context, IDownloadManager service) {
        this.service = service;
    }

    public int registerListener(DownloadService2 listener) {
        int code = ERROR_SERVICE;
        try {
            // The code comes from the service. ERROR_SERVICE remains only when the remote call
            // throws.
            code = service.registerCallback(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Returns null, not an empty list, when the remote call fails, so callers must handle both.
     */
    public List<DownloadingItem> getDownloadingItems() {
        List<DownloadingItem> result = null;
        try {
            result = service.getDownloadingItems();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<DownloadedItem> getDownloadedItems() {
        List<DownloadedItem> result = null;
        try {
            result = service.getDownloadedItems();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards to the service's addChapter with the listener that should hear about the new item.
     */
    public int addDownload(DownloadService2 listener, ChapterItem item) {
        int result = ERROR_SERVICE;
        try {
            result = service.addChapter(listener, item);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards to addTask. The item is the record of a download already prepared, for example by
     * ChapterDownloadTask.
     */
    public int startDownload(DownloadService2 listener, DownloadingItem downloadingItem) {
        int result = ERROR_SERVICE;
        try {
            result = service.addTask(listener, downloadingItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int pauseDownload(DownloadService2 listener, DownloadingItem downloadingItem) {
        int result = ERROR_SERVICE;
        try {
            result = service.pauseTask(listener, downloadingItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards to removeTask. The service's code, or ERROR_SERVICE on a remote failure, is the
     * only result.
     */
    public int cancelDownload(DownloadService2 listener, DownloadingItem downloadingItem) {
        int result = ERROR_SERVICE;
        try {
            result = service.removeTask(listener, downloadingItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
}
