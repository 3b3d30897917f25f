/*
 * Defines a Binder IPC contract for a download service: callers fetch the lists of in-progress and
 * finished downloads, add a chapter, and add, pause or remove a task, each changing call carrying
 * a listener binder and returning an int. On the caller side, asInterface returns either the local
 * Stub object or a Proxy. The Proxy writes an interface token, the listener binder and a
 * presence-flagged item into a Parcel, then calls transact with a fixed code. On the service side,
 * Stub.onTransact reads those fields back in the same order and dispatches to the abstract
 * methods, so Proxy's write order and onTransact's read order must stay identical.
 */
package cc.qualevex.download.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cc.qualevex.download.model.ChapterItem;
import cc.qualevex.download.model.DownloadedItem;
import cc.qualevex.download.model.DownloadingItem;

import java.util.List;

public interface IDownloadManager  extends IInterface{

	/**
	 * Service-side base class: a concrete service extends it and implements the seven interface
	 * methods, and the Binder framework routes incoming calls into onTransact.
	 */
	public static abstract class Stub extends Binder implements IDownloadManager {

		/**
		 * Token that every Proxy call writes and onTransact checks with enforceInterface; if the
		 * two sides disagree on this string, enforceInterface throws and the call never reaches
		 * the implementation.
		 */
		private static final String DESCRIPTOR = "cc.qualevex.download.services.IDownloadManager";

		public Stub( ) {
			// Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
			// finds it when caller and service share a process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, the object itself when it lives in this process, and
		 * otherwise a Proxy that marshals every call across the process boundary.
		 */
		public static IDownloadManager asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IDownloadManager) {
				return (IDownloadManager) iin;
			}
			return new IDownloadManager.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Codes count up from FIRST_CALL_TRANSACTION, and a code maps to a method only by its
		 * value, so both processes must use this same numbering.
		 */
		static final int TRANSACTION_getDownloadingItems = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_getDownloadedItems = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_addChapter = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_pauseTask = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_removeTask = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_addTask = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 6;



		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Each case checks the token, reads arguments in the order Proxy wrote them, calls the
			// implementation, then writes writeNoException followed by the result.
			switch (code) {
			// A descriptor query is answered with DESCRIPTOR and needs no token check.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getDownloadingItems:
				data.enforceInterface(DESCRIPTOR);
				List<DownloadingItem> downloadingItems = this.getDownloadingItems();
				// writeNoException must come before the payload because Proxy calls readException
				// before it reads the list.
				reply.writeNoException();
				reply.writeTypedList(downloadingItems);
				return true;
			case TRANSACTION_getDownloadedItems:
				data.enforceInterface(DESCRIPTOR);
				List<DownloadedItem> downloadedItems = this.getDownloadedItems();
				reply.writeNoException();
				reply.writeTypedList(downloadedItems);
				return true;
			case TRANSACTION_addChapter:{
				data.enforceInterface(DESCRIPTOR);
				// The listener arrives as a raw binder and is turned back into a DownloadService2
				// by ListenerStub.asInterface.
				DownloadService2 listener = DownloadService2.ListenerStub.asInterface(data.readStrongBinder());
				ChapterItem chapterItem = null;
				// A leading int flags whether an item follows: 0 means Proxy passed null, so
				// chapterItem stays null and no item bytes are read; any other value means the
				// ChapterItem fields come next.
				if (0 != data.readInt()) {
					chapterItem = ChapterItem.CREATOR.createFromParcel(data);
				}
				int ret = this.addChapter(listener, chapterItem);
				reply.writeNoException();
				reply.writeInt(ret);
				return true;
			}
				
			case TRANSACTION_pauseTask:{
				data.enforceInterface(DESCRIPTOR);
				DownloadService2 listener = DownloadService2.ListenerStub.asInterface(data.readStrongBinder());
				DownloadingItem downloadingItem = null;
				if (0 != data.readInt()) {
					downloadingItem = DownloadingItem.CREATOR.createFromParcel(data);
				}
			
				int ret =this.pauseTask(listener, downloadingItem);
				reply.writeNoException();
				reply.writeInt(ret);
				return true;
			}
			case TRANSACTION_removeTask:{
				data.enforceInterface(DESCRIPTOR);
				DownloadService2 listener = DownloadService2.ListenerStub.asInterface(data.readStrongBinder());
				DownloadingItem downloadingItem = null;
				if (0 != data.readInt()) {
					downloadingItem = DownloadingItem.CREATOR.createFromParcel(data);
				}
				int ret = this.removeTask(listener, downloadingItem);
				reply.writeNoException();
				reply.writeInt(ret);
				return true;
			}
			case TRANSACTION_addTask:{
				data.enforceInterface(DESCRIPTOR);
				
				DownloadService2 listener = DownloadService2.ListenerStub.asInterface(data.readStrongBinder());
				DownloadingItem downloadingItem = null;
				if (0 != data.readInt()) {
					downloadingItem = DownloadingItem.CREATOR.createFromParcel(data);
				}
				int ret = this.addTask(listener, downloadingItem);
				reply.writeNoException();
				reply.writeInt(ret);
				return true;
			}
			// This case carries only the listener, with no item flag to read.
			case TRANSACTION_registerCallback:{
				data.enforceInterface(DESCRIPTOR);
				DownloadService2 listener = DownloadService2.ListenerStub.asInterface(data.readStrongBinder());
				int ret = this.registerCallback(listener);
				reply.writeNoException();
				reply.writeInt(ret);
				return true;
			}
			default:
				break;
			}
			// Unrecognised codes are handed to Binder's default implementation.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Caller-side implementation used when the service is in another process; every method
		 * obtains a data and a reply Parcel and recycles both in finally, so they return to the
		 * pool even when transact or readException throws.
		 */
		private static class Proxy implements IDownloadManager {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.mRemote;
			}

