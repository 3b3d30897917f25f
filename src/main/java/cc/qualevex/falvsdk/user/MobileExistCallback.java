/*
 * Receives the server's "existed" flag for a mobile number looked up by
 * VerifyApi.checkMobileExist.
 */
package cc.qualevex.falvsdk.user;

public interface MobileExistCallback {
    public void onResult(Boolean isExist);
}
