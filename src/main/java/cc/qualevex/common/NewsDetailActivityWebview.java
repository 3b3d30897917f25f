/*
 * Hosts one thread's web page with a comment bar under it. onCreate reads the intent and wires the
 * WebView to PageClient for load state and to PageBridge for tapped pictures. When the network is
 * up it then loads the url and builds the bar. Comments, collects and reports go out through
 * ApiClient as signed POSTs to API + threadId + a suffix, each with userJson's user_id and the
 * session token. The upload thread and the page script hand results back through handler or
 * messageHandler before any view is touched. The sending flag, picture and photoUri are the state
 * that the bar, send() and onActivityResult share.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.common.util.NewsMenuPopup;
import cc.qualevex.common.util.ReportDialog;
import cc.qualevex.common.util.TextSizeCache;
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
import cc.qualevex.share.ShareUtil;
import cc.qualevex.view.ObservableWebView;
import com.android.volley.Request.Method;

/**
 * The page of a news item or a group thread (extras "url", "isGroup"; "allowReply" 0 when the
 * reader may not reply in the group). The page loads in a WebView with loading and error views,
 * and a comment bar below that asks a logged-out reader to log in, with emoticons and a picture.
 * The menu shares, collects, sets the text size or reports the thread; a picture tapped in the
 * page opens the gallery. The thread is the id its url names (CommonUtils.extractThreadId).
 */
public class NewsDetailActivityWebview extends BaseActivity implements View.OnClickListener {

