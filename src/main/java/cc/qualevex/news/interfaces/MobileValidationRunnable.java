/*
 * Opens the phone-number edit screen for the JavaScript bridge. It passes the stored user's mobile
 * number when a user is saved.
 */
package cc.qualevex.news.interfaces;

import android.content.Intent;
import android.util.Log;

import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;

class MobileValidationRunnable implements Runnable {

    final JavaScriptinterface scriptinterface;

    MobileValidationRunnable(JavaScriptinterface scriptinterface) {
        this.scriptinterface = scriptinterface;
    }


    @Override
    public void run() {
        Log.d(scriptinterface.TAG, "mobileValidation mobileValidation");
        Intent intent = new Intent();
        // Resolved only by this action and category pair. If no activity declares them,
        // startActivity throws ActivityNotFoundException.
        intent.setAction("android.intent.action.view");
        intent.addCategory("android.intent.category.EditPhoneActivity");
        UserEntity user = UserPrefs.getUser(scriptinterface.mContext);
        // With no stored user, the extra is omitted and the screen opens without a number.
        if (user != null) {
            intent.putExtra("phone_number", user.getMobile());
        }
        scriptinterface.mContext.startActivity(intent);
    }
}
