/*
 * Click handler for a follower row's icon. At click time it reads the follower at the captured
 * position from the adapter's current list. It calls follow when is_followed is 0, and unfollow
 * when it is 1 or -1; any other value does nothing.
 */
package cc.qualevex.falv.adapter;

import android.view.View;

import cc.qualevex.library.utils.Logger;

class FollowToggleListener implements View.OnClickListener {
	final FollowerListAdapter owner;
	final int position;

	FollowToggleListener(FollowerListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Logger.debug("listFalv.get(index).getIs_followed()=", this.owner.followers.get(this.position).getIs_followed()+"");
        if (this.owner.followers.get(this.position).getIs_followed() == 0) {
            this.owner.follow(view, this.owner.followers.get(this.position));
        } else if (this.owner.followers.get(this.position).getIs_followed() == 1) {
            this.owner.unfollow(view, this.owner.followers.get(this.position));
        } else if (this.owner.followers.get(this.position).getIs_followed() == -1) {
            this.owner.unfollow(view, this.owner.followers.get(this.position));
        }
    }

}
