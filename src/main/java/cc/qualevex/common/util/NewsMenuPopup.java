/*
 * A popup menu for the news detail screen with share, collect, text size and report actions. The
 * constructor inflates the menu, sets the collect button's icon and label from the current state,
 * and places the view inside a ViewFlipper sized to the given width. Each tap is passed on to the
 * hosting NewsDetailActivityWebview. That screen is found by casting the Context, so the popup
 * only works when built from that activity.
 */
package cc.qualevex.common.util;

import cc.qualevex.falv.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cc.qualevex.common.NewsDetailActivityWebview;

public class NewsMenuPopup extends PopupWindow implements View.OnClickListener {

	protected ViewFlipper flipper;
	protected LayoutInflater inflater;
	protected View contentView;
	private static final String TAG = NewsMenuPopup.class.getSimpleName();
	private NewsDetailActivityWebview webview;
	private Context context;
	private TextView collectButton;

	private int textSize;

	public int getTextSize() {
		return textSize;
	}


	/**
	 * A collectState of 0 means not collected and shows the collect action. Any other value shows
	 * the cancel-collect action.
	 */
	public NewsMenuPopup(Context context, int width,int collectState) {
		super(context);

		flipper = new ViewFlipper(context);
		flipper.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(R.layout.group_select_menu_popwindow, null);
		this.context = context;

		collectButton = (TextView) contentView.findViewById(R.id.collect_btn);
		if (collectState == 0) {
			Drawable collectDrawable = this.context.getResources().getDrawable(
					R.drawable.news_collect_btn);
			// setCompoundDrawables draws a drawable using its own bounds, so the bounds must be
			// set first or the icon does not show.
			collectDrawable.setBounds(0, 0, collectDrawable.getMinimumWidth(),
					collectDrawable.getMinimumHeight());
			collectButton.setCompoundDrawables(collectDrawable, null, null, null);
			collectButton.setText(R.string.collect_btn_text);
		} else {
			Drawable collectDrawable = this.context.getResources().getDrawable(
					R.drawable.news_is_collect_btn);
			collectDrawable.setBounds(0, 0, collectDrawable.getMinimumWidth(),
					collectDrawable.getMinimumHeight());
			collectButton.setCompoundDrawables(collectDrawable, null, null, null);
			collectButton.setText(R.string.cancel_collect_btn_text);
		}

		contentView.findViewById(R.id.share_btn).setOnClickListener(this);
		collectButton.setOnClickListener(this);
		contentView.findViewById(R.id.size_btn).setOnClickListener(this);
		contentView.findViewById(R.id.report_btn).setOnClickListener(this);

		// The cast fails with ClassCastException if the popup is built from any other Context.
		webview = (NewsDetailActivityWebview) this.context;

		setFocusable(true);
		flipper.addView(contentView);
		flipper.setFlipInterval(6000000);
		setContentView(flipper);
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A non-null background lets the PopupWindow close on an outside touch or Back on older
		// platform versions. A transparent one keeps the layout's look.
		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		update();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.share_btn) {
			webview.share();
		} else if (id == R.id.collect_btn) {
			webview.favorThread();
		} else if (id == R.id.size_btn) {
			// The saved size, 2 if none is stored, is passed in so the size picker shows the
			// current choice.
			webview.showWordSizePopup();
			int textSize = TextSizeCache.getTextSize(context);
			webview.updateSizeSelection(textSize);
		} else if (id == R.id.report_btn) {
			webview.showReportDialog();
		}
	}

}
