/*
 * Application-wide state kept in static and instance fields: onCreate records the singleton, reads
 * the network state once, sets up the shared image loader and starts UpdateService on every
 * launch. Screens register themselves with addActivity so that exit can close them all together,
 * and they send their volley requests through one queue that is built on first use. getInstance
 * and isNetworkAvailable read the singleton, so they depend on onCreate having run.
 */
package cc.qualevex.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.updatebook.UpdateService;

/**
 * The application: keeps the open activities, the volley request queue and the network state,
 * and sets up the image loader that the screens share.
 */
public class FoApp extends Application {

	/** Broadcast action that asks the feed lists to reload. */
	public static String IS_REFLESH = "cc.qualevex.is_reflesh";
	/** Broadcast action sent after the user's picture was cropped. */
	public static String CHANGE_IMAGE_STATE = "cc.qualevex.change_image_state";
	/** The last network type seen, 0 when there is none. */
	public static int mNetWorkState;

	private static FoApp instance;
	/**
	 * Activities are held in the order they were added, and exit is the only place that removes
	 * them, all at once.
	 */
	private final List<Activity> activities = new LinkedList<Activity>();
	private RequestQueue requestQueue;

	public static FoApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mNetWorkState = NetworkUtils.getNetworkState(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 每次启动同步一次课本目录，课本页等它的 UpdateBookService 广播
		startService(new Intent(this, UpdateService.class));
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** Finishes every activity that was added. */
	public void exit() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public <T> void addToRequestQueue(Request<T> request) {
		// The queue is built on the first request and then reused, so every request in the app
		// shares one queue bound to the application context.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		requestQueue.add(request);
	}

	public static boolean isNetworkAvailable() {
		return NetworkUtils.getNetworkType(instance) != NetworkUtils.NETWORK_NONE;
	}
}
