/*
 * Click handler bound to one message: it asks the notification activity to delete that message,
 * then dismisses the activity's current dialog.
 */
package cc.qualevex.news;

import android.view.View;

import cc.qualevex.news.entity.MessageEntity;

class DeleteMessageClickListener implements View.OnClickListener {
	final UserNotificationActivity activity;
	final MessageEntity entity;

	DeleteMessageClickListener(UserNotificationActivity activity, MessageEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteMessage(entity);
		activity.dialog.dismiss();
	}
}
