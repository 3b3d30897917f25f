/*
 * Downloads an update package over HTTP on a background thread into the xjkj folder on external
 * storage and reports to the owning UpdateAppService through its updateHandler. The thread stores
 * the target file in service.apkFile, raises the shared service.progress value, and reads
 * service.cancelled between buffer reads. When the loop ends without cancellation it sends message
 * 2 with the file, any exception sends message 4 with an error text, and a cancelled download is
 * deleted.
 */
package cc.qualevex.app;

import android.os.Environment;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

// 启动下载安装包线程
class AppUpdateDownloadThread extends Thread {
	@Override
	public void run() {
		try {
			InputStream is;
			long downloaded = 0;

			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			is = entity.getContent();
			if (is != null) {
				File rootFile = new File(Environment.getExternalStorageDirectory(), "/xjkj");
				if (!rootFile.exists() && !rootFile.isDirectory()) {
					rootFile.mkdir();
				}
				int index = url.lastIndexOf("/");
				// The file name is everything after the last slash, so ".../pkg/app.apk" gives
				// "app.apk"; with no slash, lastIndexOf returns -1 and the whole url is used.
				service.apkFile = new File(Environment.getExternalStorageDirectory(), "/xjkj/" + url.substring(index + 1));
				// Removing a file of the same name makes every download start from an empty file.
				if (service.apkFile.exists()) {
					service.apkFile.delete();
				}
				service.apkFile.createNewFile();
				BufferedInputStream bis = new BufferedInputStream(is);
				FileOutputStream fos = new FileOutputStream(service.apkFile);
				BufferedOutputStream bos = new BufferedOutputStream(fos);

				byte[] buffer = new byte[1024576];

				int count = 0;
				while ((count = bis.read(buffer)) != -1) {
					// The flag is checked after each read, so the chunk just read is dropped on
					// cancellation.
					if (service.cancelled) {
						break;
					}

					bos.write(buffer, 0, count);
					downloaded += count;

					// Example: 512000 bytes downloaded of a 1024000-byte length gives 50.
					int progress = (int) ((downloaded / (double) length) * 100);
					// A message is sent only when progress has moved at least 5 past the last
					// reported value: if 40 was reported, 43 sends nothing and 45 sends message 3
					// with 45.
					if (progress - service.progress >= 5) {
						service.progress = progress;
						Message msg = service.updateHandler.obtainMessage(3, service.progress);
						service.updateHandler.sendMessage(msg);
					}
				}

				bos.flush();
				bos.close();
				fos.flush();
				fos.close();
				is.close();
				bis.close();
			}

			if (!service.cancelled) {
				Message msg = service.updateHandler.obtainMessage(2, service.apkFile);
				service.updateHandler.sendMessage(msg);
			} else {
				service.apkFile.delete();
			}
		} catch (ClientProtocolException e) {
			// All three catch branches send the same message 4 with the same text.
			Message msg = service.updateHandler.obtainMessage(4, "下载更新文件失败");
			service.updateHandler.sendMessage(msg);
		} catch (IOException e) {
			Message msg = service.updateHandler.obtainMessage(4, "下载更新文件失败");
			service.updateHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = service.updateHandler.obtainMessage(4, "下载更新文件失败");
			service.updateHandler.sendMessage(msg);
		}
	}

	private final UpdateAppService service;

	private final String url;

	AppUpdateDownloadThread(UpdateAppService service, String url) {
		this.service = service;
		this.url = url;
	}
}
