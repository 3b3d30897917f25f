/*
 * Loads the comments of thread tid page by page with ApiClient. boundary picks the next page, and
 * resetting it to 0 reloads the first. The bar below writes either a comment or, once replyToId is
 * set, a reply, in a separate box. The emoticon popup types into whichever box is active. Sending
 * needs a login and, in groups, allowReply 1. A chosen picture is first uploaded on a background
 * thread, then its link is posted with the text. uiHandler brings work back to the main thread,
 * and sendingFlag blocks a second send while one runs.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.common.adapter.CommentAdapter;
import cc.qualevex.common.entity.CommentThreadEntity;
import cc.qualevex.common.entity.CommentThreadsEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.HttpUploader;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.EmoticonUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.ResizeLayout;
import com.android.volley.Request.Method;

/**
 * The comments of a news item or a group thread (extras "tid", "isGroup", "allowReply" 0 when the
 * reader may not reply in the group): a list paged by boundary (pull down reloads, pull up appends),
 * each row with a reply button, and a bar below to comment or reply, with emoticons and one
 * picture from the gallery or the camera. A posted comment or reply reloads the first page.
 */
public class NewsDetailActivityComment extends BaseActivity implements View.OnClickListener {

	static final String TAG = NewsDetailActivityComment.class.getSimpleName();
	static final String COMMENTS_URL = "https://api.example/bbs/v1/threads/%d/comments";
	static final String IMAGES_URL = "https://api.example/v1/images";
	static int currentFilter;
	Context context;
	Gson gson = new Gson();
	boolean isGroup;
	int loginState;
	int allowReply;
	int tid;
	/**
	 * 0 asks for the first page. Any other value is sent as the boundary query parameter.
	 */
	long boundary;
	int pendingCount;
	CommentThreadsEntity commentThreads;
	ArrayList<CommentThreadEntity> commentItems = new ArrayList<CommentThreadEntity>();
	CommentAdapter commentAdapter;
	PullToRefreshListView commentListRefresh;
	/** True until a page has arrived: a failed load shows the error view only then. */
	boolean firstLoad = true;
	View loadingLayout;
	View errorLayout;
	ResizeLayout parentLayout;
	EditText commentEditText;
	EditText replyEditText;
	/**
	 * 0 for a plain comment. Otherwise it is the id of the comment being answered, sent as
	 * quote_id.
	 */
	int replyToId;
	/**
	 * The file a camera capture writes to, kept across recreation of the activity.
	 */
	Uri cameraUri;
	/** The picture to send with the next comment, or null. */
	File picture;
	PopupWindow emoticonPopup;
	View emoticonPanel;
	ImageView pictureThumb;
	ViewPager emoticonPager;
	int emoticonPanelHeight;
	boolean emoticonsVisible;
	int emoticonScroll;
	Handler uiHandler = new NewsDetailHandler(this);
	/**
	 * Set when a send starts and cleared on failure or through ResetFlagRunnable, so taps in
	 * between do nothing.
	 */
	boolean sendingFlag;
	boolean loaded;
	int viewMode;
	/**
	 * Set just before message 3 is sent to uiHandler.
	 */
	String[] imageUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_news_detail_comment);
		context = this;
		if (savedInstanceState != null) {
			// The camera may return to a recreated activity, and without the saved uri its result
			// could not be found.
			cameraUri = savedInstanceState.getParcelable("cameraUri");
		}
		FoApp.getInstance().addActivity(this);
		isGroup = getIntent().getBooleanExtra("isGroup", false);
		tid = getIntent().getIntExtra("tid", 0);
		// Defaults to 1, so a missing extra allows replies.
		allowReply = getIntent().getIntExtra("allowReply", 1);
		((TextView) findViewById(R.id.title_tv)).setText(R.string.comment_title);
		findViewById(R.id.back_btn).setOnClickListener(this);
		parentLayout = (ResizeLayout) findViewById(R.id.parent_layout);
		parentLayout.setOnResizeListener(new KeyboardLayoutListener(this));
		parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutWatcher(this, parentLayout));
		loadingLayout = findViewById(R.id.loading_layout);
		errorLayout = findViewById(R.id.error_layout);
		errorLayout.setOnClickListener(new RetryClickListener2(this));

		commentListRefresh = (PullToRefreshListView) findViewById(R.id.comment_list);
		// Pulls at both ends are allowed, and CommentRefreshListener handles each.
		commentListRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		commentListRefresh.setOnRefreshListener(new CommentRefreshListener(this));
		commentListRefresh.getRefreshableView().setOnTouchListener(new PopupTouchDismissListener2(this));
		commentAdapter = new CommentAdapter(this, commentItems, 0);
		commentListRefresh.getRefreshableView().setAdapter(commentAdapter);

		// Must run before updateLoginState, which uses commentEditText, found here.
		initBottomBar();
		updateLoginState();
		// The loading view stays up until the first response arrives.
		showLoadingOrError(true, false);
		loadComments();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraUri", cameraUri);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateLoginState();
	}

	private void updateLoginState() {
		UserEntity user = UserPrefs.getUser(context);
		// Logged in means a user with a non-empty session token.
		loginState = user != null && user.getSession_token() != null && user.getSession_token().length() > 0 ? 1 : 0;
		// Group threads also need allowReply 1. An unfocusable box keeps the keyboard from opening
		// for readers who may not write.
		boolean mayWrite = loginState == 1 && (!isGroup || allowReply == 1);
		commentEditText.setFocusable(mayWrite);
		commentEditText.setFocusableInTouchMode(mayWrite);
	}

	/**
	 * The bar under the list, the emoticon popup it opens and the footer that stands in for the
	 * keyboard while the popup shows.
	 */
	private void initBottomBar() {
		commentEditText = (EditText) findViewById(R.id.comment_edit);
		commentEditText.setOnTouchListener(new CommentTouchListener2(this));
		replyEditText = (EditText) findViewById(R.id.reply_edit);
		replyEditText.addTextChangedListener(new CommentInputWatcher(this));
		emoticonPanel = findViewById(R.id.emoticon_panel);
		findViewById(R.id.emoticon_btn).setOnClickListener(new CommentClickListener(this));
		findViewById(R.id.picture_btn).setOnClickListener(this);
		findViewById(R.id.send_btn).setOnClickListener(this);

		View popupView = LayoutInflater.from(this).inflate(R.layout.comment_emoticon_popup, null);
		pictureThumb = (ImageView) popupView.findViewById(R.id.picture_thumb);
		pictureThumb.setOnClickListener(this);
		emoticonPager = (ViewPager) popupView.findViewById(R.id.emoticon_pager);
		emoticonPager.setAdapter(new EmoticonPagerAdapter(context) {
			@Override
			EditText target() {
				// Follows reply mode on every tap, so emoticons go to the box that is shown.
				return replyToId != 0 ? replyEditText : commentEditText;
			}
		});
		// The popup is 220 dp high, converted to pixels for this screen.
		emoticonPanelHeight = CommonUtils.dipToPx(this, 220);
		emoticonPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, emoticonPanelHeight);
		emoticonPopup.setBackgroundDrawable(new ColorDrawable(0xfff2f2f2));
		emoticonPopup.setOnDismissListener(new CommentPopupDismissListener(this));
		// Posted, so it runs after onCreate has returned.
		uiHandler.post(new ShowBottomBarRunnable(this));
	}

	final void loadComments() {
		// Thread 12 with boundary 0 asks for the plain comments path. With boundary 345,
		// "?boundary=345" is appended.
		String url = String.format(COMMENTS_URL, tid) + (boundary > 0 ? "?boundary=" + boundary : "");
		new ApiClient(context).sendRequest(Method.GET, url, null, new CommentListResponseListener(this),
				new CommentListErrorListener(this));
	}

	final void resetBoundary() {
		boundary = 0;
	}

	// 显示loadingView或是errorView,都不显示则显示列表
	final void showLoadingOrError(boolean showLoading, boolean showError) {
		// An error wins over loading when both flags are set.
		if (showError) {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			commentListRefresh.setVisibility(View.GONE);
		} else if (showLoading) {
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			commentListRefresh.setVisibility(View.GONE);
		} else {
			// The list is shown 300 ms later, through ShowLoadingRunnable.
			loaded = true;
			uiHandler.postDelayed(new ShowLoadingRunnable(this), 300);
		}
	}

	/** A pull on the list closes the emoticon popup. */
	final void toggleEmoticonPanel() {
		if (emoticonPopup.isShowing()) {
			// Dismissing also fires CommentPopupDismissListener.
			emoticonPopup.dismiss();
		}
	}

	final void setEmoticonPanelHeight(int height) {
		// The field and the panel's layout params are kept equal.
		emoticonPanelHeight = height;
		emoticonPanel.getLayoutParams().height = height;
	}

	public void showPictureViewer(String[] urls) {
		imageUrls = urls;
		uiHandler.sendEmptyMessage(3);
	}

	/** The next post replies to this comment: the reply box takes the place of the comment box. */
	public void replyToComment(CommentThreadEntity thread) {
		// A non-zero replyToId also switches send() and the emoticon target to the reply box.
		replyToId = thread.getId();
		commentEditText.setVisibility(View.GONE);
		replyEditText.setVisibility(View.VISIBLE);
		replyEditText.setHint(getString(R.string.reply_format, thread.getAuthor()));
		replyEditText.requestFocus();
		CommonUtils.showKeyboard(context);
	}

	/** After a post, sent or not: empty boxes, no picture, and the first page again. */
	final void resetPostForm() {
		replyEditText.setText("");
		commentEditText.setText("");
		replyToId = 0;
		picture = null;
		pictureThumb.setImageDrawable(null);
		// The popup and keyboard are closed before the list reloads.
		toggleEmoticonPanel();
		CommonUtils.hideKeyboardForView(commentEditText, context);
		// The flag is cleared through the handler, after the calls queued before it.
		uiHandler.post(new ResetFlagRunnable(this));
		// Boundary 0 makes loadComments fetch the first page, so the new post shows.
		resetBoundary();
		loadComments();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.send_btn) {
			send();
		} else if (id == R.id.picture_btn && picture != null) {
			pictureThumb.setVisibility(View.VISIBLE);
			emoticonPager.setVisibility(View.GONE);
			new PopupToggleClickListener(this).onClick(v);
		} else if (id == R.id.picture_btn || id == R.id.picture_thumb) {
			new AlertDialog.Builder(this).setItems(R.array.picture_source, new ImagePickerDialogListener(this)).show();
		}
	}

	private void send() {
		// Not logged in: the login check runs and nothing is sent.
		if (loginState == 0) {
			CommonUtils.ensureLoggedIn(context);
			return;
		}
		if (isGroup && allowReply == 0) {
			CommonUtils.showToastOnce(context, R.string.unattention_no_post);
			return;
		}
		final String content = (replyToId != 0 ? replyEditText : commentEditText).getText().toString().trim();
		// A post needs text or a picture. A picture alone is sent with empty text.
		if (sendingFlag || (content.length() == 0 && picture == null)) {
			return;
		}
		// Set before any network work, so a second tap returns early.
		sendingFlag = true;
		final UserEntity user = UserPrefs.getUser(context);
		if (picture == null) {
			postComment(user, content, "");
			return;
		}
		// A local copy, so a picture changed during the upload does not alter what is sent.
		final File file = picture;
		// The upload runs off the main thread, where Android forbids network calls.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object link;
				try {
					link = HttpUploader.uploadImageWithPut(file, IMAGES_URL, user.getSession_token(), context);
				} catch (Exception e) {
					// A failed upload leaves null, which is reported as a network error below.
					link = null;
				}
				final Object result = link;
				// Back on the main thread for toasts and the post request.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// Only a String counts as the uploaded picture's link.
						if (result instanceof String) {
							postComment(user, content, (String) result);
						} else {
							CommonUtils.showCenterToast(context, result instanceof UserException
									? result.toString() : getString(R.string.network_error));
							// Cleared only on failure here, so the user can try again.
							sendingFlag = false;
						}
					}
				});
			}
		}).start();
	}

	private void postComment(UserEntity user, String content, String image) {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", user.getUser_id());
			params.put("author", user.getNick_name());
			params.put("content", content);
			params.put("image", image);
			params.put("quote_id", replyToId);
		} catch (JSONException e) {
			Logger.debug(TAG, "JSONException = " + e);
		}
		// Signed with the session token, and posted to the same path the list is read from.
		new ApiClient(context).sendSignedRequest(Method.POST, String.format(COMMENTS_URL, tid), params,
				user.getSession_token(), new CommentPostResponseListener(this), new CommentPostErrorListener(this));
	}

	/** 100: a picture from the gallery, copied to a file; 101: the camera's file. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick keeps the earlier picture, if any.
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			// requestCode tells the gallery from the camera, and cameraUri is needed for the
			// camera.
			picture = FileUtils.pickedPicture(this, requestCode, data, cameraUri);
		} catch (Exception e) {
			Logger.debug(TAG, "picture " + e);
			picture = null;
		}
		if (picture != null) {
			// The thumbnail is decoded at about 200 by 200 pixels, not at full size.
			pictureThumb.setImageBitmap(CommonUtils.decodeScaledBitmap(picture.getPath(), 200, 200));
		}
	}
}
