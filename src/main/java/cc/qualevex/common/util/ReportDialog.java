package cc.qualevex.common.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cc.qualevex.common.NewsDetailActivityWebview;
import cc.qualevex.library.AppResources;

/**
 * Report reason picker. The context must be a NewsDetailActivityWebview, because the constructor
 * casts it.
 */
public class ReportDialog extends Dialog implements View.OnClickListener {
	
	Context context;
	private NewsDetailActivityWebview webview;

	public ReportDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		webview = (NewsDetailActivityWebview) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.select_report_picker);
		findViewById(AppResources.IdRes.select_one).setOnClickListener(this);
		findViewById(AppResources.IdRes.select_two).setOnClickListener(this);
		findViewById(AppResources.IdRes.select_three).setOnClickListener(this);
		findViewById(AppResources.IdRes.select_four).setOnClickListener(this);
		findViewById(AppResources.IdRes.select_five).setOnClickListener(this);
		findViewById(AppResources.IdRes.select_six).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The first five options send reasons 1 to 5 in layout order and leave the dialog open;
		// the sixth only dismisses it.
		if(id == AppResources.IdRes.select_one) {
			webview.report(1);
		}else if(id == AppResources.IdRes.select_two) {
			webview.report(2);
		}else if(id == AppResources.IdRes.select_three) {
			webview.report(3);
		}else if(id == AppResources.IdRes.select_four) {
			webview.report(4);
		}else if(id == AppResources.IdRes.select_five) {
			webview.report(5);
		}else if(id == AppResources.IdRes.select_six) {
			dismiss();
		}
	}
	
}
