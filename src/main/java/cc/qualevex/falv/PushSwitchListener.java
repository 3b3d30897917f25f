/*
 * Reacts to the settings screen's push switch by saving the new state, then registering or
 * unregistering push to match it.
 */
package cc.qualevex.falv;

import android.widget.CompoundButton;

import cc.qualevex.library.utils.PushManager;
import cc.qualevex.library.utils.SpUtil;

/**
 * 推送开关监听
 */
class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PersonalSettingActivity activity;
    /**
     * Each listener creates one PushManager and reuses it for every toggle.
     */
    final PushManager pushManager = new PushManager();

    PushSwitchListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The flag under config_prefs/push_enable is written before the register or unregister
        // call, whatever that call then does.
        SpUtil.putValue(activity, "config_prefs", "push_enable", isChecked);
        if (isChecked) {
            pushManager.register(activity);
        } else {
            pushManager.unregister(activity);
        }
    }
}
