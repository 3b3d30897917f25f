/*
 * Handles the server reply to a delete-collection request. A code of 200 dismisses the dialog,
 * removes the item from the fragment's list, refreshes the adapter, wipes the list cache
 * preferences and shows a success toast. Any other code is only logged and the dialog stays open.
 */
package cc.qualevex.news.fragment;

import cc.qualevex.news.R;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.news.entity.InfoItem;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCollectResponseListener implements Response.Listener<JSONObject> {
    final InfoListFragment mFragment;
    final InfoItem mItem;
    final DialogInterface mDialog;

    DeleteCollectResponseListener(InfoListFragment fragment, DialogInterface dialog, InfoItem item) {
        mFragment = fragment;
        mDialog = dialog;
        mItem = item;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info(InfoListFragment.TAG, "del collect jsonObject = " + response);
        try {
            int code = response.getInt("code");
            if (code != 200) {
                Logger.error(InfoListFragment.TAG, "error: code = " + code);
            } else {
                mDialog.dismiss();
                mFragment.items.remove(mItem);
                mFragment.adapter.notifyDataSetChanged();
                Logger.debug(InfoListFragment.TAG, "faxunListCache" + mFragment.listCache);
                SharedPreferences.Editor editor = mFragment.listCachePrefs.edit();
                // Clears every key in the preferences, not one entry, so no list text cached there
                // still lists the removed item.
                editor.clear();
                editor.commit();
                AppUtils.showToastResId(mFragment.getActivity(), R.string.del_collect_succes);
                Logger.debug(InfoListFragment.TAG, "==删除收藏成功");
            }
        } catch (JSONException e) {
            // A reply without an integer code ends here; the exception is printed and the dialog
            // and list stay as they were.
            e.printStackTrace();
        }

    }
}
