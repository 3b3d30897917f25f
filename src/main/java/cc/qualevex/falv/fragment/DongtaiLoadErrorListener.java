/*
 * Receives failures of Dongtai's first request and does nothing with them, so the list gets no
 * adapter or rows.
 */
package cc.qualevex.falv.fragment;

import com.android.volley.VolleyError;
import cc.qualevex.falvsdk.api.ApiClient;

class DongtaiLoadErrorListener implements ApiClient.ErrorCallback {
	final Dongtai dongtai;

	DongtaiLoadErrorListener(Dongtai dongtai) {
		this.dongtai = dongtai;
	}

	@Override
	public void handleError(VolleyError error) {
	}

}
