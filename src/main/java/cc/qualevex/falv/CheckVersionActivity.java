/*
 * Shows the installed version and checks the server for a newer build, letting the user start a
 * download. onCreate finishes at once with a toast when there is no network; otherwise it shows
 * the loading layout and sends a request that carries the installed version name. The response and
 * error listeners receive this activity. onClick then starts UpdateAppService with downloadUrl and
 * versionName, or reports that the app is current when downloadUrl is empty.
 */
package cc.qualevex.falv;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.UpdateAppService;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.entity.CheckVersionEntity;
import cc.qualevex.library.utils.AppUtils;

import com.google.gson.Gson;

public class CheckVersionActivity extends BaseActivity implements
		OnClickListener {
	static final String logTag = CheckVersionActivity.class.getSimpleName();
	private TextView versionLabel, versionCodeText;
	TextView versionNameText, descriptionText;

	private View loadingView, errorView, loadingLayout, errorLayout;
	/**
	 * Read by onClick; a null or empty downloadUrl means no update is offered.
	 */
	String downloadUrl, versionName;

	private ApiClient apiClient;
	private Context context;
	Gson gson;
	CheckVersionEntity versionEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.check_version_layout);

		ViewGroup contentLayout = (ViewGroup) findViewById(R.id.content);

		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText(R.string.check_new);
		versionLabel = (TextView) findViewById(R.id.version_label);
		versionNameText = (TextView) findViewById(R.id.version_name);
		versionNameText.setText(getVersionName());
		descriptionText = (TextView) findViewById(R.id.update_description);
		loadingLayout = findViewById(R.id.loading_layout);
		errorLayout = findViewById(R.id.error_layout);
		gson = new Gson();
		// Without a network the activity closes before any request is made, so the loading state
		// is never shown.
		if (!FoApp.isNetworkAvailable()) {
			AppUtils.showToastResId(this, R.string.network_error);
			finish();
		} else {
			setLoadingState(true, false);
			requestVersionInfo();
		}
	}

	/**
	 * The two flags are applied independently, so both layouts can be visible at once, and with
	 * both false neither covers the content.
	 */
	final void setLoadingState(boolean isLoading, boolean isError) {
		if (isLoading) {
			loadingLayout.setVisibility(View.VISIBLE);
		} else {
			loadingLayout.setVisibility(View.GONE);
		}
		if (isError) {
			errorLayout.setVisibility(View.VISIBLE);
		} else {
			errorLayout.setVisibility(View.GONE);
		}
	}

	public void onBackButtonClick(View v) {
		finish();
	}

	/**
	 * Each activity instance gets its own handler, bound to it through the constructor argument.
	 */
	private Handler handler = new CheckVersionHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.online_connect:
			// TextUtils.isEmpty covers both null and empty, so until a URL is known the tap only
			// says the app is up to date.
			if (TextUtils.isEmpty(downloadUrl)) {
				AppUtils.showToastResId(this, R.string.it_is_latest_version);
			} else {
				Intent intent = new Intent(this, UpdateAppService.class);
				intent.putExtra("url", downloadUrl);
				intent.putExtra("version", versionName);
				startService(intent);
			}
			break;
		default:
			break;
		}
	}

	private void requestVersionInfo() {
		getVersionCode();
		String strUrl = "https://api.vendor.example/v1/fota?os_type=android&version="
				+ getVersionName();
		apiClient = new ApiClient(context);
		apiClient.sendRequest(0, strUrl, null,
				new CheckVersionResponseListener(this),
				new CheckVersionErrorListener(this));
	}

	/**
	 * Reads this app's own PackageInfo with no extra flags; a NameNotFoundException is only
	 * printed.
	 */
	final String getVersionName() {
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionName;
	}

	private int getVersionCode() {
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionCode;
	}
}
