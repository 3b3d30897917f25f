/*
 * Uploads a file as the raw body of a POST or PUT, with the session token as a header when given.
 * It then reads the JSON answer and returns one of three things: the URL field the caller names, a
 * UserException parsed from an error body, or null. Network failures become a UserException
 * carrying the network_error text. Only failing to open the file throws out of the method.
 */
package cc.qualevex.falvsdk.api;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.Logger;

/**
 * Sends a file as the raw request body, signed with the session token (ApiClient.SESSION_HEADER).
 * Runs on the caller's thread. Returns the URL the server gives the file, a UserException for an
 * error body or a failed connection, or null for an answer without the URL. A file that cannot be
 * read throws.
 */
public class HttpUploader {
    private static final String TAG = "HttpUploader";

    /** POSTs an avatar; the answer's avater_url is returned. */
    public static Object uploadFile(File file, String url, String token, Context context) throws IOException {
        // The field name avater_url is taken exactly as the server's answer spells it.
        return upload("POST", file, url, token, context, "avater_url");
    }

    /** PUTs an image; the answer's link is returned. */
    public static Object uploadImageWithPut(File file, String url, String token, Context context) throws IOException {
        return upload("PUT", file, url, token, context, "link");
    }

    private static Object upload(String method, File file, String url, String token, Context context,
                                 String urlField) throws IOException {
        // Opened before the try, so a missing file throws to the caller instead of becoming a
        // UserException.
        InputStream in = new FileInputStream(file);
        String body;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Fixed-length streaming sends the body without buffering it in memory; the file's
            // length must fit in an int.
            conn.setFixedLengthStreamingMode((int) file.length());
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            if (token != null) {
                conn.setRequestProperty(ApiClient.SESSION_HEADER, token);
            }
            OutputStream out = conn.getOutputStream();
            copy(in, out);
            out.close();
            int status = conn.getResponseCode();
            // From status 400 on, the answer is in the error stream, so error bodies such as
            // {code, text} can still be parsed below.
            InputStream answer = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // getErrorStream can give null, which leaves an empty body; that fails as JSON and
            // ends as null.
            if (answer != null) {
                copy(answer, bytes);
                answer.close();
            }
            conn.disconnect();
            body = bytes.toString("UTF-8");
        } catch (IOException e) {
            Logger.debug(TAG, "HttpException = " + e);
            UserException userException = new UserException();
            userException.setText(context.getResources().getString(R.string.network_error));
            return userException;
        } finally {
            // The file stream closes on every path, including the early return of the
            // network-error UserException.
            in.close();
        }
        Logger.debug(TAG, "response = " + body);
        try {
            JSONObject json = new JSONObject(body);
            // A nonzero code makes Gson map the whole answer onto UserException, so its fields
            // follow the body's keys.
            if (json.optInt("code", 0) != 0) {
                return new Gson().fromJson(body, UserException.class);
            }
            // A success answer without the named field returns null.
            return json.has(urlField) ? json.getString(urlField) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
