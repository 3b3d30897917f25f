/*
 * Background thread that probes the start page URL with one GET and reports to the splash handler.
 * It sends message 1 for HTTP 200, and message 2 for any other status or an I/O failure.
 */
package cc.qualevex.falv;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class UrlCheckThread extends Thread {
	final SplashActivity activity;
	final String url;

	UrlCheckThread(SplashActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		try {
			HttpParams httpParameters = client.getParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 1000);
			HttpConnectionParams.setSoTimeout(httpParameters, 1000);
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				// It posts a message instead of touching views, because this runs off the UI
				// thread.
				activity.handler.sendEmptyMessage(1);
			} else {
				activity.handler
						.sendEmptyMessage(2);
			}
		} catch (IOException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}
}
