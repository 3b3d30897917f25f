/*
 * A Handler that holds a CheckVersionActivity and overrides nothing.
 */
package cc.qualevex.falv;

import android.os.Handler;

class CheckVersionHandler extends Handler {
    final CheckVersionActivity checkVersionActivity;
    CheckVersionHandler(CheckVersionActivity cv)
    {checkVersionActivity=cv;}
}
