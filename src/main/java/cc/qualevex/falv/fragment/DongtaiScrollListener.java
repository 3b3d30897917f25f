/*
 * Handles the answer to Dongtai.loadMore. A page with code 0, or no code, is appended to the rows
 * and moves the cursor forward. Other codes show the parsed UserException as a centered toast.
 */
package cc.qualevex.falv.fragment;

import cc.qualevex.falv.beans.DongtaiEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class DongtaiScrollListener implements ApiClient.ResultCallback {
	final Dongtai dongtai;

	DongtaiScrollListener(Dongtai dongtai) {
		this.dongtai = dongtai;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		Logger.debug("upRefresh boundary　response.toString()",
				response.toString());
		int code = response.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {
			dongtai.entity = gson.fromJson(response.toString(),
					DongtaiEntity.class);
			// A page of fewer than 10 entries counts as the last one, so the load-more footer is
			// removed. For example, a page of 4 ends paging.
			if (dongtai.entity.getCount() < 10
					| dongtai.entity.getCount() == 0) {
				dongtai.listView.removeView(dongtai.footerView);
			}
			dongtai.boundary = CommonUtils.toLongOrZero(dongtai.entity
					.getBoundary());
			Logger.debug("onScroll", dongtai.boundary + "boundary");
			Logger.debug("upRefresh boundary ==", "" + dongtai.boundary);
			// Rows are appended, so earlier pages stay above the new ones in the same adapter.
			dongtai.lists.addAll(dongtai.entity.getLists());
			dongtai.adapter.notifyDataSetChanged();
			dongtai.listView.setAdapter(dongtai.adapter);
		} else {
			UserException error = gson.fromJson(
					response.toString(), UserException.class);
			CommonUtils.showCenterToast(dongtai.context, error.toString());
		}
		return false;
	}

}
