/*
 * Defines the one-way callbacks a download service makes to a client: an item added, removed,
 * completed or making progress, and the initial list of items. ListenerStub decodes incoming
 * transactions into those callbacks, and its Proxy encodes the same calls on the sending side.
 * Every transaction begins with the interface token, and single-item calls then carry a 1/0
 * presence flag before the item. Progress calls follow the item with the progress data. The write
 * order in Proxy.send and the read order in onTransact must stay in step.
 */
package cc.qualevex.download.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cc.qualevex.download.model.DownloadingItem;

import java.util.List;

/**
 * Binder contract through which the download service reports to a client. ListenerStub is the
 * client's receiving side (DownloadClient) and Proxy the service's calling side. Calls are one-way,
 * so the service never waits on a client.
 */
public interface DownloadService2 extends IInterface {

	public static abstract class ListenerStub extends Binder implements DownloadService2 {

		private static final String DESCRIPTOR = "cc.qualevex.download.services.DownloadService2";

		/**
		 * The five codes are consecutive from FIRST_CALL_TRANSACTION, so one range check in
		 * onTransact can tell whether a code belongs to this interface.
		 */
		static final int TRANSACTION_onItemAdded = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_onItemRemoved = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onItemCompleted = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_onItemsLoaded = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_onItemProgress = IBinder.FIRST_CALL_TRANSACTION + 4;

		public ListenerStub() {
			// Registering this object under DESCRIPTOR is what lets asInterface hand back the
			// object itself, with no Proxy, inside the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, the local object in the same process, else a Proxy.
		 */
		public static DownloadService2 asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof DownloadService2) {
				return (DownloadService2) iin;
			}
			// In another process queryLocalInterface finds nothing, so calls are wrapped in a
			// Proxy that writes parcels to the remote binder.
			return new DownloadService2.ListenerStub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Answers the framework's interface query with the descriptor, before the range check
			// that would otherwise pass this code to Binder.
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// A code outside the five defined ones goes to Binder's default handling rather than
			// being decoded here.
			if (code < TRANSACTION_onItemAdded || code > TRANSACTION_onItemProgress) {
				return super.onTransact(code, data, reply, flags);
			}
			// The token written by the sender is checked first; a parcel written for another
			// interface fails here before any item is read.
			data.enforceInterface(DESCRIPTOR);
			if (code == TRANSACTION_onItemsLoaded) {
				// The list is read with the same typed-list format that the Proxy's onItemsLoaded
				// writes with writeTypedList.
				this.onItemsLoaded(data.createTypedArrayList(DownloadingItem.CREATOR));
				return true;
			}
			// Every other call carries one item, with the same 1/0 presence flag as IDownloadManager.
			DownloadingItem item = null;
			// A flag of 0 means the sender passed a null item, so the callback receives null.
			if (0 != data.readInt()) {
				item = DownloadingItem.CREATOR.createFromParcel(data);
			}
			switch (code) {
			case TRANSACTION_onItemAdded:
				this.onItemAdded(item);
				break;
			case TRANSACTION_onItemRemoved:
				this.onItemRemoved(item);
				break;
			case TRANSACTION_onItemCompleted:
				this.onItemCompleted(item);
				break;
			default:
				// Only the progress call reaches the default branch, and its progress data follows
				// the item in the parcel.
				this.onItemProgress(item, DownloadProgressData.CREATOR.createFromParcel(data));
				break;
			}
			return true;
		}

		private static class Proxy implements DownloadService2 {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.mRemote;
			}

			@Override
			public void onItemAdded(DownloadingItem item) throws RemoteException {
				send(TRANSACTION_onItemAdded, item, null);
			}

			@Override
			public void onItemRemoved(DownloadingItem item) throws RemoteException {
				send(TRANSACTION_onItemRemoved, item, null);
			}

			@Override
			public void onItemCompleted(DownloadingItem item) throws RemoteException {
				send(TRANSACTION_onItemCompleted, item, null);
			}

			@Override
			public void onItemProgress(DownloadingItem item, DownloadProgressData progress) throws RemoteException {
				send(TRANSACTION_onItemProgress, item, progress);
			}

			@Override
			public void onItemsLoaded(List<DownloadingItem> items) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedList(items);
					// FLAG_ONEWAY with a null reply parcel means transact returns without waiting
					// for the client to run the callback.
					this.mRemote.transact(TRANSACTION_onItemsLoaded, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					// The parcel comes from the shared pool, so it goes back in finally even when
					// transact throws.
					data.recycle();
				}
			}

			/**
			 * Writes the token, the item with its presence flag, then the progress if there is one,
			 * in the order onTransact reads them.
			 */
			private void send(int code, DownloadingItem item, DownloadProgressData progress) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (item != null) {
						data.writeInt(1);
						item.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					if (progress != null) {
						progress.writeToParcel(data, 0);
					}
					// One-way as well: no reply is read, so nothing the client does can block the
					// caller.
					this.mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}
	}

	void onItemAdded(DownloadingItem item) throws RemoteException;
	void onItemRemoved(DownloadingItem item) throws RemoteException;
	void onItemCompleted(DownloadingItem item) throws RemoteException;
	void onItemsLoaded(List<DownloadingItem> items) throws RemoteException;
	void onItemProgress(DownloadingItem item, DownloadProgressData progress) throws RemoteException;
}
