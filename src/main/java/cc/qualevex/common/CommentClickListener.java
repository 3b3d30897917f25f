/*
 * Toggles the comment screen's emoticon popup. A click hides the picture thumbnail and shows the
 * emoticon pager, then opens the popup at the bottom of the parent layout, or dismisses it if it
 * is already showing.
 */
package cc.qualevex.common;

import android.view.Gravity;
import android.view.View;

class CommentClickListener implements View.OnClickListener {

	final NewsDetailActivityComment comment;

	CommentClickListener(final NewsDetailActivityComment comment) {
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		comment.pictureThumb.setVisibility(View.GONE);
		comment.emoticonPager.setVisibility(View.VISIBLE);
		if (!comment.emoticonPopup.isShowing()) {
			// The height is set before each show so the popup uses the latest stored panel height.
			comment.emoticonPopup.setHeight(comment.emoticonPanelHeight);
			if (comment.emoticonsVisible) {
				comment.emoticonPanel.setVisibility(View.GONE);
			} else {
				comment.emoticonPanel.setVisibility(View.VISIBLE);
			}
			comment.emoticonPopup.showAtLocation(comment.parentLayout,
					Gravity.BOTTOM, 0, 0);
		} else {
			comment.emoticonPopup.dismiss();
		}
	}
}
