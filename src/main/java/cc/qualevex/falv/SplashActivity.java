/*
 * Launch screen that shows either a start page in a WebView or an offline image, then sends a
 * delayed MSG_JUMP_TO_MAIN to the SplashHandler created in the constructor. onCreate stores a
 * first-run flag for each version code, scales the bottom logo and sorts the screen by its
 * height-to-width ratio. It then branches on network state. Offline shows the image picked by that
 * ratio and queues the jump after 3 seconds. Online builds a start-page URL from the screen size
 * and passes it to UrlCheckThread, and SplashWebViewClient queues the jump once, guarded by
 * jumpQueued. A random UUID is stored on the first launch and kept after that.
 */
package cc.qualevex.falv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falv.view.SnowView;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * splash
 */
public class SplashActivity extends BaseActivity {

	private static final String TAG = "SplashActivity";
	
	private static final int MSG_JUMP_TO_MAIN = 0;
	/**
	 * MODE_SPECIAL selects splash_no_net_1 and MODE_OTHER selects splash_no_net_2 in
	 * showOfflineSplash.
	 */
	private static final int MODE_SPECIAL = 1;
	private static final int MODE_OTHER = 2;

	//logo image
	private static final double LOGO_HEIGHT_RATIO = 0.184375;
	private ImageView logoImage;
	private int screenType;//屏幕规格
	
	private SharedPreferences uuidPrefs;
	private SharedPreferences.Editor uuidEditor;
	private boolean isSpecialDay = false;
	WebView webView;
	String startPageUrl;
	boolean isFirstRun;
	/**
	 * Built in onCreate as is_first_run followed by the version code, so each new version code
	 * gets its own flag.
	 */
	private String firstRunKey = "";
	Handler handler;
	/**
	 * Stops onPageFinished from queuing more than one jump message when several pages finish in
	 * the same WebView.
	 */
	private boolean jumpQueued = false;
	private View noNetView;
	private View noNetView1;
	private View noNetView2;
	private Context context;
	
