/*
 * Shows one news item: header image, title, author line and HTML body in a WebView, plus a short
 * comment preview, with actions to like, report, share, view pictures and write or open comments.
 * onCreate runs setupTitleBar, readIntentExtras, initViews, loadDetail and loadComments in that
 * order, because the requests use infoId and their callbacks write into views found by initViews.
 * The detail and comment requests go independently onto the app's Volley queue, and only the
 * detail result decides between content and error view. The detail result also fills newsInfo,
 * which sharing, viewComment and zan read afterwards, so those depend on a successful load.
 */
package cc.qualevex.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.news.entity.Comment;
import cc.qualevex.news.entity.CommentAdapter2;
import cc.qualevex.news.entity.Reply;
import cc.qualevex.news.view.CommentItemView;
import cc.qualevex.share.ShareHelper;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonPostRequest;
import com.avos.avoscloud.AVUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * JavaScript is enabled on the WebView in initViews, which is what the second lint suppression
 * covers.
 */
@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class NewsDetailActivity extends BaseActivity {

    static final String TAG = NewsDetailActivity.class.getSimpleName();

    // Built by bindDetail from the detail response. Title, description, imageUrl, author, addTime
    // and webViewContent are reused later for sharing and the comment screen, while content is
    // overwritten with the formatted HTML.
    class NewsDetailInfo {
        public int id;
        public int zanCount;
        public int commentCount;
        public String content;
        public String title;
        public long addTime;
        public String imageUrl;
        public String author;
        public String description;
        public String webViewContent;
    }

    private FrameLayout imageViewLayout;

    private ImageView imageView;

    private TextView titleView;

    private TextView authorView;

    TextView zanCountView;

    private TextView commentCountView;

    EditText commentInput;

    Button commentButton;

    ScrollView scrollView;

    private ListView commentListView;
    private WebView webView;

    private NewsDetailInfo newsInfo;
    private DisplayImageOptions imageOptions;
    // Screen width in pixels, used to request a header thumbnail that matches the display width.
    private int screenWidth;
    // Stays -1 when the intent carries no info_id, and every request URL then uses -1 as the item
    // id.
    private int infoId = -1;

    private String authorFormat;
    private String contentFormat;

    // Filled by splitting the comma-separated ossurl value in bindDetail; null until the detail
    // has loaded, and passed unchanged by viewPictures.
    private String[] pictureUrls;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    Button shareButton;

    View loadingLayout;
    View errorLayout;

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.news_detail_default_picture)
                .showImageForEmptyUri(R.drawable.news_detail_default_picture)
                .showImageOnFail(R.drawable.news_detail_default_picture)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565) // 使用RGB_565会比使用ARGB_8888少消耗2倍的内存
                .build();

        // Must come before the setup steps, which all rely on findViewById.
        setContentView(R.layout.news_detail_layout);

        setupTitleBar();

        readIntentExtras();

        initViews();

        loadDetail();

        loadComments();
    }

    private void setupTitleBar() {
        TextView titleView = (TextView)findViewById(R.id.title_tv);
        titleView.setText(R.string.detail);
        shareButton = (Button)findViewById(R.id.right_btn);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setText(R.string.share);
        // Kept disabled until loadDetail succeeds, because handleRightButton reads fields of
        // newsInfo.
        shareButton.setEnabled(false);
    }

    private void readIntentExtras() {
        // Also caches the two format strings and the display width, so bindDetail and
        // buildThumbnailParam need no further lookups.
        infoId = this.getIntent().getIntExtra("info_id", -1);
        authorFormat = getString(R.string.author_format);
        contentFormat = getString(R.string.content_format);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 初始化各个控件、WebView和评论列表
     */
    private void initViews() {
        imageViewLayout = (FrameLayout)findViewById(R.id.image_view_layout);
        imageView = (ImageView) findViewById(R.id.image_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        authorView = (TextView) findViewById(R.id.author);
        zanCountView = (TextView) findViewById(R.id.zan_count);
        commentCountView = (TextView) findViewById(R.id.comment_count);
        commentInput = (EditText) findViewById(R.id.comment_content_et);
        commentButton = (Button) findViewById(R.id.comment);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);

        webView = (WebView)findViewById(R.id.web_view);
        // 设置WebView属性，能够执行JavaScript脚本
        WebSettings settings = webView.getSettings();
        // JavaScript stays on for the HTML body; DetailWebViewClient returns true from
        // shouldOverrideUrlLoading, so taps on links inside the body load nothing.
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);

        webView.setWebViewClient(new DetailWebViewClient());

        commentListView = (ListView) findViewById(R.id.comment_list_view);
        View emptyView = findViewById(R.id.comment_empty_view);
        // The empty view is shown by the list whenever the adapter has no comments.
        commentListView.setEmptyView(emptyView);
        commentListView.setSelector(android.R.color.transparent);

        // The adapter keeps this list instance; parseComments clears and refills the same object
        // rather than assigning a new one, so the adapter keeps seeing the data.
        comments = new ArrayList<Comment>();
        commentAdapter = new CommentAdapter2(this, comments);

        commentListView.setAdapter(commentAdapter);

        // A click opens the full comment editor instead of typing in place, and only for a
        // logged-in user. selectedComment is null for a top-level comment and is passed as the
        // reply target together with its nickname.
        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.checkLogin(NewsDetailActivity.this)) {
                    // 去写评论
                    Intent writeComment = new Intent(NewsDetailActivity.this, WholeCommentActivity.class);
                    writeComment.putExtra("faxunId", infoId);
                    writeComment.putExtra("replyTo", selectedComment);
                    writeComment.putExtra("user).getNickname()", selectedComment != null ? selectedComment.userNickname : "");
                    startActivityForResult(writeComment, 233);
                }
            }
        });
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Any typed text shakes the comment button and shows a toast pointing to the full
            // editor; clearing the text drops the reply target and the focus.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // 通知输入评论
                    Animation anim = AnimationUtils.loadAnimation(NewsDetailActivity.this, R.anim.shake_anim);
                    commentButton.startAnimation(anim);
                    AppUtils.showToastResId(NewsDetailActivity.this, R.string.click_to_write_whole_comment);
                } else {
                    selectedComment = null;
                    commentInput.clearFocus();
                }
            }
        });

        // setText notifies the watcher, so afterTextChanged runs with an empty text and resets
        // selectedComment before any data loads.
        commentInput.setText("");
        // The spinner stays up until loadDetail reports success or failure.
        showLoadingState(true, false);
    }

    /**
     * 重新加载页面
     * @param v
     */
    public void reload(View v) {
        loadDetail();
        loadComments();
    }

    // Three-way switch: error takes precedence over loading, loading hides the content, and
    // success reveals the scroll view 300 ms later through the handler.
    final void showLoadingState(boolean loading, boolean show_error) {
        if (show_error) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            if (loading) {
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    }
                }, 300);
            }
        }
    }

    private List<Comment> comments;

    private CommentAdapter2 commentAdapter;

    private void loadComments() {
        // Requests a page size of 2 for this item's comments; a network error is ignored and the
        // list keeps its earlier content.
        String url = "http://api.news.example/api.php/Faxun/getcommentlist?faxunId=" + infoId + "&pagesize=2";
        JsonPostRequest request = new JsonPostRequest(Method.GET, url, null,
                new Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A malformed response is dropped, and the previous comments stay on
                            // screen.
                            parseComments(response);
                        } catch (JSONException e) {
                            // 解析失败时保持原有评论列表
                        }
                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        FoApp.getInstance().addToRequestQueue(request);
    }

    /**
     * 解析评论列表
     * @param response
     * @throws JSONException
     */
    private void parseComments(JSONObject response) throws JSONException {
        // getJSONArray throws rather than returning null when "results" is missing; an empty array
        // is handled by the length check and leaves the old comments in place.
        JSONArray jsonArray = response.getJSONArray("results");
        if (jsonArray != null && jsonArray.length() > 0) {
            List<Comment> fetchedComments = new ArrayList<Comment>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject aJsonObject = jsonArray.getJSONObject(i);

                // Required fields are read with get methods, which throw on a missing key and
                // abort the whole parse. Only add_date and usernickname fall back to defaults.
                Comment aComment = new Comment();
                aComment.id = aJsonObject.getInt("id");
                aComment.faxunId = aJsonObject.getInt("faxun_id");
                aComment.content = aJsonObject.getString("content");
                aComment.userObjId = aJsonObject.getString("user_objId");
                aComment.commentId = aJsonObject.getInt("comment_id");
                aComment.addTime = aJsonObject.getLong("add_time");
                aComment.bUserObjId = aJsonObject.getString("b_user_objId");
                aComment.addDate = aJsonObject.optString("add_date", "oo");
                aComment.userNickname = aJsonObject.optString("usernickname", "anony");

                JSONArray replyArray = aJsonObject.optJSONArray("reply");
                // Replies are copied into the comment's own replies list; a comment without
                // replies is still added, only logged differently.
                if (replyArray != null && replyArray.length() > 0) {
                    List<Reply> replies = new ArrayList<Reply>();
                    for (int j = 0; j < replyArray.length(); j++) {
                        Reply aReply = new Reply();
                        JSONObject replyJsonObject = replyArray.getJSONObject(j);

                        aReply.id = replyJsonObject.getInt("id");
                        aReply.faxunId = replyJsonObject.getInt("faxun_id");
                        aReply.content = replyJsonObject.getString("content");
                        aReply.userObjId = replyJsonObject.getString("user_objId");
                        aReply.commentId = replyJsonObject.getInt("comment_id");
                        aReply.addTime = replyJsonObject.getLong("add_time");
                        aReply.bUserObjId = replyJsonObject.getString("b_user_objId");
                        aReply.addDate = replyJsonObject.optString("add_date", "no_add_date");
                        aReply.userNickname = replyJsonObject.optString("usernickname", "anony");
                        aReply.bUserNickname = replyJsonObject.optString("busernickname", "anony");

                        replies.add(aReply);
                    }

                    aComment.replies.addAll(replies);
                    fetchedComments.add(aComment);
                } else {
                    Logger.info(TAG, "No children.");
                    fetchedComments.add(aComment);
                }
            }
            // The list is replaced only after every entry has parsed, so an exception midway keeps
            // the previous comments intact.
            comments.clear();
            comments.addAll(fetchedComments);
            commentAdapter.notifyDataSetChanged();
        } else {
            Logger.info(TAG, "No comments.");
        }
    }

    /**
     * 显示资讯详细内容
     */
    private void loadDetail() {
        // Both outcomes end the spinner: a parsed response enables sharing and reveals the
        // content, while a parse error or network error shows the error view.
        String url = "http://api.news.example/api.php/Faxun/info?id=" + infoId;
        Logger.debug(TAG, "url = " + url);
        JsonPostRequest request = new JsonPostRequest(Method.GET, url, null,
                new Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            bindDetail(response);
                            shareButton.setEnabled(true); // 数据获取成功后才能分享
                            showLoadingState(false, false);
                        } catch (JSONException e) {
                            showLoadingState(false, true);
                        }
                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showLoadingState(false, true);
                    }
                });

        FoApp.getInstance().addToRequestQueue(request);
    }

    /**
     * 读取当前用户对当前资讯的点赞状态
     */
    final void loadZanStatus() {
        // Sent only for a logged-in user. The response body is not read; only a network error
        // changes the like control, by disabling it.
        AVUser avUser = AVUser.getCurrentUser();
        if(avUser != null) {
            String url = "http://api.news.example/api.php/Faxun/iszan?userObjId=" + avUser.getObjectId() + "&faxunId="
                    + infoId;

            JsonPostRequest request = new JsonPostRequest(Method.GET, url, null,
                    new Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                        }
                    }, new ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            zanCountView.setEnabled(false);
                        }
                    });

            FoApp.getInstance().addToRequestQueue(request);
        }
    }

    // Every field except usernickname is read with a throwing getter, and loadDetail turns any
    // such exception into the error view. user_objId is read after the title, author line and like
    // count are already set, so a missing user_objId leaves those views filled but still shows the
    // error view.
    private void bindDetail(JSONObject response) throws JSONException {
        newsInfo = new NewsDetailInfo();
        newsInfo.id = response.getInt("id");
        newsInfo.zanCount = response.getInt("zan_count");
        newsInfo.commentCount = response.getInt("comment_count");
        newsInfo.content = response.getString("content");
        newsInfo.title = response.getString("title");
        newsInfo.addTime = response.getLong("add_time");
        newsInfo.imageUrl = response.getString("img");
        newsInfo.author = response.optString("usernickname", "");
        newsInfo.description = response.getString("description");
        newsInfo.webViewContent = response.getString("webview");
        String ossurls = response.getString("ossurl");

        // Split on commas, with trailing empty entries dropped by String.split.
        pictureUrls = ossurls.split(",");

        PrettyTime prettyTime = new PrettyTime(new Locale("ZH_CN"));
        // add_time is in seconds and addTime is a long, so multiplying by 1000 stays in long
        // arithmetic; for example, 1500000000 becomes 1500000000000 ms.
        String time = prettyTime.format(new Date(newsInfo.addTime * 1000));

        titleView.setText(newsInfo.title);
        authorView.setText(String.format(authorFormat, newsInfo.author, time));
        zanCountView.setText(String.valueOf(newsInfo.zanCount));

        String userObjId = response.getString("user_objId");

        AVUser user = AVUser.getCurrentUser();
        // Liking is enabled for guests and for any user other than the item's author; for a guest,
        // zan still asks for login first through checkLogin.
        zanCountView.setEnabled(user == null || !(user.getObjectId().equals(userObjId))); // 如果是当前登录的用户则不能点赞

        commentCountView.setText(String.valueOf(newsInfo.commentCount));

        if (!TextUtils.isEmpty(newsInfo.imageUrl)) {
            imageViewLayout.setVisibility(View.VISIBLE);
            // The header is shown only when img is non-empty, and the loader is given the image
            // URL with a suffix sized to the screen width.
            imageLoader.displayImage(newsInfo.imageUrl + buildThumbnailParam(screenWidth),
                    imageView, imageOptions, null, null);
        }

        // The body is inserted into the content_format string, and that result is what the WebView
        // renders with a null base URL.
        newsInfo.content = String.format(contentFormat, newsInfo.content);

        webView.loadDataWithBaseURL(null, newsInfo.content, "text/html", "UTF-8", null);
        webView.setVisibility(View.VISIBLE);
    }


    /**
     * 生成缩略图参数，宽度为screenWidth
     * @param screenWidth 屏幕宽度
     * @return 缩略图参数，如@200w_140h
     */
    private String buildThumbnailParam(int screenWidth) {
        // Integer arithmetic multiplies before dividing: a width of 1080 gives 7560 / 10 = 756,
        // producing "@1080w_756h".
        return "@" + screenWidth + "w_" + (screenWidth * 7 / 10) + "h"; // 高度为宽度的7/10
    }

    /**
     * webview 相关事件
     */
    private class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true stops every navigation started inside the body from loading.
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);

        }
    }

    // After one successful report, later taps only show the wait message for as long as this
    // activity instance lives, since reported is set back to false only on failure. A guest gets a
    // login prompt, and the POST carries the user id and the item id.
    public void report(View v) {
        if (reported) {
            AppUtils.showToastResId(this, R.string.report_every_thirty_mins);
        } else {
            AVUser avUser = AVUser.getCurrentUser();
            if (avUser == null) {
                AppUtils.showToastResId(this, R.string.login_first_please);
                return;
            }
            String userObjId = avUser.getObjectId();

            Map<String, String> data = new HashMap<String, String>();
            data.put("userObjId", userObjId);
            data.put("faxunId", String.valueOf(infoId));

            JsonPostRequest request = new JsonPostRequest(Method.POST, "http://api.news.example/api.php/Faxun/report", data,
                    new Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response.optBoolean("success")) {
                                reported = true;
                            } else {
                                AppUtils.showToastResId(NewsDetailActivity.this, R.string.report_failed);
                                reported = false;
                            }
                        }
                    }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    reported = false;
                    AppUtils.showToastResId(NewsDetailActivity.this, R.string.report_failed);
                }
            });
            FoApp.getInstance().addToRequestQueue(request);
        }
    }

    // Set only by report: true after a successful response, false after a failed response or
    // network error.
    boolean reported = false;

    boolean zanPending = false;

    public void viewPictures(View v) {
        Intent intent = new Intent(this, ViewPictureActivity.class);
        // pictureUrls is null until the detail has loaded.
        intent.putExtra("urls", pictureUrls);
        startActivity(intent);
    }

    public void viewComment(View v) {
        Intent intent = new Intent(this, CommentActivity2.class);
        intent.putExtra("info_id", infoId);
        // Reads newsInfo, so this needs a detail that has already loaded.
        intent.putExtra("description", newsInfo.description);
        intent.putExtra("imageUrl", newsInfo.imageUrl);
        intent.putExtra("author", newsInfo.author);
        intent.putExtra("publishTime", newsInfo.addTime);
        startActivity(intent);
    }

    /**
     * 点赞
     * @param v
     */
    public void zan(View v) {
        // checkLogin gates the request, so the current user is expected to be present below; the
        // URL uses newsInfo.id from the response rather than infoId.
        if (AppUtils.checkLogin(this)) {
            AVUser user = AVUser.getCurrentUser();

            String url = "http://api.news.example/api.php/Faxun/zan?userObjId=" + user.getObjectId()
                    + "&faxunId=" + newsInfo.id;

            JsonPostRequest request = new JsonPostRequest(Method.GET, url,
                    null, new Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if(response.optBoolean("success")) {
                        // On success the shown count is raised locally from the text view's own
                        // value, so "12" becomes "13" without refetching the detail.
                        int zanCount = Integer.parseInt(zanCountView.getText().toString()) + 1;
                        zanCountView.setText(String.valueOf(zanCount));
                        zanPending = true;
                        AppUtils.showToastResId(NewsDetailActivity.this, R.string.zan_success);
                    } else {
                        AppUtils.showToastResId(NewsDetailActivity.this, R.string.zan_failed);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    AppUtils.showToastResId(NewsDetailActivity.this, R.string.zan_failed);
                }
            });

            FoApp.getInstance().addToRequestQueue(request);
        }
    }


    /**
     * 显示键盘
     * @param v
     */
    private void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager)getSystemService(
                INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     * @param v
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager)getSystemService(
                INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window the given view belongs to, with no flags.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 分享按钮处理
     * @param v
     */
    public void handleRightButton(View v) {
        // Shares the loaded item's description, webview field, title and image URL; the button
        // that leads here is enabled only once these exist.
        ShareHelper helper = new ShareHelper();
        helper.share(this, shareService,
                newsInfo.description, newsInfo.webViewContent,
                newsInfo.title, newsInfo.imageUrl);
    }

    /**
     * 回退按钮
     * @param v
     */
    public void onBackButtonClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending posts of hideLoadingTask only; the separate runnables posted by
        // showLoadingState are different objects and are not removed here.
        handler.removeCallbacks(hideLoadingTask);
    }

    // Reply target forwarded to the comment editor, cleared whenever the input text becomes empty.
    Comment selectedComment;

    Runnable hideLoadingTask = new Runnable() {
        @Override
        public void run() {
            showLoadingState(false, false);
        }
    };

    private boolean sharing = false;

    // A single share service, obtained with a fixed descriptor and handed to ShareHelper on each
    // share.
    private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

    // For a logged-in user, both reply types open PartCommentActivity with the item and parent
    // comment ids. The sub-reply type also passes the reply's id and addresses the reply author's
    // nickname instead of the comment author's.
    private CommentItemView.OnCommentClickListener commentListener = new CommentItemView.OnCommentClickListener() {
        @Override
        public void onClick(int oporation, Comment comment, Reply reply) {
            if (AppUtils.checkLogin(NewsDetailActivity.this)) {
                if (oporation == CommentItemView.TYPE_REPLY_ONLY) {
                    Intent intent = new Intent(NewsDetailActivity.this, PartCommentActivity.class);
                    intent.putExtra("info_id", infoId);
                    intent.putExtra("comment_id", comment.id);
                    intent.putExtra("reply_to_nickname", comment.userNickname);
                    startActivity(intent);
                } else if (oporation == CommentItemView.TYPE_REPLY_ONLY_SUB) {
                    Intent intent = new Intent(NewsDetailActivity.this, PartCommentActivity.class);
                    intent.putExtra("info_id", infoId);
                    intent.putExtra("comment_id", comment.id);
                    intent.putExtra("reply_id", reply.id);
                    intent.putExtra("reply_to_nickname", reply.userNickname);
                    startActivity(intent);
                }
            }
        }
    };
}
