/*
 * Result callback for the follow-group request from SearchGroupAdapter.followGroup: it logs the
 * response and shows a one-time toast for success or failure, judged only by the JSON "code"
 * field.
 */
package cc.qualevex.common.adapter;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class AttentionGroupResponseListener implements ApiClient.ResultCallback {
    final SearchGroupAdapter adapter;

    AttentionGroupResponseListener(SearchGroupAdapter searchGroupAdapter)
    {
        adapter = searchGroupAdapter;
    }

    @Override
    public boolean handleResult(JSONObject result)
    {
        // optInt falls back to 0 when "code" is absent or not numeric, so a response without the
        // field is reported as success.
        int code = result.optInt("code", 0);
        Logger.debug(adapter.tag, (new StringBuilder("attentionGroup AttentionGroup response")).append(result).toString());
        if(code == 0)
            CommonUtils.showToastOnce(adapter.context, R.string.attention_group_success);
        else
            CommonUtils.showToastOnce(adapter.context, R.string.attention_group_failed);
        return false;
    }
}