	/**
	 * Created in the constructor, so handler is already set before onCreate and any callback that
	 * posts to it.
	 */
	public SplashActivity(){
		handler = new SplashHandler(this);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FoApp.getInstance().addActivity(this);
		context = this;
		SharedPreferences settings = getSharedPreferences("falv_config",
				Context.MODE_PRIVATE);
		uuidPrefs = getSharedPreferences("UUID", Context.MODE_PRIVATE);
		uuidEditor = uuidPrefs.edit();
		int verisionCode = CommonUtils.getVersionCode(context);
		Logger.debug(TAG, "SplashActivity verisionCode" + verisionCode);
		// With version code 12 the key is is_first_run12; a new version code has no stored value
		// yet, so getBoolean returns the default true once and the flag is then written as false.
		firstRunKey = "is_first_run" + verisionCode;
		isFirstRun = settings.getBoolean(firstRunKey, true);
		if (isFirstRun) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(firstRunKey, false);
			// commit writes the flag at once, before the rest of startup runs.
			editor.commit();
		}
		setContentView(R.layout.splash_layout_webview);
		noNetView = findViewById(R.id.splash_no_net);
		noNetView1 = findViewById(R.id.splash_no_net_1);
		noNetView2 = findViewById(R.id.splash_no_net_2);
		logoImage = (ImageView) findViewById(R.id.iv_bottom_logo);
		webView = (WebView) findViewById(R.id.splash_net);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		handleLogoImage(dm);
		//处理不同的分辨率
		double scale = dm.heightPixels * 1.0/ dm.widthPixels;
		//过高的屏幕和过宽的屏幕
		screenType = MODE_SPECIAL;
		// A ratio of 1280/800 = 1.6 is at most 1.67 and gives MODE_OTHER; 1920/1080 ≈ 1.778 fails
		// the first test and passes the second, giving MODE_SPECIAL; taller ratios such as 2.0
		// keep the MODE_SPECIAL default.
		if(Double.compare(1.67, scale)>=0){
			screenType = MODE_OTHER;
		}else if(Double.compare(1.78, scale)>=0){
			screenType = MODE_SPECIAL;
		}
		Logger.info(TAG,"scale=" + scale + ",type=" + screenType);
		int netType = NetworkUtils.getNetworkType(this);
		if (netType == NetworkUtils.NETWORK_NONE) {
			//没网
			showOfflineSplash();
		} else {
			// The width and height from CommonUtils go into the start-page query string.
			int screenheight = CommonUtils.getScreenHeight(this);
			int screenwidth= CommonUtils.getScreenWidth(this);
			noNetView.setVisibility(View.GONE);
			startPageUrl = "http://m.vendor.example/start_page?width=" + screenwidth + "&height=" + screenheight;
			Logger.debug(TAG, "url = " + startPageUrl);
			loadStartPage(startPageUrl);
		}
		// Runs on both branches, after the network check.
		saveUuid();
	}
	
	/**
	 * Writes a random UUID under the UUID key only when none is stored, so later launches keep the
	 * same value.
	 */
	private void saveUuid() {
		String uuidValue = uuidPrefs.getString("UUID", null);
		if (uuidValue == null) {
			UUID uuid = UUID.randomUUID();
			uuidEditor.putString("UUID", uuid.toString());
			uuidEditor.commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView when the splash is destroyed.
		webView.destroy();
	}
	
	/**
	 * 展示离线图片
	 */
	final void showOfflineSplash() {
		// onCreate sets screenType to one of the two modes before calling this, so one offline
		// image is shown and the other hidden.
		if (screenType == MODE_SPECIAL) {
			noNetView1.setVisibility(View.VISIBLE);
			noNetView2.setVisibility(View.GONE);
		} else if (screenType == MODE_OTHER) {
			noNetView1.setVisibility(View.GONE);
			noNetView2.setVisibility(View.VISIBLE);
		} 
		noNetView.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		// Uses the same 3000 ms delay that onPageFinished uses in the online branch.
		handler.sendEmptyMessageDelayed(MSG_JUMP_TO_MAIN, 3000);
	}
	
	private void loadStartPage(final String url) {
		// The URL goes to a UrlCheckThread, started with this activity, which runs off the main
		// thread.
		new UrlCheckThread(this, url).start();
	}
	

	/**
	 * 处理logo的大小
	 * @param dm
	 */
	private void handleLogoImage(DisplayMetrics dm) {
		// On a screen 1280 pixels high the target is 1280 * 0.184375 = 236 pixels.
		int logoHeight = (int) (dm.heightPixels * LOGO_HEIGHT_RATIO);
		Logger.info(TAG, "logoHeight = " + logoHeight);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// inJustDecodeBounds reads only the size of splash_net_logo, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.splash_net_logo,
				opts);
		int originHeight = opts.outHeight;
		// Integer division: a 600-pixel source over 236 gives 2, so the logo is decoded at half
		// size; 300 over 236 gives 1 and the resource is used as is; 0, when the source is shorter
		// than the target, decodes at full size because inSampleSize below 1 counts as 1.
		int scale = originHeight / logoHeight;
		Logger.info(TAG, "handleLogoImg scale = " + scale);
		if (1 == scale) { // load without thumb
			logoImage.setImageResource(R.drawable.splash_net_logo);
		} else { // load thumb image
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = scale;
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.splash_net_logo, opts);
			logoImage.setImageBitmap(bitmap);
		}
	}
	
	class SplashWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				String url) {
			// Loads every link in the same WebView and reports it handled.
			if (null != view) {
				view.loadUrl(url);
				return true;
			} else {
				return false;
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			Logger.debug(TAG, "onPageFinished");
			// The first finished page queues the jump message 3 seconds later.
			if (!jumpQueued) {
				jumpQueued = true;
				handler.sendEmptyMessageDelayed(MSG_JUMP_TO_MAIN, 3000);
			}
			super.onPageFinished(view, url);
		}		
	}
	
	private void showSplash(Handler handler) {
		// When checkSpecialDate matches, the special layout with falling snow is shown and a
		// finish runs after 6000 ms; otherwise the plain layout is shown and a finish runs after
		// 3000 ms, both posted on the passed handler.
		checkSpecialDate();
		if (isSpecialDay) {
			setContentView(R.layout.splash_layout_special);
			SnowView sv = (SnowView) findViewById(R.id.showView);
			sv.startSnow();
			handler.postDelayed(new FinishWithAnimationRunnable(this), 6000);
		} else {
			setContentView(R.layout.splash_layout);
			handler.postDelayed(new FinishRunnable(this), 3000);
		}
		return;
	}

	private void checkSpecialDate() {
		Date curDate = new Date(System.currentTimeMillis());
		// yyyyMMdd strings sort in date order, so a plain string compare checks the range, with
		// both ends included.
		String strDate = new SimpleDateFormat("yyyyMMdd").format(curDate);
		String left = "20150218";
		String right = "20150305";
		if (strDate.compareTo(left) >= 0 && strDate.compareTo(right) <= 0)
			isSpecialDay = true;
		else
			isSpecialDay = false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the whole app through FoApp and consumes the key, instead of returning to a
		// previous screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			FoApp.getInstance().exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
