/*
 * Shows one notification's news item (summary, author with relative time and an optional image)
 * above an expandable list where each comment is a group and its replies are children, and lets a
 * logged-in user comment, reply or report. onCreate reads the ids from the intent, builds the
 * views and queues two independent GET requests on the app's shared request queue, each handled by
 * listener objects constructed with this activity. Popup and dialog actions talk through fields:
 * selectedGroup, selectedChild and isGroupSelected pick the target, isReplying makes publish
 * choose between reply and comment, and isSubmitting blocks a second post or report while set. On
 * exit the result code reports whether resultChanged was set.
 */
package cc.qualevex.news;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.news.entity.Comment;
import cc.qualevex.news.entity.CommentAdapter;
import cc.qualevex.news.entity.Reply;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonPostRequest;
import com.avos.avoscloud.AVUser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

public class NotificationDetailActivity_2 extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; both ids fall back to -1 when the extra is absent.
     */
    public static final String NOTIFY_ID_KEY = "notify_id";
    public static final String FA_XUN_ID_KEY = "fa_xun_id";
    static final String TAG = NotificationDetailActivity_2.class.getSimpleName();
    /**
     * Overlay made visible by publish as soon as a post is queued.
     */
    View explistviewLoadingLayout;
    private String currentUserObjId;
    Dialog commentDialog;
    private EditText commentInput;
    /**
     * Y limit that showPopupMenu compares with the tapped view's window position to choose the
     * popup offset.
     */
    int windowHeight;
    private TextView dialogTitle;
    private View emptyView;
    /**
     * Read from the "bUserObjId" extra and sent only as a query parameter of the comment list
     * request.
     */
    private String replyUserObjId;
    private PopupWindow popupMenu;
    private DisplayImageOptions imageOptions;
    PullToRefreshExpandableListView pullRefreshList;
    private ExpandableListView commentListView;
    TextView replyContentView;
    private TextView summaryText;
    private TextView authorText;
    private ImageView imageView;
    View loadingLayout;
    View errorLayout;
    View contentLayout;

    /**
     * The adapter holds this same list, so parseComments changes it in place and notifies;
     * assigning a new list here would leave the adapter showing the old one.
     */
    List<Comment> comments;
    CommentAdapter commentAdapter;

    Comment selectedComment;
    /**
     * Reply target filled by the tv_reply branch of onClick and read by reply().
     */
    int replyCommentId;
    String replyToUserObjId;
    String replyToNickname;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Handler handler = new Handler();
    /**
     * -1 when the intent lacks the extra; the value is still placed into the request URLs.
     */
    private int notifyId = -1;
    int faxunId = -1;
    boolean resultChanged = false;
    private boolean isReplying = false;
    int replyIndex = 0;
    /**
     * Group and child position of the long-pressed or tapped row; isGroupSelected says which of
     * the two applies.
     */
    int selectedGroup = -1;
    int selectedChild = -1;
    boolean isGroupSelected = true;
    /**
     * Guard shared by publish and reportComment so only one post or report is in flight at a time.
     */
    boolean isSubmitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every image state uses the same placeholder; RGB_565 stores 2 bytes per pixel instead of
        // 4, halving bitmap memory at the cost of alpha.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.news_list_default_picture)
                .showImageForEmptyUri(R.drawable.news_list_default_picture)
                .showImageOnFail(R.drawable.news_list_default_picture)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Must come before initViews, whose findViewById calls need this layout inflated.
        setContentView(R.layout.notification_detail_layout);
        FoApp.getInstance().addActivity(this);
        Intent intent = getIntent();
        notifyId = intent.getIntExtra(NOTIFY_ID_KEY, -1);
        faxunId = intent.getIntExtra(FA_XUN_ID_KEY, -1);
        replyUserObjId = intent.getStringExtra("bUserObjId");
        currentUserObjId = intent.getStringExtra("userObjId");
        initTitleBar();
        initViews();
        // Both loads are asynchronous, so the loading layout below is shown before either response
        // can arrive.
        loadDetail();
        loadComments(false);
        showLoadState(true, false);
    }

    private void initTitleBar() {
        TextView titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText(R.string.comment);
    }

    /**
     * Takes a View so it can serve as a click handler; it re-queues both requests with refresh
     * false and leaves the visible layout state alone.
     */
    public void reload(View view) {
        loadDetail();
        loadComments(false);
    }


    private void initViews() {
        summaryText = (TextView) findViewById(R.id.summary);
        authorText = (TextView) findViewById(R.id.author);
        imageView = (ImageView) findViewById(R.id.image_view);
        contentLayout = findViewById(R.id.content);
        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);
        replyContentView = (TextView) findViewById(R.id.reply_content_et);
        comments = new ArrayList<Comment>();
        commentAdapter = new CommentAdapter(this, comments);
        pullRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.pull_refresh_list);

        emptyView = findViewById(R.id.comment_empty_view);

        // Pull gestures are turned off; the widget only hosts the expandable list.
        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        commentListView = pullRefreshList.getRefreshableView();
        commentListView.setAdapter(commentAdapter);
        commentListView.setSelector(android.R.color.transparent);
        commentListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Empty drawables remove the dividers, and a null group indicator removes the expand arrow
        // since every group is expanded after loading.
        commentListView.setChildDivider(new ColorDrawable());
        commentListView.setDivider(new ColorDrawable());
        commentListView.setGroupIndicator(null);
        commentListView.setOnGroupClickListener(new GroupClickListener(this));
        commentListView.setOnChildClickListener(new ChildClickListener(this));
        replyContentView.setOnClickListener(new ReplyClickListener(this));
        explistviewLoadingLayout = findViewById(R.id.explistview_loading_layout);
    }

    private void loadDetail() {
        // faxunId is concatenated as is, so a missing extra produces id=-1.
        String url = "http://news.example/api.php/Faxun/info?id=" + faxunId;
        Logger.debug(TAG, "url=" + url.toString());
        JsonPostRequest request = new JsonPostRequest(Request.Method.GET, url, null, new DetailSuccessListener(this), new DetailErrorListener(this));
        FoApp.getInstance().addToRequestQueue(request);
    }

    /**
     * Expects {"results":{description,img,usernickname,add_time}}; any missing key makes getString
     * or getLong throw JSONException to the caller before any view is updated.
     */
    private void bindDetail(JSONObject json) throws JSONException {
        JSONObject result = json.getJSONObject("results");
        String summary = result.getString("description");
        String imageUrl = result.getString("img");
        String userNickname = result.getString("usernickname");
        if (userNickname == null) {
            userNickname = "";
        }
        long timestamp = result.getLong("add_time");
        summaryText.setText(summary);
        String author = getString(R.string.author_format);
        PrettyTime pt = new PrettyTime(new Locale("ZH_CN"));
        // add_time is in seconds and Date wants milliseconds, e.g. 1500000000 becomes
        // 1500000000000; timestamp is a long, so the product does not overflow.
        String timeAgo = pt.format(new Date(timestamp * 1000));
        // The format string receives the nickname first and the relative time second.
        authorText.setText(String.format(author, userNickname, timeAgo));
        // An empty URL hides the image; nothing in this method makes it visible again.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageLoader.displayImage(imageUrl, imageView, imageOptions, null, null);
        }
    }

    /**
     * Error takes priority over loading; when both flags are false the content is not shown at
     * once but through a runnable posted 300 ms later.
     */
    private void showLoadState(boolean isLoading, boolean isError) {
        if (isError) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else if (isLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
        } else {
            // The handler was created on the main thread with the activity, so the runnable runs
            // on the UI thread.
            handler.postDelayed(new ShowLoadStateRunnable(this), 300);

        }
    }

    /**
     * refresh is handed to the success listener; null ids are appended as the text "null".
     */
    private void loadComments(boolean refresh) {
        String url = "http://news.example/api.php/Member/getmessageinfo?id=" +
                notifyId +
                "&userObjId=" +
                currentUserObjId +
                "&bUserObjId=" +
                replyUserObjId +
                "&faxunId=" +
                faxunId;
        Log.d(TAG, "NOTIFICATION_DETAIL url="+url);
        JsonPostRequest request = new JsonPostRequest(Request.Method.GET, url, null, new CommentsSuccessListener(this, refresh), new CommentsErrorListener(this));
        FoApp.getInstance().addToRequestQueue(request);
    }

    /**
     * clear decides whether parsed comments replace the current list or are appended to it.
     */
    private void parseComments(JSONObject json, boolean clear) throws JSONException {
        // 解析json获得评论集合
        JSONArray commentsJSONArray = json.getJSONArray("results");
        // An empty result with nothing already loaded swaps the list for the empty view; with
        // comments already shown it only toasts and keeps them.
        if (commentsJSONArray == null || commentsJSONArray.length() == 0) {
            if (comments == null || comments.size() == 0) {
                pullRefreshList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                AppUtils.showToastResId(NotificationDetailActivity_2.this, R.string.no_more_data);
            }
            Logger.debug(TAG, "No comments.");
            return;
        }
        pullRefreshList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Parsed comments are collected here first, so a JSONException partway through the array
        // leaves the shown list unchanged.
        List<Comment> tempReplies = new ArrayList<Comment>();
        for (int i = 0; i < commentsJSONArray.length(); i++) {
            JSONObject eachJSONObject = commentsJSONArray.getJSONObject(i);
            Comment comment = new Comment();
            // getInt/getString/getLong fields are required and throw when absent, while the
            // optString fields below fall back to defaults.
            comment.id = eachJSONObject.getInt("id");
            comment.faxunId = eachJSONObject.getInt("faxun_id");
            comment.content = eachJSONObject.getString("content");
            comment.userObjId = eachJSONObject.getString("user_objId");
            comment.commentId = eachJSONObject.getInt("comment_id");
            comment.addTime = eachJSONObject.getLong("add_time");
            comment.bUserObjId = eachJSONObject.optString("b_user_objId");
            comment.addDate = eachJSONObject.optString("add_date", "oo");
            comment.userObjNickname = eachJSONObject.optString("user_objNickname", "anony");
            // 取出children
            JSONArray repliesJSONArray = eachJSONObject.optJSONArray("reply");
            if (repliesJSONArray == null || repliesJSONArray.length() <= 0) {// no children
                Logger.debug(TAG, "No children.");
                tempReplies.add(comment);
            } else {// exist children
                List<Reply> replies = new ArrayList<Reply>();
                for (int j = 0; j < repliesJSONArray.length(); j++) {
                    Reply reply = new Reply();
                    JSONObject jsonObject = repliesJSONArray.getJSONObject(j);
                    reply.id = jsonObject.getInt("id");
                    reply.faxunId = jsonObject.getInt("faxun_id");
                    reply.content = jsonObject.getString("content");
                    // Unlike a top-level comment, a reply without user_objId is accepted with the
                    // optString default.
                    reply.userObjId = jsonObject.optString("user_objId");
                    reply.commentId = jsonObject.getInt("comment_id");
                    reply.addTime = jsonObject.getLong("add_time");
                    reply.bUserObjId = jsonObject.optString("b_user_objId");
                    reply.addDate = jsonObject.optString("add_date", "no_add_date");
                    reply.userObjNickname = jsonObject.optString("user_objNickname", "anony");
                    reply.bUserObjNickname = jsonObject.optString("b_user_objNickname", "anony");
                    replies.add(reply);
                }
                comment.replies.addAll(replies);
                tempReplies.add(comment);
            }
        }
        // Without clear the new page is appended, e.g. 5 shown plus 3 parsed gives 8 groups.
        if (clear) {
            comments.clear();
        }
        comments.addAll(tempReplies);
        commentAdapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged so every index passed to expandGroup exists in the
        // adapter.
        expandAllGroups(comments);

    }

    private void expandAllGroups(List<Comment> commentsAdapterList) {
        for (int i = 0; i < commentsAdapterList.size(); i++) {
            commentListView.expandGroup(i);
        }
    }

    /**
     * Order matters: the in-flight guard and login check come first, the flag is set before
     * validation, and validation failure clears it again. commentInput is only created by
     * showCommentDialog, so that must have run before this.
     */
    final void publish() {
        // 保证在一次提交完成之前不会再次提交
        if (isSubmitting) {
            return;
        }
        if (!AppUtils.checkLogin(this)) {
            return;
        }
        isSubmitting = true;
        final AVUser currentUser = AVUser.getCurrentUser();
        // Whitespace-only input counts as empty because of trim().
        if (TextUtils.isEmpty(commentInput.getText().toString().trim())) {
            AppUtils.showToastResId(this, R.string.input_first_please);
            isSubmitting = false;
            return;
        }
        // The dialog is closed before the request is queued, so the loading overlay shows over the
        // list.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        explistviewLoadingLayout.setVisibility(View.VISIBLE);
        if (isReplying) {
            reply(currentUser);
        } else {
            comment(currentUser);
        }
        // Reset right after queuing, whatever the outcome, so the next dialog posts a new comment
        // unless tv_reply sets it again.
        isReplying = false;
    }

    /**
     * Posts to the reply endpoint with the target chosen in onClick; "from" is sent as 2, marking
     * the reply type as notification per the comment below.
     */
    private void reply(AVUser currentUser) {
        String content = commentInput.getText().toString().trim();
        Logger.info(TAG, "reply content len = " + content.length());
        final String userObjId = currentUser.getObjectId();
        final Map<String, String> postMap = new HashMap<String, String>();
        postMap.put("userObjId", userObjId);
        postMap.put("faxunId", String.valueOf(faxunId));
        postMap.put("content", content);
        postMap.put("commentId", String.valueOf(replyCommentId));
        postMap.put("BuserObjId", replyToUserObjId);
        // Reply类型 2通知
        postMap.put("from", String.valueOf(2));
        Logger.debug(TAG, postMap.toString());
        // The listener gets the trimmed content and user, so it does not have to reread the input
        // field.
        JsonPostRequest request = new JsonPostRequest(Request.Method.POST, "http://news.example/api.php/Faxun/reply", postMap, new ReplySuccessListener(this, content, userObjId, currentUser),
                new ReplyErrorListener(this));
        FoApp.getInstance().addToRequestQueue(request);
    }

    private void comment(AVUser currentUser) {
        final String userObjId = currentUser.getObjectId();
        final Map<String, String> postMap = new HashMap<String, String>();
        postMap.put("userObjId", userObjId);
        postMap.put("faxunId", String.valueOf(faxunId));
        final String content = commentInput.getText().toString().trim();
        Logger.info(TAG, "comment content len = " + content.length());
        postMap.put("content", content);
        JsonPostRequest request = new JsonPostRequest(Request.Method.POST, "http://news.example/api.php/Faxun/comment", postMap, new CommentSuccessListener(this, content, userObjId, currentUser),
                new CommentErrorListener(this));
        FoApp.getInstance().addToRequestQueue(request);
    }


    public void onBackButtonClick(View view) {
        // Returns the launching intent as data, with RESULT_OK only if resultChanged was set.
        setResult(resultChanged ? RESULT_OK : RESULT_CANCELED, getIntent());
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(resultChanged ? RESULT_OK : RESULT_CANCELED, getIntent());
        finish();
    }

    /**
     * Focus is taken at once, but the timer task gets the view 100 ms later so the dialog has time
     * to appear; Timer runs its task on a background thread.
     */
    private void focusAndShowIme(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        new Timer().schedule(new FocusTimerTask(this, view), 100);
    }


    /**
     * Same steps as focusAndShowIme but schedules a different timer task class.
     */
    final void focusAndShowImeDelayed(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        new Timer().schedule(new FocusDelayedTimerTask(this, view), 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Builds a fresh PopupWindow on every call and replaces the list's scroll listener each time.
     */
    private void showPopupMenu(ExpandableListView expandableListView, View view) {
        expandableListView.setOnScrollListener(new PopupScrollListener(this));
        View contentView = View.inflate(this, R.layout.comment_popup_menu, null);
        contentView.findViewById(R.id.tv_reply).setOnClickListener(this);
        contentView.findViewById(R.id.tv_comment).setOnClickListener(this);
        contentView.findViewById(R.id.tv_report).setOnClickListener(this);
        popupMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the popup dismiss it.
        popupMenu.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupMenu.setOutsideTouchable(true);
        popupMenu.setFocusable(true);
        int location[] = new int[2];
        view.getLocationInWindow(location);
        Logger.info(TAG, "location y = " + location[1]);
        int yOffset;
        // Views above windowHeight are clamped to it, e.g. windowHeight 800 and offset 120: a view
        // at y 500 gives yOffset 680, a view at y 900 gives 780.
        if (location[1] < windowHeight) {
            yOffset = windowHeight - (int) getResources().getDimension(R.dimen.comment_popup_yoffset);
        } else {
            yOffset = location[1] - (int) getResources().getDimension(R.dimen.comment_popup_yoffset);
        }
        popupMenu.showAtLocation(expandableListView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
    }

    @Override
    public void onClick(View view) {
        // Any menu choice closes the popup before acting on it.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
        int id = view.getId();
        if (id == R.id.tv_reply) {
            if (!AppUtils.checkLogin(this)) {
                return;
            }
            AVUser.getCurrentUser();
            isReplying = true;
            // selectedGroup must be a valid index here; its initial -1 would make get throw.
            selectedComment = comments.get(selectedGroup);
            // For a group the target is the comment's own id; for a child it is the reply's
            // commentId, not the reply's id.
            if (isGroupSelected) {
                replyCommentId = selectedComment.id;
                replyToUserObjId = selectedComment.userObjId;
                replyToNickname = selectedComment.userObjNickname;
            } else {
                Reply reply = selectedComment.getReply(selectedChild);
                replyCommentId = reply.commentId;
                replyToUserObjId = reply.userObjId;
                replyToNickname = reply.userObjNickname;
            }
            showCommentDialog(String.format(getString(R.string.reply_format), replyToNickname));
        } else if (id == R.id.tv_comment) {
            if (!AppUtils.checkLogin(this)) {
                return;
            }
            isReplying = false;
            showCommentDialog(getString(R.string.edit_comment));
        } else if (id == R.id.tv_report) {
            reportComment();
        }
    }

    /**
     * Reports the selected comment or reply as the current user, sharing the isSubmitting guard
     * with publish.
     */
    private void reportComment() {
        if (isSubmitting) {
            return;
        }
        if (!AppUtils.checkLogin(this)) {
            return;
        }
        String uId = AVUser.getCurrentUser().getObjectId();
        Comment comment = comments.get(selectedGroup);
        // && binds tighter than ||, so this reads (group and own comment) or (child and own
        // reply); users cannot report their own entries.
        if (isGroupSelected && uId.equals(comment.userObjId) || !isGroupSelected && uId.equals(comment.getReply(selectedChild).userObjId)) {
            AppUtils.showToastResId(this, R.string.cannot_report);
            return;
        }
        isSubmitting = true;
        Map<String, String> map = new HashMap<String, String>();
        map.put("userObjId", uId);
        // pk is the id of the selected row: the comment's id for a group, the reply's id for a
        // child.
        map.put("pk", isGroupSelected ? String.valueOf(comments.get(selectedGroup).id) : String.valueOf(comments.get(selectedGroup).getReply(selectedChild).id));
        Logger.info(TAG, "report map = " + map.toString());
        JsonPostRequest request = new JsonPostRequest(Request.Method.POST, "http://news.example/api.php/Faxun/reportcr", map, new ReportSuccessListener(this), new ReportErrorListener(this));
        FoApp.getInstance().addToRequestQueue(request);
    }

    /**
     * The dialog and its views are created once and reused; on reuse only the input is cleared and
     * the title replaced.
     */
    private void showCommentDialog(String titleString) {
        if (commentDialog == null) {
            commentDialog = new Dialog(this, R.style.commentDialogStyle);
            View commentDialogView = View.inflate(this, R.layout.comment_dialog, null);
            commentDialogView.findViewById(R.id.iv_cancel).setOnClickListener(new DialogCancelClickListener(this));
            commentDialogView.findViewById(R.id.iv_confirm).setOnClickListener(new DialogConfirmClickListener(this));
            dialogTitle = (TextView) commentDialogView.findViewById(R.id.tv_title);
            dialogTitle.setText(titleString);
            commentInput = (EditText) commentDialogView.findViewById(R.id.comment_content);
            commentDialog.setCanceledOnTouchOutside(true);
            commentDialog.setContentView(commentDialogView);
            commentDialog.setOnCancelListener(new DialogCancelListener(this));
            commentDialog.setOnDismissListener(new DialogDismissListener(this));
        } else {
            commentInput.setText("");
            dialogTitle.setText(titleString);
        }
        commentDialog.show();
        // Called after show so the input is attached to a visible window when focus is requested.
        focusAndShowIme(commentInput);
    }

}
