/*
 * Pairs a UserEntity with a UserException; the listeners here set at most one of the two.
 */
package cc.qualevex.falvsdk.user;

public interface UserResultCallback {
    public void onResult(UserEntity result,UserException exception);
}
