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
    public boolean handleResult(JSONObject jsonobject)
    {
        // A missing "code" counts as 0, which shows the success toast. Any other value shows the
        // failure toast.
        int i = jsonobject.optInt("code", 0);
        Logger.debug(adapter.tag, (new StringBuilder("attentionGroup AttentionGroup response")).append(jsonobject).toString());
        if(i == 0)
            CommonUtils.showToastOnce(adapter.context, R.string.attention_group_success);
        else
            CommonUtils.showToastOnce(adapter.context, R.string.attention_group_failed);
        return false;
    }
}
