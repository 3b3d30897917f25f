/*
 * Click handler for the first option row of SelectEventPopup. It only closes the popup.
 */
package cc.qualevex.news.view;

import android.view.View;

class EventOneClickListener implements View.OnClickListener {

    final SelectEventPopup popup;

    EventOneClickListener(SelectEventPopup popup) {
        this.popup = popup;

    }


    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
