/*
 * Click handler for a group row's add button: a missing user or empty session token sends the user
 * to login; otherwise it copies the user's id and token onto the adapter, asks it to follow the
 * row's group and hides the add layout.
 */
package cc.qualevex.common.adapter;

import android.view.View;

import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

class GroupAddClickListener implements View.OnClickListener {
    final SearchGroupAdapter adapter;
    final SearchGroupAdapter.GroupViewHolder holder;
    final int position;

    GroupAddClickListener(SearchGroupAdapter searchGroupAdapter, int position, SearchGroupAdapter.GroupViewHolder viewHolder)
    {
        adapter = searchGroupAdapter;
        this.position = position;
        holder = viewHolder;
    }

    @Override
    public void onClick(View view)
    {
        if(adapter.user == null || adapter.user.getSession_token().length() <= 0)
        {
            CommonUtils.ensureLoggedIn(adapter.context);
            return;
        } else
        {
            adapter.userId = adapter.user.getUser_id();
            adapter.sessionToken = adapter.user.getSession_token();
            // followGroup reads userId and sessionToken from the adapter, so they must be assigned
            // before this call.
            adapter.followGroup(adapter.items.get(position));
            holder.addLayout.setVisibility(View.INVISIBLE);
            Logger.debug(adapter.tag, (new StringBuilder("isFastDoubleClick")).append(CommonUtils.isFastClick()).toString());
            return;
        }
    }
}
