/*
 * Handles the answer to Dongtai's first request. A code of 0, or a missing code, is parsed with
 * Gson into DongtaiEntity, and the fragment then gets its footer, rows, next cursor and a new
 * adapter. Any other code is parsed as UserException and shown as a centered toast.
 */
package cc.qualevex.falv.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cc.qualevex.falv.R;
import cc.qualevex.falv.adapter.DongtaiListAdapter;
import cc.qualevex.falv.beans.DongtaiEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class DongtaiLoadListener implements ApiClient.ResultCallback {
	final Dongtai dongtai;

	DongtaiLoadListener(Dongtai dongtai) {
		this.dongtai = dongtai;
	}

	@Override
	public boolean handleResult(JSONObject response) {

		Logger.debug("Dongtai", response.toString());
		Gson gson = new Gson();
		int code = response.optInt("code", 0);
		if (code == 0) {
			dongtai.entity = gson.fromJson(response.toString(),
					DongtaiEntity.class);

			// An empty result shows the tip view and hides the view with id view.
			if (dongtai.entity.getCount() == 0 || dongtai.entity == null) {
				TextView tip = (TextView) dongtai.rootView
						.findViewById(R.id.tip);
				View view = dongtai.rootView.findViewById(R.id.view);
				tip.setVisibility(View.VISIBLE);
				view.setVisibility(View.GONE);
			}
			// Fewer than 10 entries means there is no further page, so no load-more footer is
			// added. Below 5, a blank footer padded 250 px fills the space. For example, a count
			// of 3 gets the filler, and a count of 7 gets neither.
			if (dongtai.entity.getCount() < 10
					| dongtai.entity.getCount() == 0) {
				if (dongtai.entity.getCount() < 5) {
					TextView footer = new TextView(dongtai.context);
					footer.setGravity(Gravity.CENTER);
					footer.setPadding(0, 250, 0, 250);
					footer.setOnClickListener(null);
					dongtai.listView.initFooterView(footer);
				}
			} else {
				// With 10 or more entries, the clickable load-more footer is attached.
				dongtai.listView.initFooterView(dongtai.footerView);
				dongtai.listView.mayHaveMorePages();
			}
			dongtai.lists.addAll(dongtai.entity.getLists());
			// The answer's boundary becomes the cursor that loadMore appends next.
			dongtai.boundary = CommonUtils.toLongOrZero(dongtai.entity
					.getBoundary());
			Logger.debug("boundary", dongtai.boundary + "boundary");
			// The adapter is created only here. The refresh and scroll listeners call
			// notifyDataSetChanged on it, so they depend on this answer having arrived first.
			dongtai.adapter = new DongtaiListAdapter(dongtai.context,
					dongtai.lists);
			dongtai.listView.setAdapter(dongtai.adapter);

		} else {

			UserException error = gson.fromJson(
					response.toString(), UserException.class);
			CommonUtils.showCenterToast(dongtai.context, error.toString());
		}
		return false;
	}

}
