/*
 * Receives an upload's outcome as an UploadEntity together with a UserException.
 */
package cc.qualevex.falvsdk.user;

/**
 * 上传成功或者失败的回调
 * 
 */
public interface UploadCallback {
    void onResult(UploadEntity result, UserException exception);
}
