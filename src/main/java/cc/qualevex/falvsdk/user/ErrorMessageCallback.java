/*
 * Implemented by callers of a picture upload to receive its outcome in one call.
 */
package cc.qualevex.falvsdk.user;

/**
 * Receives the upload error, or null, together with the uploaded picture's URL.
 */
public interface ErrorMessageCallback {
    void onResult(UserException exception, String result);
}
