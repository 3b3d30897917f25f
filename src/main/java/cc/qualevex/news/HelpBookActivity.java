/*
 * A help-center screen that shows a fixed help page in a WebView with JavaScript and file access
 * enabled, loaded once from onCreate. The title bar's right button is wired to
 * HelpBookBackListener. The back key and onBackPressed first step back through the WebView's
 * history and only finish when there is none left. On finish, the result is RESULT_OK if
 * dataChanged is set and RESULT_CANCELED otherwise. Page events go to HelpBookWebViewClient, and
 * updateLoadingState switches the overlays directly or defers the switch through the shared
 * handler.
 */
package cc.qualevex.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cc.qualevex.app.FoApp;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class HelpBookActivity extends Activity{
	
	public static final String EXTRA_NOTIFY_ID = "notify_id";
	public static final String EXTRA_FA_XUN_ID = "fa_xun_id";
	static final String TAG = HelpBookActivity.class.getSimpleName();
    private WebView webView;
    private DisplayImageOptions displayOptions;
    private int count;
    private String helpUrl;
	/**
	 * Created with the activity on the main thread, so runnables posted to it run on the UI thread
	 * and can touch views.
	 */
	private Handler handler = new Handler();
	private String lastUrl = "";
	View loadingView;
    View errorView;
	
	/**
	 * Chooses the result code sent back when the screen finishes: RESULT_OK when true,
	 * RESULT_CANCELED otherwise.
	 */
	boolean dataChanged = false;
	String statusText = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_book_webview_layout);
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.news_list_default_picture).showImageForEmptyUri(R.drawable.news_list_default_picture)
				.showImageOnFail(R.drawable.news_list_default_picture).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		setContentView(R.layout.help_book_webview_layout);
		// Registers with the app-wide activity list kept by FoApp.
		FoApp.getInstance().addActivity(this);
		helpUrl = "http://help.example/falv1.6";
		initTitleBar();
		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());
		settings.setAllowFileAccess(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// The client is attached before loadUrl, so the first page's events already reach
		// HelpBookWebViewClient.
		webView.setWebViewClient(new HelpBookWebViewClient(this));
		loadUrl();
	}
	
	private void loadUrl() {
		webView.loadUrl(helpUrl);
	}
	
	private void initTitleBar() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(R.string.help_center);
        
        Button btnSubmit = (Button) findViewById(R.id.right_btn);
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setText(R.string.close);
        btnSubmit.setOnClickListener(new HelpBookBackListener(this));
    }
	
	/**
	 * When a load has finished without error, both overlays are hidden at once; while still
	 * loading, the switch is posted to run 300 ms later through HelpBookSwitchViewRunnable.
	 */
	private void updateLoadingState(boolean isFinished, boolean hadError) {
        if (hadError) {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else if (isFinished) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        } else {
        	handler.postDelayed(new HelpBookSwitchViewRunnable(this), 300);
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy, and the WebView is not used again after this
		// call.
		webView.removeAllViews();
		webView.destroy();
	}

    public void onBackButtonClick(View view) {
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            // The launching intent is returned as the result data, with the code picked from
            // dataChanged.
            setResult(dataChanged?Activity.RESULT_OK:Activity.RESULT_CANCELED, getIntent());  // 设置结果，并进行传送
            finish();
        }
    }
    
    @Override
	public void onBackPressed() {
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			setResult(dataChanged?Activity.RESULT_OK:Activity.RESULT_CANCELED, getIntent());  // 设置结果，并进行传送
			finish();
		}
	}

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        // The back key is consumed only when the WebView has history; otherwise default handling
        // runs, which leads to onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

}
