/*
 * Asks the ConnectivityManager for the active network. A missing manager or an unconnected network
 * counts as none. Only TYPE_WIFI gives 1, so ethernet or Bluetooth also report NETWORK_MOBILE.
 * getNetworkState returns the same value.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network as a number: 0 none, 1 wifi, 2 any other connection.
 */
public class NetworkUtils {

	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;

	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}

	public static int getNetworkState(Context context) {
		return getNetworkType(context);
	}
}
