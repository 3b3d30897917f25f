/*
 * On click, shows a centred popup with one DetailListAdapter row's detail text, which is element 1
 * of its string array. The popup's button is wired to a PopupDismissListener that closes it. A new
 * popup is inflated on every click.
 */
package cc.qualevex.calendar.adapter;

import cc.qualevex.calendar.R;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;


class ShowDetailPopupListener implements View.OnClickListener {
    final DetailListAdapter adapter;
    final int position;
    ShowDetailPopupListener(DetailListAdapter owner,int index) {
        adapter = owner;
        position =index;
    }
    @Override
    public void onClick(View arg0) {

		View popView = LayoutInflater.from(adapter.context).inflate(
				R.layout.calendar_select_yi_ji_date, null);

		final PopupWindow popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView detail = (TextView) popView
				.findViewById(R.id.calendar_yidetail);
		Button btnSubmit = (Button) popView
				.findViewById(R.id.calendar_sure_btn);

		detail.setText(adapter.items.get(position)[1]);

		// Outside touch plus focus lets a touch outside the popup or a back press dismiss it. The
		// background drawable is set so those touches are handled, and colour 0 keeps it
		// transparent.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation(arg0, Gravity.CENTER, 0, 30);

		// 完成按钮的点击事件
		btnSubmit
				.setOnClickListener(new PopupDismissListener(this,popupWindow));

	}
}
