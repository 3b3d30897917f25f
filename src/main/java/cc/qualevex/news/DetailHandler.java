/*
 * Handles the detail activity's page messages by msg.what on the thread that created the handler:
 * UPDATE_COUNT shows the like and comment counts, reveals the bottom bar and starts the like and
 * collected queries; JUMP opens the comments, SHOWIMAGES the picture viewer with imgUrls,
 * OPENNEWWEB a plain web view; other codes are ignored.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/** The faxun page's messages from its script and links: counts, the comments, the pictures, a linked page. */
class DetailHandler extends Handler {
	final NewsDetailActivityWebview activity;

	DetailHandler(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case NewsDetailActivityWebview.UPDATE_COUNT: // the page named its faxun
			activity.tvZan.setText(String.valueOf(activity.zanCount));
			activity.tvCommentCount.setText(String.valueOf(activity.commentCount));
			activity.llBottom.setVisibility(View.VISIBLE);
			activity.isZan();
			activity.hasCollected();
			break;
		case NewsDetailActivityWebview.JUMP:
			activity.jump2CommentDetail();
			break;
		case NewsDetailActivityWebview.SHOWIMAGES:
			activity.startActivity(new Intent(activity, ViewPictureActivity.class).putExtra("urls", activity.imgUrls));
			break;
		case NewsDetailActivityWebview.OPENNEWWEB:
			// msg.obj must hold the page's URL as a String, or the cast fails.
			activity.startActivity(new Intent(activity, NewsDetailActivitySimpleWebview.class).putExtra("url", (String) msg.obj));
			break;
		default:
			break;
		}
	}
}
