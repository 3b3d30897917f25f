// Stand-in for xUtils' HttpUtils (com.lidroid.xutils, not served by any registry): downloads over HttpURLConnection
// (so the JVM's proxy settings apply) on a shared pool of request threads, each through an HttpHandler.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
	private static int poolSize = 3;
	private static ExecutorService executor = Executors.newFixedThreadPool(poolSize);

	/** Sets the number of requests that run at once; later ones wait in turn. */
	public HttpUtils configRequestThreadPoolSize(int size) {
		synchronized (HttpUtils.class) {
			if (size > 0 && size != poolSize) {
				poolSize = size;
				executor.shutdown();
				executor = Executors.newFixedThreadPool(size);
			}
		}
		return this;
	}

	/**
	 * Downloads url into target. With autoResume a partly written target is continued from its length; with
	 * autoRename the file takes the name the server gives in Content-Disposition.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>(url, target, autoResume, autoRename, callBack);
		synchronized (HttpUtils.class) {
			executor.execute(handler);
		}
		return handler;
	}
}
