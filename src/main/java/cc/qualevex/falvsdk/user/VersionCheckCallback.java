package cc.qualevex.falvsdk.user;

/**
 * Receives either parsed VersionInfo or a UserException from VersionCheckResponseListener.
 */
public interface VersionCheckCallback {

    void onResult(VersionInfo versionResult, UserException exception);
}
