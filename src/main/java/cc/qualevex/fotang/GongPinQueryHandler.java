/*
 * Receives the result of a GongPin query for GongPinActivity. Each returned item becomes a GongPin
 * built from its id, title, image and thumb. The new items then either replace the activity's
 * gongPins list or are added to its end, depending on the append flag given at construction, and
 * mAdapter is refreshed.
 */
package cc.qualevex.fotang;

import android.util.Log;

import cc.qualevex.fotang.entity.FoTangException;
import cc.qualevex.fotang.entity.GongPin;
import cc.qualevex.fotang.entity.GongPinChildEntity;
import cc.qualevex.fotang.entity.GongPinEntity;
import cc.qualevex.fotang.picture.GongPinCallback;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

class GongPinQueryHandler implements GongPinCallback {
    final GongPinActivity activity;
	/**
	 * false for a fresh query, such as a type change, and true when more results are added to the
	 * current list.
	 */
	final boolean append;

    GongPinQueryHandler(GongPinActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onGongPinResult(GongPinEntity entity, FoTangException e) {
        if (entity != null) {
            // mList is overwritten with just this batch, even when appending, so it holds only the
            // latest result.
            activity.mList = entity.getLists();
            Log.d(GongPinActivity.TAG, "查询到" + activity.mList.size() + " 条符合条件的数据");
            List<GongPin> gongPinLists = new ArrayList<GongPin>();
            for (int i = 0; i < activity.mList.size(); i++) {
                GongPin gp = (new GongPin(activity.mList.get(i).getId(), activity.mList.get(i)
                        .getTitle(), activity.mList.get(i).getImage(), activity.mList.get(i).getThumb()));
                Logger.debug(GongPinActivity.TAG, " FoTangPictureAPI gp.url" + gp.getUrl());
                Logger.debug(GongPinActivity.TAG, " FoTangPictureAPI gp.urlShow" + gp.getUrlShow());
                Logger.debug(GongPinActivity.TAG, gp.toString());
                gongPinLists.add(gp);
            }
            // Example: with 10 entries shown and 5 returned, append false leaves 5 entries and
            // append true leaves 15.
            if (!append) {
                activity.gongPins.clear();
                activity.mAdapter.notifyDataSetChanged();
            }
            activity.gongPins.addAll(gongPinLists);
            activity.mAdapter.notifyDataSetChanged();
        } else {
            // With a null entity the shown list and mList stay as they were; only a debug line is
            // written.
            Logger.debug(GongPinActivity.TAG, "查询错误: ");
        }
    }
}
