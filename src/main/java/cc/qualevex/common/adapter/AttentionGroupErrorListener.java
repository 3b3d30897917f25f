/*
 * Error callback for the follow-group request from SearchGroupAdapter.followGroup; it only writes
 * the Volley error to the debug log under the adapter's tag, so the user sees nothing.
 */
package cc.qualevex.common.adapter;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class AttentionGroupErrorListener implements ApiClient.ErrorCallback {
    final SearchGroupAdapter adapter;

    AttentionGroupErrorListener(SearchGroupAdapter searchGroupAdapter)
    {
        adapter = searchGroupAdapter;
    }

    @Override
    public void handleError(VolleyError error)
    {
        Logger.debug(adapter.tag, (new StringBuilder("attentionGroup AttentionGroup response")).append(error).toString());
    }
}