	static final String TAG = NewsDetailActivityWebview.class.getSimpleName();
	Context mContext;
	boolean isGroup;
	/**
	 * 1 lets a group reader reply and 0 forbids it; outside a group, send() and updateLoginState()
	 * ignore it.
	 */
	int allowReply;
	/**
	 * 1 when the stored user has a non-empty session token, else 0; refreshed on every resume.
	 */
	int loggedIn;
	boolean isNetworkAvailable;
	WebView webView;
	View loadingLayout;
	View errorLayout;
	View rightMenuButton;
	/**
	 * Handed to NewsMenuPopup each time the menu opens.
	 */
	int isFavor;
	View parentLayout;
	ImageView attachImageView;
	ViewPager emoticonsPager;
	View pointContainer;
	PopupWindow emoticonsPopup;
	int emoticonsHeight;
	View footerForEmoticons;
	boolean footerHidden;
	int lastKeyboardHeight;
	/**
	 * Where a camera picture goes; it is kept in the saved state so the camera result can still be
	 * found after the activity is recreated.
	 */
	Uri photoUri;
	/**
	 * All picture urls of the page, with the tapped one appended last by PageBridge.
	 */
	String[] imageUrls;
	boolean hasShareData;
	boolean shareEnabled;
	/**
	 * Receives numbered messages from PageBridge and PageClient; the plain handler below is for
	 * posted runnables.
	 */
	Handler messageHandler = new WebviewHandler(this);
	static final String API = "https://api.example/bbs/v1/threads/";
	private String url;
	private String threadId;
	private File picture;
	private NewsMenuPopup menuPopup;
	private AlertDialog sizeDialog;
	private Handler handler = new Handler();
	/**
	 * True while a comment is in flight, so another tap on send does nothing until resetInput or a
	 * failed upload clears it.
	 */
	private boolean sending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_news_detail_webview);
		mContext = this;
		// Restored before anything else so a pending camera result (request 101) can reach its
		// file.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
		FoApp.getInstance().addActivity(this);
		// isGroup and allowReply are read before updateLoginState, which uses both.
		isGroup = getIntent().getBooleanExtra("isGroup", false);
		allowReply = getIntent().getIntExtra("allowReply", 1);
		url = getIntent().getStringExtra("url");
		// threadId is "" when no url was passed; every API path is built from it.
		threadId = url == null ? "" : CommonUtils.extractThreadId(url);
		((TextView) findViewById(R.id.title_tv)).setText(R.string.detail_text);
		findViewById(R.id.back_btn).setOnClickListener(this);
		rightMenuButton = findViewById(R.id.right_btn);
		loadingLayout = findViewById(R.id.loading_layout);
		errorLayout = findViewById(R.id.error_layout);
		errorLayout.setOnClickListener(new RetryClickListener(this));
		webView = (WebView) findViewById(R.id.webView);
		// Needed so the page's script can call the imagelistener bridge added below.
		webView.getSettings().setJavaScriptEnabled(true);
		// The saved size index maps to a zoom percent: 0 gives 50, 2 gives 100, 4 gives 150.
		webView.getSettings().setTextZoom(50 + 25 * TextSizeCache.getTextSize(mContext));
		webView.setWebViewClient(new PageClient(this));
		webView.addJavascriptInterface(new PageBridge(this), "imagelistener");
		((ObservableWebView) webView).setOnScrollListener(new WebViewScrollListener(this));
		webView.setOnLongClickListener(new WebviewLongClickListener(this));
		webView.setOnTouchListener(new PopupTouchDismissListener(this));
		parentLayout = findViewById(R.id.parent_layout);
		((ResizeLayout) parentLayout).setOnResizeListener(new ResizeListener(this));
		parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, parentLayout));
		footerForEmoticons = findViewById(R.id.footer_for_emoticons);
		updateLoginState();
		isNetworkAvailable = FoApp.isNetworkAvailable();
		// Without a network only the error view shows, and neither the page nor the comment bar is
		// set up here.
		if (isNetworkAvailable) {
			showLoadingOrError(true, false);
			loadPageUrl();
			initBottomBar();
		} else {
			showLoadingOrError(false, true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read so a login made while this screen was paused lets the reader comment on return.
		updateLoginState();
	}

	final void loadPageUrl() {
		Logger.debug(TAG, "loadPageUrl " + url);
		webView.loadUrl(url);
	}

	/**
	 * The comment bar shows under the page; touching its input checks login and, in a group, the
	 * right to reply.
	 */
	final void initBottomBar() {
		findViewById(R.id.tv_comment).setOnTouchListener(new CommentTouchListener(this));
		// Built once; a later call only reposts ShowBottomRunnable, with no new popup or
		// listeners.
		if (emoticonsPopup == null) {
			View popupView = LayoutInflater.from(this).inflate(R.layout.comment_emoticon_popup, null);
			attachImageView = (ImageView) popupView.findViewById(R.id.picture_thumb);
			attachImageView.setOnClickListener(this);
			pointContainer = popupView.findViewById(R.id.point_container);
			emoticonsPager = (ViewPager) popupView.findViewById(R.id.emoticon_pager);
			// Emoticons picked in the pager go into the comment box.
			emoticonsPager.setAdapter(new EmoticonPagerAdapter(mContext) {
				@Override
				EditText target() {
					return (EditText) findViewById(R.id.tv_comment);
				}
			});
			// 220 dp until setEmoticonsHeight replaces it with the measured keyboard height.
			emoticonsHeight = CommonUtils.dipToPx(this, 220);
			emoticonsPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, emoticonsHeight);
			emoticonsPopup.setBackgroundDrawable(new ColorDrawable(0xfff2f2f2));
			emoticonsPopup.setOnDismissListener(new PopupDismissListener(this));
			findViewById(R.id.emoticon_btn).setOnClickListener(new PopupShowClickListener(this));
			findViewById(R.id.picture_btn).setOnClickListener(this);
			findViewById(R.id.send_btn).setOnClickListener(this);
		}
		// Posted, so it runs on the main thread after the current message, once onCreate has
		// returned.
		handler.post(new ShowBottomRunnable(this));
	}

	/** The keyboard's height is the emoticon panel's. */
	final void setEmoticonsHeight(int height) {
		emoticonsHeight = height;
		footerForEmoticons.getLayoutParams().height = height;
	}

	/** A scroll of the page closes the keyboard and the emoticons. */
	final void toggleKeyboard() {
		CommonUtils.hideKeyboardFromActivity(this, mContext);
		// The popup is null until initBottomBar has run, as when the network was down at start.
		if (emoticonsPopup != null && emoticonsPopup.isShowing()) {
			emoticonsPopup.dismiss();
		}
	}

	/** After a comment, sent or not: an empty box, no picture, no panel. */
	final void resetInput() {
		((EditText) findViewById(R.id.tv_comment)).setText("");
		picture = null;
		// Clearing sending lets the next comment go out.
		sending = false;
		attachImageView.setImageDrawable(null);
		emoticonsPopup.dismiss();
		CommonUtils.hideKeyboardForView((EditText) findViewById(R.id.tv_comment), mContext);
	}

	public final void share() {
		menuPopup.dismiss();
		// The page title serves as both the title and the text; no image is passed.
		new ShareUtil().shareWithImageUrl(this, webView.getTitle(), url, webView.getTitle(), null);
	}

	/** Signed: collects the thread, or takes it out of the collection. */
	public final void favorThread() {
		menuPopup.dismiss();
		UserEntity user = UserPrefs.getUser(mContext);
		// The user is read first, but a logged-out reader gets only the login prompt and no
		// request is sent.
		if (loggedIn == 0) {
			CommonUtils.ensureLoggedIn(mContext);
			return;
		}
		// The body is only {"user_id": ...}; the answer goes to CollectResponseCallback or
		// CollectErrorCallback.
		new ApiClient(mContext).sendSignedRequest(Method.POST, API + threadId + "/favor", userJson(user), user.getSession_token(),
				new CollectResponseCallback(this), new CollectErrorCallback(this));
	}

	public final void showWordSizePopup() {
		menuPopup.dismiss();
		// -1 leaves no size checked; updateSizeSelection marks one after the dialog is shown.
		sizeDialog = new AlertDialog.Builder(this).setSingleChoiceItems(R.array.webview_text_sizes, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TextSizeCache.saveTextSize(mContext, which);
						// Same mapping as in onCreate: choice 3 gives 125 percent, and the choice
						// is saved for later pages.
						webView.getSettings().setTextZoom(50 + 25 * which);
						dialog.dismiss();
					}
				}).show();
	}

	public final void updateSizeSelection(int size) {
		// Needs sizeDialog, which exists only after showWordSizePopup has run.
		sizeDialog.getListView().setItemChecked(size, true);
	}

	public final void showReportDialog() {
		menuPopup.dismiss();
		if (loggedIn == 0) {
			CommonUtils.ensureLoggedIn(mContext);
			return;
		}
		// report(), reached from this dialog, has no login check of its own, so this check is the
		// one that counts.
		new ReportDialog(this, android.R.style.Theme_Holo_Light_Dialog).show();
	}

	/** Signed: reports the thread for reason 1 to 5. */
	public final void report(int reason) {
		UserEntity user = UserPrefs.getUser(mContext);
		// For reason 2 the body is {"user_id": ..., "reason": 2}.
		JSONObject params = userJson(user);
		try {
			params.put("reason", reason);
		} catch (JSONException e) {
			Logger.debug(TAG, "JSONException = " + e);
		}
		new ApiClient(mContext).sendSignedRequest(Method.POST, API + threadId + "/report", params, user.getSession_token(),
				new ReportResponseCallback(this), new ReportErrorCallback(this));
	}

	/**
	 * Builds a new object per request; if put fails, the object is returned without user_id.
	 */
	private JSONObject userJson(UserEntity user) {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", user.getUser_id());
		} catch (JSONException e) {
			Logger.debug(TAG, "JSONException = " + e);
		}
		return params;
	}

	/** Signed: the comment box and the picture, when one is attached, uploaded first. */
	private void send() {
		// Trimmed, so a box holding only spaces counts as empty.
		final String content = ((EditText) findViewById(R.id.tv_comment)).getText().toString().trim();
		// Nothing happens while a send is running, when logged out, in a group that forbids
		// replies, or with neither text nor picture.
		if (sending || loggedIn == 0 || (isGroup && allowReply == 0) || (content.length() == 0 && picture == null)) {
			return;
		}
		final UserEntity user = UserPrefs.getUser(mContext);
		// Taken now, so the thread uploads the picture attached at the tap even if picture changes
		// later.
		final File file = picture;
		sending = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// With no picture the link stays "", and the comment carries that as its image.
				Object link = "";
				try {
					// The upload runs on this worker thread; an exception turns the result into
					// null, which the check below treats as failure.
					link = file == null ? "" : HttpUploader.uploadImageWithPut(file, "https://api.example/v1/images", user.getSession_token(), mContext);
				} catch (Exception e) {
					link = null;
				}
				final Object image = link;
				// Back to the main thread through handler, which was created with the activity, to
				// show toasts and send the request.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A UserException result shows its own text, and any other non-String
						// result shows the network error; sending is cleared so the reader can
						// retry.
						if (!(image instanceof String)) {
							sending = false;
							CommonUtils.showCenterToast(mContext, image instanceof UserException ? image.toString() : getString(R.string.network_error));
							return;
						}
						JSONObject params = userJson(user);
						try {
							params.put("author", user.getNick_name());
							params.put("content", content);
							params.put("image", image);
							// quote_id 0: the comment quotes nothing.
							params.put("quote_id", 0);
						} catch (JSONException e) {
							Logger.debug(TAG, "JSONException = " + e);
						}
						new ApiClient(mContext).sendSignedRequest(Method.POST, API + threadId + "/comments", params,
								user.getSession_token(), new CommentResponseCallback(NewsDetailActivityWebview.this),
								new CommentErrorCallback(NewsDetailActivityWebview.this));
					}
				});
			}
		}).start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore at the top of onCreate.
		outState.putParcelable("photoUri", photoUri);
	}

	/** 100: a picture from the gallery, copied to a file; 101: the camera's file. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the attached picture as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			picture = FileUtils.pickedPicture(this, requestCode, data, photoUri);
			// The thumbnail is decoded scaled to about 200 by 200 rather than at full size.
			attachImageView.setImageBitmap(CommonUtils.decodeScaledBitmap(picture.getPath(), 200, 200));
		} catch (Exception e) {
			// Any failure clears picture, so send() treats the comment as text only.
			Logger.debug(TAG, "picture " + e);
			picture = null;
		}
	}

	final void updateLoginState() {
		UserEntity user = UserPrefs.getUser(mContext);
		// A null user, a null token and an empty token all count as logged out.
		loggedIn = user != null && user.getSession_token() != null && user.getSession_token().length() > 0 ? 1 : 0;
		// Outside a group any logged-in reader may comment, while in a group allowReply must also
		// be 1; an unfocusable box opens no keyboard when touched.
		boolean canComment = loggedIn == 1 && (!isGroup || allowReply == 1);
		((EditText) findViewById(R.id.tv_comment)).setFocusable(canComment);
		((EditText) findViewById(R.id.tv_comment)).setFocusableInTouchMode(canComment);
	}

	// 显示loadingView或是errorView,都不显示则显示webView
	final void showLoadingOrError(boolean showLoading, boolean showError) {
		// showError wins when both flags are true.
		if (showError) {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else if (showLoading) {
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
		} else {
			// The switch to the page waits 300 ms, through HideViewsRunnable.
			handler.postDelayed(new HideViewsRunnable(this), 300);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.right_btn) {
			// A new menu every time, sized to the screen width and given the current isFavor.
			menuPopup = new NewsMenuPopup(this, getWindowManager().getDefaultDisplay().getWidth(), isFavor);
			menuPopup.setOnDismissListener(new ShareDismissListener(this));
			menuPopup.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
		} else if (id == R.id.send_btn) {
			send();
		} else if (id == R.id.picture_btn && picture != null) {
			new ShowPopupClickListener(this).onClick(v);
		} else if (id == R.id.picture_btn || id == R.id.picture_thumb) {
			new AlertDialog.Builder(this).setItems(R.array.picture_source, new ImageChooserClickListener(this)).show();
		}
	}

	/** The page's script hands over its pictures: the tapped one last, as the gallery wants. */
	static class PageBridge {

		final NewsDetailActivityWebview webview;

		PageBridge(NewsDetailActivityWebview webview) {
			this.webview = webview;
		}

		@JavascriptInterface
		public void openImage(String[] urls, String clicked) {
			// Example: urls [a, b] with b tapped gives [a, b, b].
			String[] all = new String[urls.length + 1];
			System.arraycopy(urls, 0, all, 0, urls.length);
			all[urls.length] = clicked;
			// A JavascriptInterface method runs on the WebView's own thread, not the main thread,
			// so the views are left to messageHandler.
			webview.imageUrls = all;
			webview.messageHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Ends the loading view when the page is done, or shows the error view when it fails.
	 */
	static class PageClient extends WebViewClient {

		final NewsDetailActivityWebview webview;
		/**
		 * Reset at each onPageStarted and set by an error.
		 */
		boolean failed;

		PageClient(NewsDetailActivityWebview webview) {
			this.webview = webview;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Each new load starts clean, so a retry after an error can still finish normally.
			failed = false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			failed = true;
			webview.showLoadingOrError(false, true);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// onPageFinished also runs after a failed load; the failed flag keeps the error view
			// in place.
			if (!failed) {
				webview.showLoadingOrError(false, false);
				// The page loaded is what the menu shares.
				webview.hasShareData = true;
				webview.shareEnabled = true;
				webview.messageHandler.sendEmptyMessage(5);
			}
		}
	}
}
