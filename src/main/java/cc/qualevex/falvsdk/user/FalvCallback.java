/*
 * Callback that pairs a FalvEntity result with a UserException for failure.
 */
package cc.qualevex.falvsdk.user;

public interface FalvCallback {
    public void onResult(FalvEntity falvEntity,UserException exception);
}
