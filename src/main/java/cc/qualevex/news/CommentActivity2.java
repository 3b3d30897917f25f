/*
 * Shows a news item's summary header above a pull-to-refresh expandable list of comments, where
 * each top-level comment is a group and its replies are its children. onCreate reads the item id
 * and header fields from the launching Intent, builds the views and calls loadComments, whose
 * response listener passes the JSON to parseComments to fill commentGroups and the shared adapter.
 * onClick and reportComment read groupPosition, childPosition and isGroupItem, which must point at
 * the tapped item before they run. The popup menu opens the single reusable dialog, whose confirm
 * button leads to publish, which sends either reply or comment, guarded by isPublishing.
 */
package cc.qualevex.news;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.news.adapter.GroupCommentAdapter;
import cc.qualevex.news.entity.CommentChildItem;
import cc.qualevex.news.entity.CommentGroupItem;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonPostRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by every Logger call in this class.
     */
    static final String TAG = CommentActivity2.class.getSimpleName();
    SharedPreferences commentPrefs;

    private ImageView imageView;
    private TextView summaryView, authorView;
    TextView replyContentView;
    View loadingLayout;
    private View errorLayout;
    /**
     * Rebuilt on every showPopupMenu call; onClick dismisses it before acting on either menu
     * entry.
     */
    private PopupWindow popupMenu;
    PullToRefreshExpandableListView refreshList;

    private View emptyView;

    private ExpandableListView listView;

    /**
     * Backing list shared by reference with the adapter; parseComments clears and appends to this
     * same object so notifyDataSetChanged sees the change, and replacing it with a new list would
     * leave the adapter showing the old one.
     */
    List<CommentGroupItem> commentGroups;

    private DisplayImageOptions imageOptions;

    /**
     * Created on the first non-empty page and reused for every later page.
     */
    GroupCommentAdapter adapter;

    /**
     * Set by onClick from groupPosition when the reply entry is chosen.
     */
    CommentGroupItem selectedGroup;
    // used for reply 
    int replyCommentId;
    /**
     * Sent by reply as BuserObjId, with replyNickname as bNickName, so both must be set by onClick
     * before publish runs in reply mode.
     */
    String replyUserObjId;
    String replyNickname;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    
    /**
     * Built once by the first showCommentDialog call and reused; dialogTitle and contentEdit stay
     * null until then, which is why onDestroy checks contentEdit.
     */
    Dialog commentDialog;
    private TextView dialogTitle;
    private EditText contentEdit;
    /**
     * Stays -1 when the Intent has no info_id extra; it is still sent as-is in every request.
     */
    int faxunId = -1;
    /**
     * Sent as the lastId query parameter of every comment list request.
     */
    int lastId = 0;
    /**
     * Chooses between reply and comment in publish; onClick sets it per menu entry and publish
     * clears it after sending.
     */
    private boolean replying = false;
    private boolean loadingMore = false;

    // current click item position.
    int groupPosition = -1;
    /**
     * Index into the selected group's replies; only read when isGroupItem is false.
     */
    int childPosition = -1;
    boolean isGroupItem = true;
    /**
     * Threshold used by showPopupMenu to decide where the popup is pinned; it defaults to 0.
     */
    int windowHeight;
    int commentType;
    /**
     * Shared guard for publish and reportComment so two submissions cannot be queued at once.
     */
    boolean isPublishing = false;
    protected int currentPage = 0;

    /**
     * Order matters: the layout must be set before initViews looks up views, and faxunId must be
     * read before loadComments builds the request URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get news image display options
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.news_list_default_picture)
                .showImageForEmptyUri(R.drawable.news_list_default_picture)
                .showImageOnFail(R.drawable.news_list_default_picture)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        setContentView(R.layout.comment_layout2);

        FoApp.getInstance().addActivity(this);

        // Private preferences file opened for this activity.
        commentPrefs = getSharedPreferences("zan_comment_num",
                Context.MODE_PRIVATE);

        Intent intent = getIntent();
        // A missing extra gives -1 here.
        faxunId = intent.getIntExtra("info_id", -1);
        commentType = intent.getIntExtra("mType", -1);
        setupTitle();

        initViews();

        // Shows the loading layout until the list response or error listener changes the state.
        showState(true, false);

        loadComments(true);
    }

    private void setupTitle() {
        ((TextView) findViewById(R.id.title_tv)).setText("\u8bc4\u8bba");
    }

    // 初始化控件
    private void initViews() {
        summaryView = (TextView) findViewById(R.id.summary);
        authorView = (TextView) findViewById(R.id.author);
        imageView = (ImageView) findViewById(R.id.image_view);
        Intent intent = getIntent();
        String description = intent.getStringExtra("description");
        String imageUrl = intent.getStringExtra("imageUrl");
        String author = intent.getStringExtra("author");
        Logger.debug(TAG, "description = " + description);
        // Replaces a missing author with an empty string so the formatted header does not print
        // null.
        if (author == null) {
            author = "";
        }
        // publishTime is in seconds and is multiplied by 1000 below to get milliseconds, e.g.
        // 1700000000 becomes 1700000000000; both are long so the product does not overflow.
        long publishTime = intent.getLongExtra("publishTime", 0);
        summaryView.setText(description);
        String authorFormat = getString(R.string.author_format);
        authorView.setText(String.format(authorFormat, author,
                AppUtils.formatTimeAgo(this, publishTime * 1000)));
        // An empty or missing image URL hides the image view entirely instead of showing the
        // placeholder.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageLoader.displayImage(imageUrl, imageView, imageOptions, null,
                    null);
        }
        replyContentView = (TextView) findViewById(R.id.reply_content_et);
        commentGroups = new ArrayList<CommentGroupItem>();

        refreshList = (PullToRefreshExpandableListView) findViewById(R.id.pull_refresh_list);
        emptyView = findViewById(R.id.comment_empty_view);
        refreshList
                .setOnRefreshListener(new CommentRefreshListener(this));
        // BOTH enables pull-down and pull-up gestures; CommentRefreshListener decides what each
        // one loads.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);

        listView = refreshList.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        // A null indicator removes the expand arrow, and the empty ColorDrawable dividers below
        // draw nothing between rows.
        listView.setGroupIndicator(null);
        listView.setSelector(android.R.color.transparent);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setChildDivider(new ColorDrawable());
        listView.setDivider(new ColorDrawable());
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnChildClickListener(new ChildClickListener(this));

        replyContentView.setOnClickListener(new EditClickListener(this));

        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);

        // Tapping the error layout is how the user retries after a failed load.
        errorLayout.setOnClickListener(new ReloadClickListener(this));

    }

    // 显示弹出框
    void showPopupMenu(ExpandableListView v, View clickedView) {
        // A new scroll listener is installed on every call, replacing the previous one.
        v.setOnScrollListener(new ScrollListener(this));

        View popupMenuView = View.inflate(this, R.layout.comment_popup_menu,
                null);
        popupMenuView.findViewById(R.id.tv_reply).setOnClickListener(this);
        popupMenuView.findViewById(R.id.tv_comment).setOnClickListener(this);
        popupMenu = new PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android versions, so a transparent one is set.
        popupMenu.setBackgroundDrawable(new ColorDrawable(0));
        popupMenu.setOutsideTouchable(true);
        popupMenu.setFocusable(true);

        int[] location = new int[2];
        clickedView.getLocationInWindow(location);
        Logger.info(TAG, "location y = " + location[1]);
        // tell top or bottom
        int yoff;
        // Views above windowHeight get a popup pinned just above windowHeight; lower views get it
        // just above themselves. Example with windowHeight 300 and an offset of 60: a view at y
        // 120 gives yoff 240, a view at y 500 gives yoff 440.
        if (location[1] < windowHeight) {
            yoff = windowHeight
                    - (int) getResources().getDimension(
                            R.dimen.comment_popup_yoffset);
        } else {
            yoff = location[1]
                    - (int) getResources().getDimension(
                            R.dimen.comment_popup_yoffset);
        }
        popupMenu.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                yoff);
    }

    // 展开所有分组
    private void expandAllGroups(List<CommentGroupItem> groupItems) {
        // ExpandableListView starts every group collapsed, so each group is expanded to keep
        // replies always visible.
        for (int i = 0; i < groupItems.size(); i++) {
            listView.expandGroup(i);
        }
    }

    // -----评论------------------------------------------------------

    // 获取评论列表
    void loadComments(boolean isTop) {
        // Page size is fixed at 10; isTop is carried through CommentListListener to parseComments,
        // where it decides between replacing and appending.
        StringBuilder url = new StringBuilder(
                "http://api.service.example/api.php/Faxun/getcommentlist?")
                .append("pagesize=").append(10)
                .append("&lastId=").append(lastId).append("&faxunId=")
                .append(faxunId);
        Logger.debug(TAG, "url=" + url.toString());

        JsonPostRequest jsonRequest = new JsonPostRequest(Method.GET,
                url.toString(), null, new CommentListListener(this, isTop),
                new CommentListErrorListener(this));

        FoApp.getInstance().addToRequestQueue(jsonRequest);
    }

    // 解析评论列表
    void parseComments(JSONObject response, boolean isTop)
            throws JSONException {
        // getJSONArray throws JSONException when results is missing or not an array, which the
        // caller must handle.
        JSONArray list = response.getJSONArray("results");
        // An empty page shows the empty view only when nothing is listed yet; otherwise the
        // current list is kept and a no-more-data toast is shown.
        if (list == null || list.length() == 0) {
            if (commentGroups == null || commentGroups.size() == 0) {
                refreshList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                AppUtils.showToastResId(this, R.string.no_more_data);
            }
            Logger.debug(TAG, "No comments.");
        } else {
            refreshList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            List<CommentGroupItem> datas = new ArrayList<CommentGroupItem>();
            JSONObject commentObj;
            // Required keys are read with getInt, getString and getLong, which throw when a key is
            // absent; because datas is merged only after the loop, one bad entry discards the
            // whole page and leaves commentGroups unchanged.
            for (int i = 0; i < list.length(); i++) {
                commentObj = list.getJSONObject(i);
                CommentGroupItem comment = new CommentGroupItem();
                comment.id = commentObj.getInt("id");
                comment.faXunId = commentObj.getInt("faxun_id");
                comment.content = commentObj.getString("content");
                comment.userObjId = commentObj.getString("user_objId");
                comment.commentId = commentObj.getInt("comment_id");
                comment.addTime = commentObj.getLong("add_time");
                comment.bUserObjId = commentObj.getString("b_user_objId");
                // Optional fields fall back to fixed placeholder strings instead of throwing.
                comment.addDate = commentObj.optString("add_date", "oo");
                comment.userNickname = commentObj.optString("usernickname", "anony");

                // The reply array is optional; a comment without replies is still added as a group
                // with no children.
                JSONArray replyList = commentObj.optJSONArray("reply");
                if (replyList != null && replyList.length() > 0) {
                    List<CommentChildItem> childList = new ArrayList<CommentChildItem>();
                    for (int j = 0; j < replyList.length(); j++) {
                        CommentChildItem child = new CommentChildItem();
                        JSONObject replyItemObj = replyList.getJSONObject(j);
                        child.id = replyItemObj.getInt("id");
                        child.faXunId = replyItemObj.getInt("faxun_id");
                        child.content = replyItemObj.getString("content");
                        child.userObjId = replyItemObj.getString("user_objId");
                        child.commentId = replyItemObj.getInt("comment_id");
                        child.addTime = replyItemObj.getLong("add_time");
                        child.bUserObjId = replyItemObj.getString("b_user_objId");
                        child.addDate = replyItemObj.optString("add_date", "no_add_date");
                        child.userNickname = replyItemObj.optString("usernickname", "anony");
                        child.bUserNickname = replyItemObj.optString("busernickname", "anony");

                        childList.add(child);
                    }
                    comment.reply.addAll(childList);
                    datas.add(comment);
                } else {
                    Logger.debug(TAG, "No children.");
                    datas.add(comment);
                }
            }
            // A refresh clears before appending so it replaces the list; otherwise the page is
            // appended, e.g. 10 shown plus a page of 10 gives 20.
            if (isTop) {
                commentGroups.clear();
            }
            commentGroups.addAll(datas);
            if (adapter == null) {
                adapter = new GroupCommentAdapter(this, commentGroups);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Newly added groups start collapsed, so all groups are expanded again after every
            // update.
            expandAllGroups(commentGroups);
        }
    }

    // 发表评论
    final void publish() {
        // Ignored while a submission is in flight; the login check runs before the flag is set so
        // a failed check leaves it false.
        if (isPublishing) {
            return;
        }
        if(!AppUtils.checkLogin(this)){
        	return;
        }
        isPublishing = true;
        UserEntity user = UserPrefs.getUser(this);

        // Content is trimmed, so whitespace-only input counts as empty and resets the flag without
        // sending anything.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            AppUtils.showToastResId(this, R.string.input_first_please);
            isPublishing = false;
        } else {
            if (commentDialog != null) {
                commentDialog.dismiss();
            }

            // Once a request is queued, publish itself leaves isPublishing set and the loading
            // layout visible.
            loadingLayout.setVisibility(View.VISIBLE);

            if (replying) {
                reply(user);
            } else {
                comment(user);
            }
            // Cleared right after sending so the next dialog posts a top-level comment unless
            // onClick sets reply mode again.
            replying = false;
        }
    }

    // 回复
    private void reply(UserEntity user) {
        // Posts the trimmed content plus the reply target chosen in onClick; from is always sent
        // as 2.
        final String content = contentEdit.getText().toString().trim();
        Logger.info(TAG, "reply content len = " + content.length());
        final String userObjId = user.getUser_id();
        Map<String, String> data = new HashMap<String, String>();
        data.put("userObjId", userObjId);
        data.put("faxunId", String.valueOf(faxunId));
        data.put("content", content);
        data.put("commentId", String.valueOf(replyCommentId));
        data.put("BuserObjId", replyUserObjId);
        data.put("from", String.valueOf(2));
        Logger.debug(TAG, "requestCommentList r " + user.toString());
        data.put("nickName", user.getNick_name());
        data.put("bNickName", replyNickname);
        Logger.debug(TAG, data.toString());
        JsonPostRequest jsonRequest = new JsonPostRequest(Method.POST,
                "http://api.service.example/api.php/Faxun/reply", data, new CommentAddListener(this,
                        content, userObjId, user),
                new CommentLoadErrorListener(this));

        FoApp.getInstance().addToRequestQueue(jsonRequest);
    }

    // 评论
    private void comment(UserEntity user) {
        // Posts a new top-level comment for faxunId with the current user's id and nickname.
        final String userObjId = user.getUser_id();
        Map<String, String> data = new HashMap<String, String>();
        data.put("userObjId", userObjId);
        data.put("faxunId", String.valueOf(faxunId));
        data.put("nickName", user.getNick_name());
        final String content = contentEdit.getText().toString().trim();
        Logger.info(TAG, "comment content len = " + content.length());
        data.put("content", content);
        JsonPostRequest jsonRequest = new JsonPostRequest(Method.POST,
                "http://api.service.example/api.php/Faxun/comment", data, new CommentGroupSubmitResponseListener(
                        this, content, userObjId, user),
                new CommentPublishErrorListener(this));

        FoApp.getInstance().addToRequestQueue(jsonRequest);
    }

    public void onBackButtonClick(View view) {
        this.finish();
    }

    // 弹出软键盘
    private void showKeyboard(View view) {
        // Focuses the view, then a new Timer runs ShowKeyboardTask2 after 100 ms so the dialog is
        // shown before the keyboard is requested.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new ShowKeyboardTask2(this, view), 100);
    }

    // 隐藏软键盘
    final void focusView(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    	Timer timer = new Timer();
        timer.schedule(new HideKeyboardTask2(this, view), 100);
    }

    /**
     * Only when the dialog was ever created does contentEdit exist to be passed to focusView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contentEdit != null) {
            focusView(contentEdit);
        }
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed first for either menu entry.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
        int id = v.getId();
        if (id == R.id.tv_reply) {
            if (!AppUtils.checkLogin(this)) {
                return;
            }
            replying = true;
            // groupPosition must be a valid index into commentGroups or get throws.
            selectedGroup = commentGroups.get(groupPosition);
            if (isGroupItem) {
                replyCommentId = selectedGroup.id;
                replyUserObjId = selectedGroup.userObjId;
                replyNickname = selectedGroup.userNickname;
            } else {
                // For a tapped reply, the target is that child's commentId and its author, not the
                // group's own id.
                CommentChildItem child = selectedGroup
                        .getChild(childPosition);
                replyCommentId = child.commentId;
                replyUserObjId = child.userObjId;
                replyNickname = child.userNickname;
            }
            String replyDesc = getString(R.string.reply_format);
            showCommentDialog(String.format(replyDesc, replyNickname));
        } else if (id == R.id.tv_comment) {
        	if(!AppUtils.checkLogin(this)){
        		return;
        	}
            replying = false;
            showCommentDialog(getString(R.string.edit_comment));
        }
    }

    /**
     * Refuses to report the current user's own comment or reply, comparing user ids with the
     * selected item's author; pk is the selected group's or child's id. It shares isPublishing
     * with publish so a report and a post cannot overlap.
     */
    private void reportComment() {
        if (isPublishing) {
            return;
        }
        if(!AppUtils.checkLogin(this)){
        	return;
        }
        String userObjId = UserPrefs.getUser(this).getUser_id();
        CommentGroupItem groupItem = commentGroups.get(groupPosition);
        if ((isGroupItem && userObjId.equals(groupItem.userObjId))
                || (!isGroupItem && userObjId.equals(groupItem.getChild(
                        childPosition).userObjId))) {
            AppUtils.showToastResId(this, R.string.cannot_report);
            return;
        }
        isPublishing = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userObjId", userObjId);
        params.put("pk", isGroupItem ? String.valueOf(commentGroups.get(
                groupPosition).id) : String
                .valueOf(commentGroups.get(groupPosition).getChild(
                        childPosition).id));
        Logger.info(TAG, "report map = " + params.toString());
        JsonPostRequest jsonRequest = new JsonPostRequest(Method.POST,
                "http://api.service.example/api.php/Faxun/reportcr", params,
                new ReportResponseListener(this), new ReportErrorListener(this));
        FoApp.getInstance().addToRequestQueue(jsonRequest);
    }

    // 显示评论框
    void showCommentDialog(String title) {
        // The first call builds the dialog and its listeners; later calls only clear the old text
        // and set the new title before showing it again.
        if (commentDialog == null) {
            commentDialog = new Dialog(this, R.style.commentDialogStyle);
            View view = View.inflate(this, R.layout.comment_dialog, null);
            // The iv_cancel view gets the dismiss listener and iv_confirm gets the publish
            // listener.
            View confirmBtn = view.findViewById(R.id.iv_cancel);
            confirmBtn.setOnClickListener(new DismissPopupOnClickListener(
                    this));
            view.findViewById(R.id.iv_confirm).setOnClickListener(
                    new PublishClickListener2(this));

            dialogTitle = (TextView) view.findViewById(R.id.tv_title);
            dialogTitle.setText(title);

            contentEdit = (EditText) view.findViewById(R.id.comment_content);

            commentDialog.setCanceledOnTouchOutside(true);
            commentDialog.setContentView(view);
            commentDialog.setOnCancelListener(new CommentCancelListener(this));
            commentDialog.setOnDismissListener(new DismissListener(this));
        } else {
            contentEdit.setText("");
            dialogTitle.setText(title);
        }
        commentDialog.show();

        showKeyboard(contentEdit);
    }

    // 显示加载/错误/清空状态
    void showState(boolean isLoading, boolean isError) {
        // The error state wins when both flags are true; both false hides both layouts.
        if (isError) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } else if (isLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        }
    }
}
