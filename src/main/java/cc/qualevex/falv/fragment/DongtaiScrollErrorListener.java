/*
 * Receives failures of Dongtai.loadMore and ignores them. boundary is unchanged, so the next
 * request asks for the same page.
 */
package cc.qualevex.falv.fragment;

import com.android.volley.VolleyError;
import cc.qualevex.falvsdk.api.ApiClient;

class DongtaiScrollErrorListener implements ApiClient.ErrorCallback {
	final Dongtai dongtai;

	DongtaiScrollErrorListener(Dongtai dongtai) {
		this.dongtai = dongtai;
	}

	@Override
	public void handleError(VolleyError error) {
	}

}
