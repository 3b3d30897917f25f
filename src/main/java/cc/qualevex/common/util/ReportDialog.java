/*
 * A dialog that lists report reasons for the news detail screen. Choices one to five call report
 * with codes 1 to 5, and the sixth choice only closes the dialog. The hosting screen is found by
 * casting the Context, so the dialog must be created from NewsDetailActivityWebview.
 */
package cc.qualevex.common.util;

import cc.qualevex.falv.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cc.qualevex.common.NewsDetailActivityWebview;

public class ReportDialog extends Dialog implements View.OnClickListener {
	
	Context context;
	private NewsDetailActivityWebview webview;

	public ReportDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// This cast throws ClassCastException for any other Context.
		webview = (NewsDetailActivityWebview) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The click listeners can only be attached after setContentView, because findViewById
		// returns views from this layout.
		setContentView(R.layout.select_report_picker);
		findViewById(R.id.select_one).setOnClickListener(this);
		findViewById(R.id.select_two).setOnClickListener(this);
		findViewById(R.id.select_three).setOnClickListener(this);
		findViewById(R.id.select_four).setOnClickListener(this);
		findViewById(R.id.select_five).setOnClickListener(this);
		findViewById(R.id.select_six).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.select_one) {
			webview.report(1);
		}else if(id == R.id.select_two) {
			webview.report(2);
		}else if(id == R.id.select_three) {
			webview.report(3);
		}else if(id == R.id.select_four) {
			webview.report(4);
		}else if(id == R.id.select_five) {
			webview.report(5);
		}else if(id == R.id.select_six) {
			dismiss();
		}
	}
	
}
