/*
 * Click handler for the second option row of SelectEventPopup. It only closes the popup.
 */
package cc.qualevex.news.view;

import android.view.View;

class EventTwoClickListener implements View.OnClickListener {

    final SelectEventPopup popup;

    EventTwoClickListener(SelectEventPopup popup) {
        this.popup = popup;

    }



    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
