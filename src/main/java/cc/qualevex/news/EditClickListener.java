/*
 * On click, opens the activity's comment dialog titled with the edit_comment string, but only
 * after AppUtils.checkLogin passes.
 */
package cc.qualevex.news;

import android.view.View;

import cc.qualevex.library.utils.AppUtils;

class EditClickListener implements View.OnClickListener {
	
	final CommentActivity2 activity;
	
	EditClickListener(CommentActivity2 activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// 检查登录
		if (AppUtils.checkLogin(activity)) {
			activity.showCommentDialog(activity.getString(R.string.edit_comment));
		}
	}

}
