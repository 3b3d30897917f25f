/*
 * Base class for download listeners. A subclass implements the five callbacks, and the constructor
 * creates one ListenerImpl, an inner DownloadService2.ListenerStub that forwards each call to the
 * enclosing client. getService hands out that stub, which is the object to pass to
 * DownloadManager's registerListener and task methods.
 */
package cc.qualevex.download.services;

import cc.qualevex.download.model.DownloadingItem;

import java.util.List;

public abstract class DownloadClient {

    private ListenerImpl listener;
    public DownloadClient() {
        listener = new ListenerImpl();
    }

    public abstract void onItemAdded(DownloadingItem item);
    public abstract void onItemRemoved(DownloadingItem item);
    public abstract void onItemCompleted(DownloadingItem item);
    public abstract void onItemsLoaded(List<DownloadingItem> items);
    public abstract void onItemProgress(DownloadingItem item, DownloadProgressData data);

    /**
     * Returns the same stub instance on every call, so registration and later add, pause or cancel
     * calls all use one listener identity.
     */
    public DownloadService2 getService() {
        return listener;
    }

    class ListenerImpl extends DownloadService2.ListenerStub {

        @Override
        public void onItemAdded(DownloadingItem item) {
            DownloadClient.this.onItemAdded(item);
        }

        @Override
        public void onItemRemoved(DownloadingItem item) {
            DownloadClient.this.onItemRemoved(item);
        }

        @Override
        public void onItemsLoaded(List<DownloadingItem> list) {
            DownloadClient.this.onItemsLoaded(list);
        }

        @Override
        public void onItemCompleted(DownloadingItem item) {
            DownloadClient.this.onItemCompleted(item);
        }

        @Override
        public void onItemProgress(DownloadingItem item, DownloadProgressData data) {
            DownloadClient.this.onItemProgress(item, data);
        }
    }

}
