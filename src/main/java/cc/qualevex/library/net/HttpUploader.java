/*
 * Sends one file and optional text fields to a URL as a multipart POST and returns the server's
 * reply as a UTF-8 string. uploadFile builds the request entity and hands it to a new client whose
 * routes follow the platform's default ProxySelector. It runs the request synchronously on the
 * calling thread and turns any status but 200 into an UploadException that carries the reply body.
 * Each call creates its own client and shuts it down, so calls share no connection state.
 */
package cc.qualevex.library.net;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Multipart upload of one file.
 */
public class HttpUploader
{
	/**
	 * Posts the file as the part "file", each entry of params (may be null) as a text part, and
	 * returns the answer body.
	 */
	public static String uploadFile(File file, String url, Map<String, String> params)
			throws IOException, UploadException
	{
		HttpPost post = new HttpPost(url);
		MultipartEntity reqEntity = new MultipartEntity();
		reqEntity.addPart("file", new FileBody(file));
		if (params != null)
		{
			for (Map.Entry<String, String> param : params.entrySet())
			{
				// Each text part is encoded as UTF-8, so non-ASCII field values reach the server
				// intact.
				reqEntity.addPart(param.getKey(), new StringBody(param.getValue(), Charset.forName("UTF-8")));
			}
		}
		post.setEntity(reqEntity);
		DefaultHttpClient httpclient = new DefaultHttpClient();
		// through the system's proxy settings, as the platform's own connections go
		httpclient.setRoutePlanner(new ProxySelectorRoutePlanner(httpclient.getConnectionManager().getSchemeRegistry(), java.net.ProxySelector.getDefault()));
		try
		{
			HttpResponse response = httpclient.execute(post);
			int status = response.getStatusLine().getStatusCode();
			// The body is read before the status check so that the error message can include what
			// the server answered.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (status != HttpStatus.SC_OK)
			{
				throw new UploadException("upload failed, status " + status + ": " + body);
			}
			return body;
		}
		finally
		{
			// Shutting down in finally frees the connection whether the upload succeeded, got an
			// error status or threw.
			httpclient.getConnectionManager().shutdown();
		}
	}
}
