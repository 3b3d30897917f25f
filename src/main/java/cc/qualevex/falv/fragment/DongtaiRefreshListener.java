/*
 * Handles the answer to Dongtai.refresh. On code 0, or no code, the new page replaces the rows and
 * the existing adapter redraws. Other codes show the parsed UserException as a toast.
 */
package cc.qualevex.falv.fragment;

import cc.qualevex.falv.beans.DongtaiEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class DongtaiRefreshListener implements ApiClient.ResultCallback {
	final Dongtai dongtai;

	DongtaiRefreshListener(Dongtai dongtai) {
		this.dongtai = dongtai;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		Logger.debug("tag123", response.toString());
		int code = response.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {
			dongtai.entity = gson.fromJson(response.toString(),
					DongtaiEntity.class);
			// Clearing before addAll makes the first page replace the rows rather than extend
			// them. The adapter used here is the one DongtaiLoadListener created.
			dongtai.lists.clear();
			dongtai.boundary = CommonUtils.toLongOrZero(dongtai.entity
					.getBoundary());
			dongtai.lists.addAll(dongtai.entity.getLists());
			dongtai.adapter.notifyDataSetChanged();
		} else {

			UserException error = gson.fromJson(
					response.toString(), UserException.class);
			CommonUtils.showCenterToast(dongtai.context, error.toString());
		}
		return false;
	}

}
