/*
 * A tap on the follower footer sends the follow request again with FollowFragment's current
 * boundary.
 */
package cc.qualevex.falv.fragment;

import android.view.View;

class FollowFollowerMoreClickListener implements View.OnClickListener {
	final FollowFragment fragment;

	FollowFollowerMoreClickListener(FollowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadFollowData(null);
	}
}
