/*
 * Shows the installed app version and asks a remote endpoint whether a newer build exists.
 * onCreate fills the version label from the package manager, then either closes the screen with a
 * network-error toast or sends the request and shows the loading view. The response and any
 * failure go to two listener objects that each hold this activity. downloadUrl is package-private
 * and is read only when the download button is tapped, so whatever value it holds then decides
 * between opening the link and the "latest version" toast.
 */
package cc.qualevex.falv;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.entity.CheckVersionEntity;
import cc.qualevex.library.utils.AppUtils;

import com.google.gson.Gson;

/**
 * 软件更新页面。
 */
public class CheckVersionActivity_backup extends BaseActivity {

	static final String TAG = CheckVersionActivity_backup.class.getSimpleName();
	private Context context;
	CheckVersionEntity versionInfo;
    private TextView titleView;
    private TextView versionLabel;
    TextView versionName;
    TextView updateDescription;
    private View resultLayout;
    private View loadingLayout;
    private View emptyLayout;
    private ApiClient requestManager;
    Gson gson;
    String downloadUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		setContentView(R.layout.check_version_layout);
		ViewGroup contents = (ViewGroup) findViewById(R.id.content);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(R.string.check_new);

		versionLabel = (TextView) findViewById(R.id.version_label);
		versionName = (TextView) findViewById(R.id.version_name);
		versionName.setText(getVersionName());

		updateDescription = (TextView) findViewById(R.id.update_description);
		loadingLayout = findViewById(R.id.loading_layout);

		gson = new Gson();

		// The connectivity check comes before any request, so an offline user gets a toast and the
		// screen closes instead of waiting on a request that cannot succeed.
		if (!FoApp.isNetworkAvailable()) {
			AppUtils.showToastResId(CheckVersionActivity_backup.this,
					R.string.network_error);
			finish();
		} else {
			requestVersionInfo();
			// With (true, false, false) only loadingLayout is changed, and it is made visible
			// while the request is pending.
			updateLoadingState(true, false, false);
		}
	}

	/**
	 * Only the loading view is toggled unless isEmpty is set: (true, false, false) shows
	 * loadingLayout and (false, false, true) hides it. isResult is never read.
	 */
	private void updateLoadingState(boolean isLoading, boolean isEmpty,
									boolean isResult) {
		if (isEmpty) {
			loadingLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			if (isLoading) {
				loadingLayout.setVisibility(View.VISIBLE);

			} else {
				loadingLayout.setVisibility(View.GONE);
			}
		}
	}

	public void onBackButtonClick(View v) {
		finish();
	}

	public void downloadNewVersion(View v) {
		Log.d(TAG, "downloadNewVersion" + downloadUrl);
		// A null or empty URL means no newer build is known, so the user gets the "latest version"
		// toast instead of a launch.
		if (TextUtils.isEmpty(downloadUrl)) {
			AppUtils.showToastResId(CheckVersionActivity_backup.this,
					R.string.it_is_latest_version);
		} else {
			// ACTION_VIEW with the parsed URI hands the link to whatever installed app handles
			// that URI.
			Intent downloadIntent = new Intent();
			downloadIntent.setAction(Intent.ACTION_VIEW);
			downloadIntent.setData(Uri.parse(downloadUrl));
			startActivity(downloadIntent);

		}
	}

	private void requestVersionInfo() {
		getVersionCode();
		// The query is keyed on the version name. For example, version name 1.6 is appended as
		// version=1.6.
		String checkUrl = "https://api.vendor.example/v1/fota?os_type=android&version="
				+ getVersionName();
		requestManager = new ApiClient(context);
		// The request is built fresh on each call. Its success and failure callbacks are the two
		// listener objects, each given this activity.
		requestManager.sendRequest(0, checkUrl, null,
				new CheckVersionBackupResponseListener(this),
				new CheckVersionCallback(this));

	}

	/**
	 * Reads versionName from the PackageInfo of this app's own package, requested with flags 0.
	 */
	final String getVersionName() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;

		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionName;
	}

	/**
	 * Same lookup as getVersionName, but it returns the integer versionCode.
	 */
	private int getVersionCode() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;

		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionCode;
	}

}
