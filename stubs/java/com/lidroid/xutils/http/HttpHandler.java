// Stand-in for xUtils' HttpHandler (com.lidroid.xutils, not served by any registry): one download running on
// HttpUtils' pool. It writes the body to the target file (appending after the bytes already there when asked to
// resume and the server answers 206), reports start, progress, success, failure or cancel to its callback on the
// main thread, and can be cancelled at any point: the cancel takes effect at once, and nothing is reported after it.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {
	public enum State {
		WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

		private final int value;

		State(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		public static State valueOf(int value) {
			for (State state : values()) {
				if (state.value == value) {
					return state;
				}
			}
			return null;
		}
	}

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final String url;
	private final String target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final RequestCallBack<T> callBack;
	private volatile State state = State.WAITING;
	private volatile HttpURLConnection connection;

	public HttpHandler(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<T> callBack) {
		this.url = url;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.callBack = callBack;
	}

	public State getState() {
		return state;
	}

	public RequestCallBack<T> getRequestCallBack() {
		return callBack;
	}

	public boolean isCancelled() {
		return state == State.CANCELLED;
	}

	/** Stops the transfer now: the state is CANCELLED, the open connection is closed and the callback gets onCancelled. */
	public void cancel() {
		synchronized (this) {
			state = State.CANCELLED;
		}
		HttpURLConnection open = connection;
		if (open != null) {
			open.disconnect();
		}
		if (callBack != null) {
			callBack.onCancelled();
		}
	}

	/** Moves to the next state unless cancelled, after which the state stays CANCELLED. */
	private synchronized boolean moveTo(State next) {
		if (isCancelled()) {
			return false;
		}
		state = next;
		return true;
	}

	@Override
	public void run() {
		if (!moveTo(State.STARTED)) {
			return;
		}
		post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		try {
			File file = new File(target);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			long have = autoResume && file.exists() ? file.length() : 0;
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (isCancelled()) {
				return;
			}
			if (have > 0) {
				connection.setRequestProperty("Range", "bytes=" + have + "-");
			}
			final int status = connection.getResponseCode();
			if (status >= 300) {
				throw new HttpException(status, connection.getResponseMessage());
			}
			boolean append = have > 0 && status == HttpURLConnection.HTTP_PARTIAL;
			long start = append ? have : 0;
			long length = connection.getContentLength();
			final long total = length < 0 ? -1 : start + length;
			if (!moveTo(State.LOADING)) {
				return;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file, append);
			long current = start;
			long reported = 0;
			try {
				byte[] buffer = new byte[8192];
				int n;
				while (!isCancelled() && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					// Progress goes out at most every 200 ms, a fixed interval here; xUtils takes
					// the interval from the callback's rate.
					if (now - reported >= 200) {
						reported = now;
						loading(total, current);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (isCancelled()) {
				return;
			}
			loading(total, current);
			File result = file;
			String disposition = connection.getHeaderField("Content-Disposition");
			if (autoRename && disposition != null && disposition.contains("filename=")) {
				String name = disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
				File renamed = new File(file.getParentFile(), new File(name).getName());
				if (file.renameTo(renamed)) {
					result = renamed;
				}
			}
			if (!moveTo(State.SUCCESS)) {
				return;
			}
			@SuppressWarnings("unchecked")
			final ResponseInfo<T> info = new ResponseInfo<T>((T) result, status);
			post(new Runnable() {
				public void run() {
					callBack.onSuccess(info);
				}
			});
		} catch (final Exception e) {
			if (!moveTo(State.FAILURE)) {
				return;
			}
			final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
			post(new Runnable() {
				public void run() {
					callBack.onFailure(error, String.valueOf(e.getMessage()));
				}
			});
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void loading(final long total, final long current) {
		post(new Runnable() {
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	/** Hands the event to the main thread, which drops it if the download was cancelled meanwhile. */
	private void post(final Runnable event) {
		if (callBack != null) {
			mainHandler.post(new Runnable() {
				public void run() {
					if (!isCancelled()) {
						event.run();
					}
				}
			});
		}
	}
}