			/**
			 * Reports the same token that the Stub checks.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public List<DownloadingItem> getDownloadingItems() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				List<DownloadingItem> ret = null;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(Stub.TRANSACTION_getDownloadingItems, data, reply, 0);
					// Throws if the service reported an exception instead of writeNoException, so
					// in that case no result is read.
					reply.readException();
					// Rebuilds the list with the item CREATOR, mirroring writeTypedList on the
					// Stub side; a null list written by the service comes back as null.
					ret = reply.createTypedArrayList(DownloadingItem.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
				return ret;
			
			}
			
			@Override
			public List<DownloadedItem> getDownloadedItems() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				List<DownloadedItem> ret = null;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(Stub.TRANSACTION_getDownloadedItems, data, reply, 0);
					reply.readException();
					ret = reply.createTypedArrayList(DownloadedItem.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
				return ret;
			
			}



			@Override
			public int addChapter(DownloadService2 listener,ChapterItem item) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int ret = 0;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A null listener is sent as a null binder rather than skipped, which keeps
					// the field order fixed for onTransact.
					data.writeStrongBinder(listener != null?listener.asBinder():null);
					// Writes 1 followed by the item's fields, or only 0 for null, matching the
					// flag check in onTransact.
					if (item != null) {
						data.writeInt(1);
						item.writeToParcel(data, 0);
					}else{
						data.writeInt(0);
					}
					
					// Flags 0 make this a blocking two-way call, so the calling thread waits for
					// the service's reply.
					this.mRemote.transact(Stub.TRANSACTION_addChapter, data, reply, 0);
					reply.readException();
					ret = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return ret;
			}

			@Override
			public int pauseTask(DownloadService2 listener,DownloadingItem item) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int ret = 0;
				try {

					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(listener != null?listener.asBinder():null);
					if (item != null) {
						data.writeInt(1);
						item.writeToParcel(data, 0);
					}else{
						data.writeInt(0);
					}
					// Same layout as addChapter but with a DownloadingItem; only the transaction
					// code tells the service to pause.
					this.mRemote.transact(Stub.TRANSACTION_pauseTask, data, reply, 0);
					reply.readException();
					ret = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				
				return ret;
			}

			@Override
			public int removeTask(DownloadService2 listener,DownloadingItem item) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int ret = 0;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(listener != null?listener.asBinder():null);
					if (item != null) {
						data.writeInt(1);
						item.writeToParcel(data, 0);
					}else{
						data.writeInt(0);
					}
					// Identical payload to pauseTask; only the transaction code selects removal.
					this.mRemote.transact(Stub.TRANSACTION_removeTask, data, reply, 0);
					reply.readException();
					ret = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return ret;
			}

			@Override
			public int addTask(DownloadService2 listener,DownloadingItem item) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int ret = 0;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(listener!= null?listener.asBinder():null);
					if (item != null) {
						data.writeInt(1);
						item.writeToParcel(data, 0);
					}else{
						data.writeInt(0);
					}
					// Identical payload to pauseTask; only the transaction code selects adding the
					// task.
					this.mRemote.transact(Stub.TRANSACTION_addTask, data, reply, 0);
					reply.readException();
					ret = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return ret;
			}

			@Override
			public int registerCallback(DownloadService2 listener) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int ret = 0;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(listener!= null?listener.asBinder():null);
					// Sends only the token and the listener binder, matching the onTransact case
					// that reads no item flag.
					this.mRemote.transact(Stub.TRANSACTION_registerCallback, data, reply, 0);
					reply.readException();
					ret = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return ret;
			}
		}
	}
	
	
	/**
	 * Methods a service implements; Proxy and Stub pass the int results through unchanged and give
	 * them no meaning of their own.
	 */
	int registerCallback(DownloadService2 listener) throws RemoteException;
	int addChapter(DownloadService2 listener,ChapterItem item) throws RemoteException;
	int addTask(DownloadService2 listener,DownloadingItem item) throws RemoteException;
	int removeTask(DownloadService2 listener,DownloadingItem item) throws RemoteException;
	int pauseTask(DownloadService2 listener,DownloadingItem item) throws RemoteException;
	List<DownloadingItem> getDownloadingItems() throws RemoteException;
	List<DownloadedItem> getDownloadedItems() throws RemoteException;
}
