/*
 * Defines the player control contract used across process boundaries and the Binder plumbing that
 * carries it. A client turns an IBinder into an IPlayerService with asInterface: in the same
 * process it gets the serving stub itself, otherwise a proxy that writes each call into a Parcel,
 * sends it with transact and reads the reply. On the serving side onTransact decodes the
 * transaction code, calls the matching abstract method on the subclass and writes the result back.
 * Proxy writes and stub reads must stay in the same order for each code, and both ends rely on the
 * shared descriptor and the numbered TRANSACTION_ constants.
 */
package cc.qualevex.library.play.service;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IPlayerService extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class PlayerServiceStub extends android.os.Binder implements cc.qualevex.library.play.service.IPlayerService {
        /**
         * Interface token: the proxy writes it at the start of every call, enforceInterface checks
         * it on arrival, and attachInterface and queryLocalInterface use it as the lookup key, so
         * both ends must carry the exact same string.
         */
        private static final java.lang.String DESCRIPTOR = "cc.qualevex.library.play.service.IPlayerService";

        /**
         * Construct the stub and attach it to the interface.
         */
        public PlayerServiceStub() {
            // Registers this stub under DESCRIPTOR so that queryLocalInterface on this binder
            // returns the stub, which lets asInterface in the same process skip parceling
            // entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an cc.qualevex.library.play.service.IPlayerService interface,
         * generating a proxy if needed.
         */
        public static cc.qualevex.library.play.service.IPlayerService asInterface(android.os.IBinder obj) {
            // A null binder maps to a null interface rather than to a proxy around nothing.
            if ((obj == null)) {
                return null;
            }

            // Returns the registered local object only when the binder lives in this process and
            // was attached under the same descriptor; for a binder from another process it yields
            // null.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null) && (iin instanceof cc.qualevex.library.play.service.IPlayerService))) {
                return ((cc.qualevex.library.play.service.IPlayerService) iin);
            }

            // Remote case: every call on the returned proxy becomes a synchronous transact on obj.
            return new PlayerServiceProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The stub is itself the binder, so passing asBinder() across processes hands out this
            // object's identity.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            // Each case follows the same order: check the token, call the implementation, write
            // the no-exception header, then write the result, and return true to report the code
            // as handled; the proxy reads the reply in that same order.
            switch (code) {
                // Answers the framework's descriptor query without a token check, since the caller
                // only asks which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);

                    return true;
                }

                case TRANSACTION_play: {
                    // enforceInterface throws a SecurityException if the incoming token differs
                    // from DESCRIPTOR, so a parcel meant for another interface never reaches
                    // play().
                    data.enforceInterface(DESCRIPTOR);
                    this.play();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_playChapter: {
                    data.enforceInterface(DESCRIPTOR);

                    // Reads the single int the proxy's playChapter wrote after the token; no range
                    // check happens here, and the implementation receives the raw index.
                    this.playChapter(data.readInt());
                    reply.writeNoException();

                    return true;
                }

                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pause();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_seekTo: {
                    data.enforceInterface(DESCRIPTOR);
                    // The position arrives as one int, so it cannot exceed Integer.MAX_VALUE
                    // milliseconds.
                    this.seekTo(data.readInt());
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_next: {
                    data.enforceInterface(DESCRIPTOR);
                    this.next();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_restart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.restart();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_isPlaying: {
                    data.enforceInterface(DESCRIPTOR);

                    boolean b = this.isPlaying();

                    reply.writeNoException();
                    // Booleans travel as int 1 or 0; the proxy turns any non-zero value back into
                    // true.
                    reply.writeInt((b ? 1 : 0));

                    return true;
                }

                case TRANSACTION_isPaused: {
                    data.enforceInterface(DESCRIPTOR);

                    boolean b = this.isPaused();

                    reply.writeNoException();
                    reply.writeInt((b ? 1 : 0));

                    return true;
                }

                case TRANSACTION_isReady: {
                    data.enforceInterface(DESCRIPTOR);

                    boolean b = this.isReady();

                    reply.writeNoException();
                    reply.writeInt((b ? 1 : 0));

                    return true;
                }

                case TRANSACTION_getChapterUrls: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> urls = this.getChapterUrls();
                    reply.writeNoException();
                    // writeStringList also encodes a null list, which the proxy's
                    // createStringArrayList turns back into null.
                    reply.writeStringList(urls);
                    return true;
                }

                case TRANSACTION_getChapterIndex: {
                    data.enforceInterface(DESCRIPTOR);

                    // Values pass through unchanged, so a sentinel result such as -1 reaches the
                    // caller as is.
                    int result = this.getChapterIndex();

                    reply.writeNoException();
                    reply.writeInt(result);

                    return true;
                }

                case TRANSACTION_getCurrentPosition: {
                    data.enforceInterface(DESCRIPTOR);

                    int position = getCurrentPosition();
                    reply.writeNoException();
                    reply.writeInt(position);

                    return true;
                }

                case TRANSACTION_getChapters: {
                    data.enforceInterface(DESCRIPTOR);

                    List<PlayChapter> list = getChapters();

                    reply.writeNoException();
                    // writeTypedList marshals each element through its own writeToParcel, so
                    // PlayChapter must be Parcelable and its CREATOR must read back exactly what
                    // that method writes.
                    reply.writeTypedList(list);

                    return true;
                }

                case TRANSACTION_getChapterTitle: {
                    data.enforceInterface(DESCRIPTOR);
                    String title = getChapterTitle();
                    reply.writeNoException();
                    // A null title is allowed: writeString encodes null and the proxy's readString
                    // returns null.
                    reply.writeString(title);
                    return true;
                }

                case TRANSACTION_isLastChapter: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isLastChapter();
                    reply.writeNoException();
                    reply.writeInt((result ? 1 : 0));
                    return true;
                }
            }

            // Codes not listed here, including framework codes other than INTERFACE_TRANSACTION,
            // fall to Binder's default handling, which deals with the framework's own codes and
            // reports the rest as not handled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Proxy class. </br>
         * represent a remote call object.
         * 
         */
        private static class PlayerServiceProxy implements cc.qualevex.library.play.service.IPlayerService {

            /**
             * Binder of the serving object, normally in another process; every method sends its
             * transaction through it.
             */
            private android.os.IBinder remote;

            PlayerServiceProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the remote binder, not this proxy, so comparisons and linkToDeath act on
                // the served object.
                return remote;
            }

            /**
             * Not part of IPlayerService; reports the same token that every call here writes
             * first.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void play() throws android.os.RemoteException {
                // Both parcels come from the shared pool and go back in the finally block, even
                // when transact or readException throws, so no parcel is left unreturned.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    // Flags 0 makes this a blocking two-way call: the thread waits until the
                    // stub's onTransact has run and filled reply.
                    remote.transact(TRANSACTION_play, data, reply, 0);

                    // Consumes the header written by writeNoException; if the serving side
                    // recorded an exception instead, it is rethrown here in the caller's thread.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void playChapter(int index) throws RemoteException {
                // Parcels are obtained before the try so the finally block can recycle both no
                // matter where the call fails.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written after the token to match the stub's data.readInt() for this code.
                    data.writeInt(index);
                    remote.transact(TRANSACTION_playChapter, data, reply, 0);

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pause() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(TRANSACTION_pause, data, reply, 0);

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void next() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(TRANSACTION_next, data, reply, 0);

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(TRANSACTION_stop, data, reply, 0);

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void restart() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(TRANSACTION_restart, data, reply, 0);

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void seekTo(int msec) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    // Same single-int layout as playChapter: token first, then msec.
                    data.writeInt(msec);
                    remote.transact(TRANSACTION_seekTo, data, reply, 0);

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPlaying() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(TRANSACTION_isPlaying, data, reply, 0);

                    reply.readException();

                    // Matches the stub's 1/0 encoding; it is read inside the try because the reply
                    // is recycled in finally.
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isPaused() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(TRANSACTION_isPaused, data, reply, 0);

                    reply.readException();

                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isReady() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(TRANSACTION_isReady, data, reply, 0);

                    reply.readException();

                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public List<String> getChapterUrls() throws RemoteException {
                android.os.Parcel data = Parcel.obtain();
                android.os.Parcel reply = Parcel.obtain();
                List<String> list;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(TRANSACTION_getChapterUrls, data, reply, 0);

                    reply.readException();

                    // Builds a new ArrayList from the reply, or null when the stub wrote a null
                    // list, so the caller never holds the serving side's list object.
                    list = reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return list;
            }

            @Override
            public int getChapterIndex() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                int index;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(TRANSACTION_getChapterIndex, data, reply, 0);

                    reply.readException();

                    // Read before the finally recycles reply; returning after the try keeps the
                    // value while the parcel goes back to the pool.
                    index = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return index;
            }

            @Override
            public int getCurrentPosition() throws RemoteException {
                android.os.Parcel data = Parcel.obtain();
                android.os.Parcel reply = Parcel.obtain();
                int currentPos;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(TRANSACTION_getCurrentPosition, data, reply, 0);

                    reply.readException();

                    currentPos = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return currentPos;
            }

            @Override
            public List<PlayChapter> getChapters() throws RemoteException {
                android.os.Parcel data = Parcel.obtain();
                android.os.Parcel reply = Parcel.obtain();

                List<PlayChapter> list;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(TRANSACTION_getChapters, data, reply, 0);

                    reply.readException();

                    // PlayChapter.CREATOR rebuilds each element from the parcel; the list is a
                    // fresh copy, so edits by the caller do not reach the service.
                    list = reply.createTypedArrayList(PlayChapter.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return list;
            }

            @Override
            public String getChapterTitle() throws RemoteException {
                android.os.Parcel data = Parcel.obtain();
                android.os.Parcel reply = Parcel.obtain();

                String chapterName;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(TRANSACTION_getChapterTitle, data, reply, 0);

                    reply.readException();

                    // May be null, mirroring a null title on the serving side.
                    chapterName = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return chapterName;
            }

            @Override
            public boolean isLastChapter() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean lastChapter;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(TRANSACTION_isLastChapter, data, reply, 0);

                    reply.readException();

                    // Decoded like the other boolean replies: any non-zero int means true.
                    lastChapter = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return lastChapter;
            }

        }

        /**
         * Codes are numbered consecutively from FIRST_CALL_TRANSACTION, so play is
         * FIRST_CALL_TRANSACTION + 0 and isLastChapter, sixteenth in the chain, is
         * FIRST_CALL_TRANSACTION + 15.
         */
        static final int TRANSACTION_play = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Each code is derived from the previous one, so inserting or reordering an entry
         * renumbers every code after it; proxy and stub must be built from the same chain or calls
         * land on the wrong method.
         */
        static final int TRANSACTION_playChapter = TRANSACTION_play + 1;

        static final int TRANSACTION_pause = TRANSACTION_playChapter + 1;

        static final int TRANSACTION_next = TRANSACTION_pause + 1;

        static final int TRANSACTION_stop = TRANSACTION_next + 1;

        static final int TRANSACTION_restart = TRANSACTION_stop + 1;

        static final int TRANSACTION_seekTo = TRANSACTION_restart + 1;

        static final int TRANSACTION_isPlaying = TRANSACTION_seekTo + 1;
        static final int TRANSACTION_isPaused = TRANSACTION_isPlaying + 1;

        static final int TRANSACTION_isReady = TRANSACTION_isPaused + 1;
        static final int TRANSACTION_getChapterUrls = TRANSACTION_isReady + 1;

        static final int TRANSACTION_getChapterIndex = TRANSACTION_getChapterUrls + 1;
        static final int TRANSACTION_getCurrentPosition = TRANSACTION_getChapterIndex + 1;

        static final int TRANSACTION_getChapters = TRANSACTION_getCurrentPosition + 1;
        static final int TRANSACTION_getChapterTitle = TRANSACTION_getChapters + 1;

        /**
         * Last code in the chain; a new call should take TRANSACTION_isLastChapter + 1 so earlier
         * codes keep their values.
         */
        static final int TRANSACTION_isLastChapter = TRANSACTION_getChapterTitle + 1;

    }

    /**
     * start playback, or resume it if the player is ready.
     * @throws android.os.RemoteException
     */
    public void play() throws android.os.RemoteException;

    /**
     * play the chapter at the given index of the playlist.
     * @param index
     * @throws android.os.RemoteException
     */
    public void playChapter(int index) throws android.os.RemoteException;

    /**
     * pause the playing chapter.
     * @throws android.os.RemoteException
     */
    public void pause() throws android.os.RemoteException;

    /**
     * play the next chapter in sequence.
     * @throws android.os.RemoteException
     */
    public void next() throws android.os.RemoteException;

    /**
     * stop the player and release the MediaPlayer.
     * @throws android.os.RemoteException
     */
    public void stop() throws android.os.RemoteException;

    /**
     * reset playing position to the beginning of the playing chapter
     * @throws android.os.RemoteException
     */
    public void restart() throws android.os.RemoteException;

    /**
     * msec crosses the process boundary as a single int written after the interface token.
     */
    public void seekTo(int msec) throws android.os.RemoteException;

    /**
     * check whether the player is ready. 
     * @return
     * @throws android.os.RemoteException
     */
    public boolean isReady() throws android.os.RemoteException;

    /**
     * check whether the player is playing
     * @return
     * @throws android.os.RemoteException
     */
    public boolean isPlaying() throws android.os.RemoteException;

    /**
     * check whether the player is paused.
     * @return
     * @throws android.os.RemoteException
     */
    public boolean isPaused() throws android.os.RemoteException;

    /**
     * get all the media urls from current playing chapter.
     * @return
     */
    List<String> getChapterUrls() throws RemoteException;

    /**
     * get current playing chapter index of the playlist.
     * @return
     * @throws android.os.RemoteException
     */
    public int getChapterIndex() throws android.os.RemoteException;

    /**
     * 获取当前播放章节所在当前课部分课程的位置
     * @return
     * @throws RemoteException
     */
    int getCurrentPosition() throws RemoteException;

    /**
     * get the playlist.
     * @return
     */
    List<PlayChapter> getChapters() throws android.os.RemoteException;

    /**
     * get the chapter title of the playing chapter.
     * @return
     * @throws android.os.RemoteException
     */
    public String getChapterTitle() throws android.os.RemoteException;

    /**
     * check whether the chapter is the last chapter.
     * @return
     * @throws RemoteException
     */
    public boolean isLastChapter() throws RemoteException;

}
