/*
 * Fills XianZongGongPinActivity's gongPins list from an offering query result. Each returned child
 * becomes a GongPin built from its id, title, image and thumb. When append is false the existing
 * list is cleared first; the new pins are then added and the adapter notified. A null result
 * leaves the list unchanged.
 */
package cc.qualevex.fotang;

import android.util.Log;

import cc.qualevex.fotang.entity.FoTangException;
import cc.qualevex.fotang.entity.GongPin;
import cc.qualevex.fotang.entity.GongPinEntity;
import cc.qualevex.fotang.picture.GongPinCallback;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

class GongPinLoadCallback implements GongPinCallback {

	final boolean append;

	final XianZongGongPinActivity activity;
	
	GongPinLoadCallback(XianZongGongPinActivity activity, boolean append) {
		this.activity = activity;
		this.append = append;
	}

	@Override
	public void onGongPinResult(GongPinEntity result, FoTangException e) {
		// 不追加时先清空原来已有的数据，再加入新的数据

		if (result != null) {
			activity.childEntities = result.getLists();
			Log.d(XianZongGongPinActivity.TAG, "查询到" + activity.childEntities.size()
					+ "条符合条件的数据");
			List<GongPin> entitys = new ArrayList<GongPin>();
			for (int i = 0; i < activity.childEntities.size(); i++) {
				GongPin pin = new GongPin(activity.childEntities.get(i).getId(),
						activity.childEntities.get(i).getTitle(),
						activity.childEntities.get(i).getImage(),
						activity.childEntities.get(i).getThumb());

				Logger.debug(XianZongGongPinActivity.TAG, pin.toString());

				entitys.add(pin);
			}

			if (append == false) {
				activity.gongPins.clear();
				activity.gongPinAdapter.notifyDataSetChanged();
			}

			// This runs even when the result holds no items, so a non-appending load that returns
			// zero items leaves an empty list; with append true, 20 shown plus 10 returned gives
			// 30.
			activity.gongPins.addAll(entitys);
			activity.gongPinAdapter.notifyDataSetChanged();

		} else {
			Logger.debug(XianZongGongPinActivity.TAG, "");
		}
	}
}
