/*
 * Shows a notification's detail page in a WebView and lets a logged-in user post a reply to a
 * comment on that page. onCreate reads the intent extras, prefixes a host to the "webView" extra,
 * sets the title from the serialized notification item and loads the page with JavaScript enabled.
 * The page reports the chosen comment through the JavaScript bridge named "getTitle", which fills
 * commentId, commentFaxunId and buserObjId. The dialog's confirm button gets a
 * PublishClickListener, and publish sends those ids with the typed text. publish, reply and
 * sendCommentToPage share the publishing flag and pendingComment.
 */
package cc.qualevex.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.entity.NotifyNewItem;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonPostRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDetailActivity_3 extends BaseActivity implements View.OnClickListener {

    static final String TAG = NotificationDetailActivity_3.class.getSimpleName();
    public static final String EXTRA_NOTIFY_ID = "notify_id";
    public static final String EXTRA_FA_XUN_ID = "fa_xun_id";

    private static final int MODE_NONE = 0;
    private static final int MODE_LOADING = 1;
    private static final int MODE_ERROR = 2;
    private DisplayImageOptions imageOptions;

    private Handler handler = new Handler();
    /**
     * Stays -1 when the intent has no EXTRA_NOTIFY_ID.
     */
    private int notifyId = -1;
    /**
     * Sent as the "faxunId" form field by reply, so a missing extra is posted as the text "-1".
     */
    private int faxunId = -1;

    TextView replyContentView;
    private LinearLayout commentLayout;
    private NotifyNewItem notifyItem;
    private String webUrl;
    private String userObjId;
    private String notifyType;
    private boolean hasResult = false;

    private PopupWindow popupWindow;

    /**
     * Read from the intent's "bUserObjId" extra; reply posts buserObjId instead, which only the
     * page bridge sets.
     */
    private String bUserObjId;
    /**
     * Remains 0 until the page calls parseCommentInfo, so a reply sent before that posts commentId
     * "0".
     */
    private int commentId;
    private int commentFaxunId; // 法询id
    private String buserObjId;

    Dialog commentDialog;

    private EditText commentEditText;
    private TextView commentTitleView;

    private String replyUserName;


    /**
     * Order matters: the extras must be read before initTitle, which needs notifyType and
     * notifyItem, and initViews must run before any setContentState call.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every image state (loading, empty URI, failure) falls back to the same default picture,
        // cached in memory and on disk and decoded as RGB_565.
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.news_list_default_picture)
                .showImageForEmptyUri(R.drawable.news_list_default_picture)
                .showImageOnFail(R.drawable.news_list_default_picture)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        setContentView(R.layout.notification_detail_layout_web);
        FoApp.getInstance().addActivity(this);
        Intent intent = getIntent();
        notifyId = intent.getIntExtra(EXTRA_NOTIFY_ID, -1);
        faxunId = intent.getIntExtra(EXTRA_FA_XUN_ID, -1);

        bUserObjId = intent.getStringExtra("bUserObjId");
        userObjId = intent.getStringExtra("userObjId");
        webUrl = intent.getStringExtra("webView");
        notifyType = intent.getStringExtra("notiftType");


        notifyItem = (NotifyNewItem) intent.getSerializableExtra("notifyItem");
        // The prefix is added only when the extra exists; for example "/n/7.html" becomes the host
        // followed by "/n/7.html".
        if (webUrl != null) {
            webUrl = "http://service.example" + webUrl;
        }

        initTitle();
        initViews();

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the "getTitle" bridge and for the javascript: URLs that
        // sendCommentToPage loads.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        initWebView();
    }

    /**
     * The URL is loaded before the clients are set. A WebView keeps only the last client set, so
     * the ReplyInfoWebViewClient from setupWebView replaces CommentWebViewClient.
     */
    private void initWebView() {
        webView.loadUrl(webUrl);
        webView.setWebViewClient(new CommentWebViewClient());
        setupWebView(webView);
    }

    /**
     * Does nothing while pendingComment is empty. Otherwise it calls the page's addComment
     * function with the text as a JSON string, so He said "hi" becomes addComment("He said
     * \"hi\"").
     */
    final void sendCommentToPage() {
        if (pendingComment.length() > 0) {
            // quote the text so the comment cannot break out of the script call
            webView.loadUrl("javascript:addComment(" + JSONObject.quote(pendingComment) + ")");
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException when the "notiftType" extra is not a number.
     * notifyItem must not be null, because its title is set on every call.
     */
    private void initTitle() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        Integer typeId = 0;
        if (notifyType != null) {
            typeId = Integer.parseInt(notifyType);


        }
        titleTv.setText(notifyItem.getTitle());

    }

    WebView webView;

    /**
     * Fills contentLayout and errorLayout, which setContentState needs. A tap on the reply field
     * goes to EditCommentClickListener.
     */
    private void initViews() {

        commentLayout = (LinearLayout) findViewById(R.id.ll_comment);

        contentLayout = findViewById(R.id.content);
        errorLayout = findViewById(R.id.error_layout);

        replyContentView = (TextView) findViewById(R.id.reply_content_et);
        replyContentView.setOnClickListener(new EditCommentClickListener(this));
    }

    View errorLayout;
    View contentLayout;

    /**
     * The error flag wins over the loading flag. For example, (true, false) from reply hides both
     * layouts, and (false, false) posts ShowListRunnable to run 300 ms later on the handler.
     */
    final void setContentState(boolean showLoading, boolean showError) {
        if (showError) {
            errorLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else if (showLoading) {
            errorLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
        } else {
            handler.postDelayed(new ShowListRunnable(this), 300);
        }
    }




    /**
     * The page reaches the bridge as getTitle.parseCommentInfo(json), because "getTitle" is the
     * JavaScript name given here.
     */
    private void setupWebView(WebView webview) {

        webview.addJavascriptInterface(new CommentBridge(), "getTitle");
        webview.setWebViewClient(new ReplyInfoWebViewClient(this));
    }

    /**
     * Blocks a second publish while one is running. publish clears it itself only when the input
     * is empty.
     */
    boolean publishing = false;
    private String pendingComment = "";

    /**
     * The login check comes before the flag is set, so a failed login leaves publishing false.
     * Empty or whitespace-only text shows a toast and clears the flag.
     */
    final void publish() {

        if (publishing) {
            return;
        }

        if (!AppUtils.checkLogin(this)) return;

        publishing = true;
        UserEntity userEntity = UserPrefs.getUser(this);
        pendingComment = commentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(pendingComment)) {
            AppUtils.showToastResId(this, R.string.input_first_please);
            publishing = false;
            return;
        } else {

            reply(userEntity);

        }
    }

    /**
     * Reads the text again, posts it with the ids from the bridge, and sets "from" to "2" on every
     * call. It hides the content and shows the dialog spinner before the POST is queued with its
     * listeners.
     */
    private void reply(UserEntity userEntity) {
        String commentContent = commentEditText.getText().toString().trim();
        pendingComment = commentContent;
        Logger.info(TAG, "reply content len = " + commentContent.length());
        String userObjId = userEntity.getUser_id();

        Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("userObjId", userObjId);
        parmas.put("faxunId", String.valueOf(faxunId));
        parmas.put("content", commentContent);
        parmas.put("commentId", String.valueOf(commentId));
        parmas.put("BuserObjId", buserObjId);
        parmas.put("from", String.valueOf(2));

        Logger.debug(TAG, parmas.toString());

        setContentState(true, false);

        setLoading(true);
        JsonPostRequest request = new JsonPostRequest(Method.POST, "http://service.example/api.php/Faxun/reply", parmas,
                new WebViewScrollListener(this), new WebViewScrollErrorListener(this));
        FoApp.getInstance().addToRequestQueue(request);
    }

    class CommentBridge {
        @JavascriptInterface
        public void parseCommentInfo(String info) {
            Logger.info(TAG, "WebViewtitle = " + info);
            if (info != null) {
                try {
                    JSONObject object = new JSONObject(info);
                    commentId = object.getInt("commentId");
                    commentFaxunId = object.getInt("faxunId");
                    buserObjId = object.getString("BuserObjId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Loads every clicked link inside the same WebView instead of handing it to another app.
     */
    private class CommentWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }

    /**
     * Always returns RESULT_OK with the starting intent before finishing.
     */
    public void onBackButtonClick(View v) {
        if (hasResult) {

        }
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onBackPressed() {
        if (hasResult) {

        }
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    /**
     * Focuses the view at once, then runs ShowKeyboardTask 100 ms later on a new Timer thread.
     * Each call creates a new Timer.
     */
    private void showKeyboard(final View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new ShowKeyboardTask(this, view), 100);
    }

    final void hideKeyboardDelayed(final View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new HideKeyboardTask(this, view), 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Any open popup is closed first. Both actions need a login, and the reply title fills
     * reply_format with replyUserName.
     */
    @Override
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = v.getId();
        if (id == R.id.tv_reply) {// 回复
            if (!AppUtils.checkLogin(this)) {
                return;
            }

            showCommentDialog(String.format(getString(R.string.reply_format), replyUserName));
        } else if (id == R.id.tv_comment) { //评论
            if (!AppUtils.checkLogin(this)) {
                return;
            }
            showCommentDialog(getString(R.string.edit_comment));
        }
    }

    /**
     * The dialog is built once and reused. Later calls only clear the text and change the title,
     * so commentEditText stays null until the first call.
     */
    void showCommentDialog(String title) {
        if (commentDialog == null) {
            commentDialog = new Dialog(this, R.style.commentDialogStyle);
            commentDialogView = View.inflate(this, R.layout.comment_dialog, null);
            commentDialogView.findViewById(R.id.iv_cancel).setOnClickListener(new DismissDialogClickListener(this));
            commentDialogView.findViewById(R.id.iv_confirm).setOnClickListener(new PublishClickListener(this));
            commentTitleView = ((TextView) commentDialogView.findViewById(R.id.tv_title));
            commentTitleView.setText(title);
            commentEditText = (EditText) commentDialogView.findViewById(R.id.comment_content);
			commentDialog.setCanceledOnTouchOutside(true);
			commentDialog.setContentView(commentDialogView);
            commentDialog.setOnCancelListener(new ReplyCancelListener(this));
            commentDialog.setOnDismissListener(new ReplyDismissListener(this));
        } else {
            commentEditText.setText("");
            commentTitleView.setText(title);
        }
        commentDialog.show();
        showKeyboard(commentEditText);

    }

    private View commentDialogView;

	/**
	 * Does nothing until showCommentDialog has built the dialog and its view.
	 */
	void setLoading(boolean enabled) {
		if (commentDialog != null) {
			if (commentDialogView != null) {
				if (enabled) {
					commentDialogView.findViewById(R.id.showLoading).setVisibility(View.VISIBLE);
				} else {
					commentDialogView.findViewById(R.id.showLoading).setVisibility(View.GONE);
				}
			}
		}
	}


}
