package cc.qualevex.falv;

import android.view.View;

class HelpBookBackListener implements android.view.View.OnClickListener {

    final HelpBookActivity activity;

    @Override
    public void onClick(View view) {
        // Returns RESULT_OK (-1) only when resultChanged is set, else RESULT_CANCELED (0).
        int i = activity.resultChanged ? -1 : 0;
        activity.setResult(i, activity.getIntent());
        activity.finish();
    }

    HelpBookBackListener(HelpBookActivity activity) {
        this.activity = activity;
    }
}
