/*
 * Wraps a PopupWindow built from the pop_select_event layout, which has two option rows. Tapping
 * either row closes the popup. The window is built once in the constructor. showAt then opens it
 * below an anchor view, and dismiss closes it.
 */
package cc.qualevex.news.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cc.qualevex.news.R;

public class SelectEventPopup {

    private Context context;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private LinearLayout eventOneView;
    private LinearLayout eventTwoView;
    private String TAG = SelectEventPopup.class.getSimpleName();

    public SelectEventPopup(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_select_event, null);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set, even a fully transparent one. On older platform versions,
        // a PopupWindow without one does not close on outside touches or the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        eventOneView = (LinearLayout) view.findViewById(R.id.event_one);
        eventTwoView = (LinearLayout) view.findViewById(R.id.event_two);

        eventOneView.setOnClickListener(new EventOneClickListener(this));
        eventTwoView.setOnClickListener(new EventTwoClickListener(this));
    }

    private AdapterView.OnItemClickListener onItemClickListener;


    public void showAt(View anchor) {
        popupWindow.showAsDropDown(anchor);
        // Focus and outside-touch flags are changed after the window is already showing, so
        // update() below is needed to apply them to the open window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Replaces any listener left from an earlier show.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


}
