/*
 * Opens the system wireless settings screen from MyPostingActivity when clicked, by starting an
 * activity for ACTION_WIRELESS_SETTINGS.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.view.View;

class MyPostingNetworkSettingsListener implements View.OnClickListener {
    final MyPostingActivity activity;

    MyPostingNetworkSettingsListener(MyPostingActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent( android.provider.Settings.ACTION_WIRELESS_SETTINGS );
        activity.startActivity(intent);
    }
}
