/*
 * Holds the push receive permission name as a constant inside a nested holder class.
 */
package cc.qualevex.falv;

public final class PushConstants {

    public static final class PermissionNames {


        public static final String MIPUSH_RECEIVE_PERMISSION = "com.umeng.message.example.permission.MIPUSH_RECEIVE";
    }


}
