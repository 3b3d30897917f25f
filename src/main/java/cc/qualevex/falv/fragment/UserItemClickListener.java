/*
 * Opens the user center screen for the tapped follower and passes that follower's user id as the
 * userId extra.
 */
package cc.qualevex.falv.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cc.qualevex.falv.UserCenter;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final FollowResponseListener owner;

    UserItemClickListener(FollowResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.fragment.context, UserCenter.class);
        // The position is a direct index into fragment.followers, so the list rows must match that
        // list one to one.
        intent.putExtra("userId", owner.fragment.followers.get(position).getUser_id());
        owner.fragment.context.startActivity(intent);
    }

}
