/*
 * Receives failures of Dongtai.refresh and ignores them. The rows stay, but boundary was already
 * reset to 0.
 */
package cc.qualevex.falv.fragment;

import com.android.volley.VolleyError;
import cc.qualevex.falvsdk.api.ApiClient;

class DongtaiRefreshErrorListener implements ApiClient.ErrorCallback {
	final Dongtai dongtai;

	DongtaiRefreshErrorListener(Dongtai dongtai) {
		this.dongtai = dongtai;
	}

	@Override
	public void handleError(VolleyError error) {
	}

}
