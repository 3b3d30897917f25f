/*
 * Result for calls that return no data; the listeners here pass null on success and a
 * UserException on failure.
 */
package cc.qualevex.falvsdk.user;

public interface UserExceptionCallback {
    public void onResult(UserException exception);
}
