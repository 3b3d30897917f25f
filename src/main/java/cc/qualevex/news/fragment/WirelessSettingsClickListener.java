/*
 * Click handler that starts the system wireless and network settings screen from the bound
 * InfoListFragment.
 */
package cc.qualevex.news.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WirelessSettingsClickListener implements View.OnClickListener {

    final InfoListFragment mFragment;

    WirelessSettingsClickListener(InfoListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Fragment.startActivity needs the fragment attached to an activity; otherwise it throws
        // IllegalStateException.
        mFragment.startActivity(intent);
    }

}
