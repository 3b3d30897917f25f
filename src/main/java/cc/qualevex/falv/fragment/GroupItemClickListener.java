/*
 * Opens the group list screen for the tapped row and passes that group's id as an int extra named
 * group_id.
 */
package cc.qualevex.falv.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cc.qualevex.group.GroupListActivity;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final FollowResponseListener owner;

    GroupItemClickListener(FollowResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.fragment.context, GroupListActivity.class);
        // The row position is used directly as an index into fragment.groups. The id string must
        // be numeric, or Integer.parseInt throws.
        intent.putExtra("group_id", Integer.parseInt(owner.fragment.groups.get(position).getId()));
        owner.fragment.startActivity(intent);

    }
}
