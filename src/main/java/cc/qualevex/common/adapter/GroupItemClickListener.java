/*
 * Opens the group list screen for the tapped group row, naming the target activity by package and
 * class strings and passing the row's group id as the "group_id" extra.
 */
package cc.qualevex.common.adapter;

import android.content.Intent;
import android.view.View;


class GroupItemClickListener implements View.OnClickListener {
    final SearchGroupAdapter adapter;
    final int position;

    GroupItemClickListener(SearchGroupAdapter searchGroupAdapter, int position)
    {
        adapter = searchGroupAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClassName("cc.qualevex.falv", "cc.qualevex.group.GroupListActivity");
        intent.putExtra("group_id", adapter.items.get(position).getId());
        adapter.context.startActivity(intent);
    }
}
