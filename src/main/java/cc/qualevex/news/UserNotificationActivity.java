/*
 * Shows the signed-in user's reply messages in a pull-to-refresh list, under a header holding a
 * customer-service entry, a system-notice entry and a clear button. onCreate builds the header,
 * title bar, adapter and list in that order, then sends the first request. requestNotifyList GETs
 * the reply list for the cached user and passes the outcome to listener classes built with this
 * activity. Tapping a message opens one of two comment screens, chosen by its link and keyed by an
 * id read from its JSON extra. Long-press and the header's clear button open confirmation dialogs;
 * deleteMessage and clearMessages send signed POSTs with the stored session token.
 */
package cc.qualevex.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.common.NewsDetailActivityComment;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.entity.CommentEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.utils.NotificationCache;
import cc.qualevex.news.adapter.NotificationAdapter;
import cc.qualevex.news.entity.MessageEntity;
import cc.qualevex.news.entity.MessagesEntity;
import cc.qualevex.news.view.DeleteAllDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request.Method;

public class UserNotificationActivity extends Activity implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	static final String TAG = UserNotificationActivity.class.getSimpleName();
	/**
	 * Request code passed to startActivityForResult for both comment screens that onItemClick can
	 * open.
	 */
	private static final int REQUEST_CODE_COMMENT = 10;

	private ListView listView;

	Context context;

	/**
	 * Backing list handed to NotificationAdapter in onCreate, before initListView attaches that
	 * adapter to the list.
	 */
	ArrayList<MessageEntity> messages;

	NotificationAdapter adapter;

	MessagesEntity messagesEntity;

	private View headerView;

	PullToRefreshListView notifyListView;

	private LayoutInflater inflater;

	private View loadingLayout;
	private View errorLayout;

	private List<MessageEntity> messageList = new ArrayList<MessageEntity>();

	private ApiClient requestManager;

	/**
	 * Package-visible paging cursor. requestNotifyList adds it as the boundary parameter only when
	 * it is above zero, so at its initial 0 the first page is fetched.
	 */
	long lastBoundary = 0;

	// Entry points for the listener classes of this package
	static void dispatchDeleteMessage(UserNotificationActivity activity,
			MessageEntity entity) {
		activity.deleteMessage(entity);
	}

	static void dispatchEmptyHint(UserNotificationActivity activity,
			List list) {
		activity.showEmptyHint(list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;
		inflater = LayoutInflater.from(context);

		setContentView(R.layout.user_notification_layout);
		FoApp.getInstance().addActivity(this);

		// Uses the inflater set just above. It must run before initListView, which adds headerView
		// to the list.
		initHeaderView();

		// The field is assigned only here. requestNotifyList and onClick use this copy, while
		// clearMessages and deleteMessage read UserPrefs again.
		user = UserPrefs.getUser(this);

		initTitleBar();

		networkSetupLayout = (RelativeLayout) findViewById(R.id.rl_setup_network);
		networkSetupLayout
				.setOnClickListener(new WirelessSettingsClickListener(this));

		loadingLayout = findViewById(R.id.loading_layout);
		errorLayout = findViewById(R.id.error_layout);

		requestManager = new ApiClient(context);

		messages = new ArrayList<MessageEntity>();

		// The adapter wraps the empty messages list now so that initListView can attach it right
		// away.
		adapter = new NotificationAdapter(context, messages);

		initListView();

		requestNotifyList();
	}

	private void initHeaderView() {
		headerView = inflater.inflate(
				R.layout.news_message_listview_header, null);
		headerView.findViewById(R.id.user_service_layout)
				.setOnClickListener(this);
		headerView.findViewById(R.id.user_system_layout)
				.setOnClickListener(this);
		headerView.findViewById(R.id.clear_btn).setOnClickListener(
				this);

		servicePointView = (ImageView) headerView
				.findViewById(R.id.user_service_point);
		systemPointView = (ImageView) headerView
				.findViewById(R.id.user_system_point);

	}

	/**
	 * Each header dot is visible only while its count in NotificationCache is above zero.
	 * INVISIBLE keeps the dot's space in the header. onResume calls this, so a count cleared in
	 * onClick hides its dot when the user comes back.
	 */
	private void updatePointVisibility() {
		if (NotificationCache.getSystemNotify(context) > 0) {
			systemPointView.setVisibility(View.VISIBLE);
		} else {
			systemPointView.setVisibility(View.INVISIBLE);
		}

		if (NotificationCache.getCseNotify(context) > 0) {
			servicePointView.setVisibility(View.VISIBLE);
		} else {
			servicePointView.setVisibility(View.INVISIBLE);
		}
	}

	private void initTitleBar() {
		TextView pageTitleView = (TextView) findViewById(R.id.title_tv);
		pageTitleView.setText(R.string.message);

		Button clearButton = (Button) findViewById(R.id.right_btn);
		clearButton.setText(R.string.clear_all);

	}

	/**
	 * Error takes priority: with error true the error layout shows whatever loading is, and with
	 * both false both layouts are hidden.
	 */
	private void updateLoadingView(boolean loading, boolean error) {
		if (error) {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		} else if (loading) {
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		}
	}

	private ImageView systemPointView;
	private ImageView servicePointView;
	private RelativeLayout networkSetupLayout;
	private UserEntity user;

	private void initListView() {
		notifyListView = (PullToRefreshListView) findViewById(R.id.notify_list);
		// Only pulling at the end of the list fires the refresh listener; a pull at the top does
		// nothing.
		notifyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		listView = notifyListView.getRefreshableView();
		// The header is added before setAdapter, which older Android versions require. It takes
		// list position 0, so item positions are one higher than the adapter index.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		notifyListView
				.setOnRefreshListener(new UserNotificationRefreshListener(this));

	}

	/**
	 * Shows the loading layout and repeats the request with the current lastBoundary.
	 */
	public void reload(View v) {
		updateLoadingView(true, false);
		requestNotifyList();
	}

	final void requestNotifyList() {
		// With no stored user this only prompts for login: no request is sent and the loading and
		// error layouts stay as they are.
		if (null == user) {
			CommonUtils.ensureLoggedIn(context);
		} else {
			// Example: user id 42 with lastBoundary 1500 gives the query
			// user_id=42&msg_type=reply&boundary=1500. With lastBoundary 0 the boundary part is
			// left off.
			String url = "http://api.newsapp.example/ucenter/v1/message_list?user_id="
					+ user.getUser_id() + "&msg_type=reply";
			if (lastBoundary > 0) {
				url += "&boundary=" + lastBoundary;
			}

			Logger.debug(TAG, " requestNotifyList url=" + url);

			requestManager.sendRequest(Method.GET, url, null,
					new NotifyListResponseListener(this),
					new NotifyListErrorListener2(this));
		}
	}

	/**
	 * Shows the notify_empty view when the given list is empty. A non-empty list leaves that
	 * view's visibility unchanged.
	 */
	void showEmptyHint(List<MessageEntity> notifyList) {

		Log.d(TAG, "mNotifyList" + notifyList);
		if (notifyList.size() == 0) {
			TextView empty = (TextView) UserNotificationActivity.this
					.findViewById(R.id.notify_empty);
			empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The login check applies only to the service entry; the system entry opens without a
		// user.
		if (viewId == R.id.user_service_layout && null == user) {
			CommonUtils.ensureLoggedIn(context);
		} else if (viewId == R.id.user_service_layout) {
			Intent intent = new Intent();
			intent.setClass(context, NewsDetailActivitySimpleWebview.class);
			intent.putExtra("url", "http://m.newsapp.example/kf_feedback/"
					+ user.getUser_id());
			startActivity(intent);
			// The count is cleared as the page opens, so updatePointVisibility in onResume hides
			// the service dot on return.
			NotificationCache.clearCseNotify(context);
		} else if (viewId == R.id.user_system_layout) {
			Intent intent = new Intent();
			intent.setClass(context, SystemNotificationActivity.class);
			startActivity(intent);
			NotificationCache.clearSystemNotify(context);
		} else if (viewId == R.id.clear_btn) {
			showClearAllDialog();
		}
	}

	public void onBackButtonClick(View v) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (NetworkUtils.getNetworkType(this) == NetworkUtils.NETWORK_NONE) {
			networkSetupLayout.setVisibility(View.VISIBLE);
		} else {
			networkSetupLayout.setVisibility(View.GONE);
		}
		updatePointVisibility();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 打开评论页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.debug(TAG, "onItemClickmessageEntity"
				+ parent.getItemAtPosition(position));
		// The header row was added without data, so tapping it yields null here, hence the early
		// return.
		MessageEntity messageEntity = (MessageEntity) parent
				.getItemAtPosition(position);
		if (messageEntity == null) {
			return;
		}

		// 是否是帖子
		if (messageEntity.getLink() != null
				&& (messageEntity.getLink() == null || !messageEntity.getLink()
						.equals(""))) {
			// Reached when the link is non-null and non-empty, which opens the thread comment
			// screen; otherwise the course comment branch below runs.
			Logger.debug(TAG,
					"messageEntity.getExtra()" + messageEntity.getExtra());
			try {
				// The extra must be JSON holding an integer thread_id. Bad JSON or a missing key
				// throws JSONException, which is caught below, so the tap then opens nothing.
				JSONObject payload = new JSONObject(messageEntity.getExtra());
				int threadId = payload.getInt("thread_id");
				Intent intent = new Intent(context,
						NewsDetailActivityComment.class);
				intent.putExtra("isGroup", true);
				intent.putExtra("tid", threadId);
				intent.putExtra("allowReply", 1);
				startActivityForResult(intent, REQUEST_CODE_COMMENT);
				Logger.debug(TAG, "ritual_id" + threadId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				// This branch reads an integer ritual_id from the same extra. A failure is handled
				// the same way as in the thread branch.
				JSONObject payload = new JSONObject(messageEntity.getExtra());
				int ritual_id = payload.getInt("ritual_id");
				Intent intent = new Intent();
				// Targets the activity by explicit package and class name, so the Intent reaches
				// it only if that component is installed.
				intent.setClassName("cc.qualevex.falv",
						"cc.qualevex.book.CourseCommentActivity");
				// The CommentEntity carries the ritual id, the replying user's id, the title and
				// the creation time to the comment screen.
				intent.putExtra(
						"commentEntity",
						new CommentEntity(ritual_id,
								messageEntity.getReply_user_id(), messageEntity
										.getTitle(), messageEntity
										.getCreated_at()));
				startActivityForResult(intent, REQUEST_CODE_COMMENT);
				Logger.debug(TAG, "ritual_id" + ritual_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
			long id) {

		// pos includes the header row, whose item is null, so no dialog opens for it.
		MessageEntity messageEntity = (MessageEntity) parent
				.getItemAtPosition(pos);
		Logger.debug(TAG, "onItemLongClickmessageEntity "
				+ messageEntity);
		if (messageEntity != null) {
			showDeleteDialog(messageEntity);
		}
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}

	final void clearMessages() {
		// Reads the user from UserPrefs again instead of the field set in onCreate.
		UserEntity user = UserPrefs.getUser(context);

		// Same body as deleteMessage: user_id plus msg_type reply. Here it is posted to the
		// clear_message path without an id, which clears all messages.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user.getUser_id());
			jsonObject.put("msg_type", "reply");
		} catch (Exception e) {
			e.printStackTrace();
		}

		String token = user.getSession_token();
		// Signed with the session token. Success and failure go to the two listener objects built
		// with this activity.
		requestManager.sendSignedRequest(Method.POST,
				"https://api.newsapp.example/ucenter/v1/clear_message", jsonObject, token,
				new ClearNotifyResponseListener(this),
				new ClearNotifyErrorListener2(this));
	}

	void deleteMessage(final MessageEntity messageEntity) {
		// The message id is appended to the path. For example, msg id 77 makes the path end in
		// clear_message/77.
		String url = "https://api.newsapp.example/ucenter/v1/clear_message/"
				+ messageEntity.getMsg_id();
		final UserEntity user = UserPrefs.getUser(context);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user.getUser_id());
			jsonObject.put("msg_type", "reply");
		} catch (Exception e) {
			e.printStackTrace();
		}

		String token = user.getSession_token();
		// The response listener gets both the activity and the deleted entity.
		requestManager.sendSignedRequest(Method.POST, url, jsonObject, token,
				new DeleteNotifyResponseListener(this, messageEntity),
				new DeleteNotifyErrorListener2(this));
	}

	/**
	 * Delete dialog, created once and reused on every long press. The clear-all dialog is instead
	 * built fresh on each request.
	 */
	Dialog dialog;

	private void showClearAllDialog() {
		Dialog mDialog = new DeleteAllDialog(context, R.style.ScheduleExitDialog);
		mDialog.show();
		// The view lookups follow show(), once the dialog's content is in place.
		TextView submit = (TextView) mDialog.findViewById(R.id.submit);
		submit.setOnClickListener(new ClearNotificationClickListener(this,
				mDialog));
		TextView cancel = (TextView) mDialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new DismissDialogClickListener2(this,
				mDialog));
		ImageView cancelIamgeView = (ImageView) mDialog
				.findViewById(R.id.dialog_dismiss);
		cancelIamgeView.setOnClickListener(new DismissDialogOnClickListener(
				this, mDialog));
	}

	private void showDeleteDialog(MessageEntity messageEntity) {
		// The cached dialog is reused, so its texts and listeners are set again each time, binding
		// submit to the message just long-pressed.
		if (dialog == null) {
			dialog = new DeleteAllDialog(context,
					R.style.ScheduleExitDialog);
		}
		dialog.show();
		// This is the same DeleteAllDialog layout as clear-all, so the title and content are
		// replaced with the delete-one wording.
		TextView tv = (TextView) dialog.findViewById(R.id.delete_title);
		tv.setText(R.string.schedule_delete_notify_title);
		TextView tvContent = (TextView) dialog
				.findViewById(R.id.destiny_share_content);
		tvContent.setText(R.string.schedule_delete_notify_content);
		TextView btn_submit = (TextView) dialog
				.findViewById(R.id.submit);
		btn_submit
				.setOnClickListener(new DeleteMessageClickListener(this,
						messageEntity));
		TextView btn_cancel = (TextView) dialog.findViewById(R.id.cancel);
		btn_cancel
				.setOnClickListener(new DismissPopupClickListener(this));
		ImageView btn_exit = (ImageView) dialog
				.findViewById(R.id.dialog_dismiss);
		btn_exit.setOnClickListener(new DismissMenuClickListener(this));
	}
}
