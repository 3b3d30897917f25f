/*
 * Push-notification click handler that shows the custom payload of a message as a long toast in
 * the supplied context when the message carries a custom action.
 */
package cc.qualevex.umeng;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;

class CustomActionClickHandler extends UmengNotificationClickHandler {
    final MyApplication application;

    CustomActionClickHandler(MyApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomAction(Context context, com.umeng.message.entity.UMessage message) {
        Toast.makeText(context, message.custom, Toast.LENGTH_LONG).show();
    }
}
