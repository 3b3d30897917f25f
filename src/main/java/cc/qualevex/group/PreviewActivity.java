/*
 * Shows a draft thread as a local HTML page in a WebView and publishes it when the right title-bar
 * button is pressed. Publishing runs in two stages. PublishTask uploads the summary image and the
 * content images in the background and writes the returned URLs back into cacheEntity.
 * publishThread then builds a JSON body from cacheEntity, the group id and the uploaded URLs, and
 * sends it as a signed POST whose outcome goes to PostResultListener or PostErrorListener2.
 * ResultHandler turns RESULT_POSTED or RESULT_SAVED_DRAFT messages into an activity result and
 * closes the screen. Fullscreen video from the page goes through showCustomView and
 * hideCustomView, which share customView with the back-key handling.
 */
package cc.qualevex.group;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.HttpUploader;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.group.entity.GroupDetailEntity;
import cc.qualevex.group.entity.RichContentEntity;
import cc.qualevex.group.tag.SelectTagCache;
import cc.qualevex.group.tag.ThreadHtml;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.widget.EmptyExitDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预览页面
 */
@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class PreviewActivity extends BaseActivity {
    // Each preference file is opened once in onCreate, and each editor is taken from its matching
    // prefs object, so anything committed through it lands in that file.
    private SharedPreferences cachePrefs, leaderPagePrefs, draftPrefs, editTextPrefs;
    private SharedPreferences.Editor cacheEditor, leaderPageEditor, draftEditor;
    WebView webView;
    String previewFilePath;
    // Stays null when no user is stored at onCreate time; every upload and the final signed post
    // pass it as is.
    private String sessionToken;
    // Replaced by each PublishTask constructor; kept as a field so onPublishResult can dismiss it
    // on failure.
    private Dialog progressDialog;
    // Read from the "groupId" extra with a default of 0 when it is absent, and sent as the string
    // field "gid".
    private int groupId;
    // The draft being previewed. PublishTask changes it in place, setting the summary and each
    // content item's title to uploaded URLs, before publishThread reads it.
    GroupDetailEntity cacheEntity;
    // Non-null exactly while a fullscreen view from the page is shown; showCustomView,
    // hideCustomView and onKeyUp all use it as that flag.
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    // Shared by both layers of the fullscreen overlay: the video view inside the container, and
    // the container inside the decor view.
    protected static final FrameLayout.LayoutParams matchParentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    ResultHandler resultHandler;
    // Each value serves both as a Message.what for ResultHandler and as the "postResult" extra
    // returned to the caller.
    public static final int RESULT_POSTED = 273;
    public static final int RESULT_SAVED_DRAFT = 291;

    // Black backdrop for fullscreen video. Returning true from onTouchEvent consumes touches the
    // video view leaves unhandled, so they don't fall through to the WebView underneath.
    static class FullScreenContainer extends FrameLayout {
        public FullScreenContainer(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    // Both known messages set result code 109 and finish; only the "postResult" extra tells the
    // caller whether the thread was posted or saved as a draft. Any other message is ignored here
    // apart from the call to super.
    class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_POSTED:

                    Intent intent = new Intent();
                    intent.putExtra("postResult", RESULT_POSTED);
                    setResult(109, intent);
                    finish();
                    break;
                case RESULT_SAVED_DRAFT:

                    Intent draftIntent = new Intent();
                    draftIntent.putExtra("postResult", RESULT_SAVED_DRAFT);
                    setResult(109, draftIntent);
                    finish();
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview);

        resultHandler = new ResultHandler();

        initTitleBar();

        // The user is looked up a second time to read the token; when no user is stored,
        // sessionToken stays null.
        if (UserPrefs.getUser(PreviewActivity.this) != null) {
            sessionToken = UserPrefs.getUser(PreviewActivity.this).getSession_token();
        }

        previewFilePath = getIntent().getStringExtra("filePath");
        cacheEntity = (GroupDetailEntity) getIntent().getSerializableExtra("cacheEntity");
        groupId = getIntent().getIntExtra("groupId", 0);

        editTextPrefs = this.getSharedPreferences("CleanableEditText",
                Context.MODE_PRIVATE);

        cachePrefs = this.getSharedPreferences("sharedCache", Context.MODE_PRIVATE);
        cacheEditor = cachePrefs.edit();

        leaderPagePrefs = this.getSharedPreferences("sharedLeaderPage",
                Context.MODE_PRIVATE);
        leaderPageEditor = leaderPagePrefs.edit();

        draftPrefs = this.getSharedPreferences("sharedDraft", Context.MODE_PRIVATE);
        draftEditor = draftPrefs.edit();

        webView = (WebView) findViewById(R.id.webView);
        // Settings and clients are set up before loadUrl so they already apply to the first page
        // load.
        setupWebView();
        webView.loadUrl("file://" + previewFilePath);
    }

    private void initTitleBar() {
        Button backBtn = (Button) findViewById(R.id.back_btn);
        backBtn.setText(R.string.back);
        backBtn.setOnClickListener(new DeleteFileClickListener(this));
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        Button rightBtn = (Button) findViewById(R.id.right_btn);
        titleTv.setText(R.string.preview_tie);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.publish);
        rightBtn.setOnClickListener(new PostClickListener(this));
    }

    // Does nothing unless AppUtils.checkLogin passes. The list is the result of PublishTask, which
    // holds only the summary URL when there is one. Content image URLs reach the server through
    // the generated HTML instead.
    private void publishThread(List<String> list) {
        if (AppUtils.checkLogin(this)) {
            String userId = UserPrefs.getUser(this).getUser_id();
            String nickname = UserPrefs.getUser(this).getNick_name();
            int size = list.size();
            String stringTags, tagId;
            String tagIds = "";

            List<Integer> tags = cacheEntity.getTagIds();
            int sizeTags = tags.size();

            // Joins the tag ids with commas and no trailing comma: tags [3, 17, 42] give
            // "3,17,42", and an empty tag list gives "".
            for (int i = 0; i < sizeTags; i++) {
                stringTags = Integer.toString(tags.get(i));
                if (i == sizeTags - 1) { // 最后一个标签id
                    tagId = stringTags;
                } else {
                    tagId = stringTags + ",";
                }
                tagIds += tagId;
            }

            // Copies the URLs in order. A JSONException stops the copying, and the entries already
            // added are still sent.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < size; i++) {
                try {
                    jsonArray.put(i, list.get(i));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    break;
                }
            }

            JSONObject map = new JSONObject();

            // All fields are set inside one try block, so if one put throws, the fields after it
            // are skipped and the request is still sent with the fields set so far.
            try {
                map.put("user_id", userId);
                map.put("gid", Integer.toString(groupId));
                map.put("tags", tagIds);
                map.put("author", nickname);
                map.put("title", cacheEntity.getSubject());
                // The body HTML is built in MODE_DETAIL from the content items, whose titles by
                // now hold the uploaded image URLs.
                map.put("content", ThreadHtml.buildContentHtml(cacheEntity.getContents2(), this,
                        cacheEntity.getSummary(), ThreadHtml.MODE_DETAIL));
                map.put("images", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ApiClient mApiClient = new ApiClient(PreviewActivity.this);
            // 1 = POST
            mApiClient.sendSignedRequest(1, "http://forum-api.example/bbs/v1/threads", map, sessionToken,
                    new PostResultListener(PreviewActivity.this), new PostErrorListener2(PreviewActivity.this));
        }
    }

    // Runs the upload stage. The constructor builds the wait dialog, onPreExecute shows it,
    // doInBackground uploads, and onPostExecute hands the result to onPublishResult. Like any
    // AsyncTask, it must be constructed on the UI thread.
    class PublishTask extends AsyncTask<Void, Void, List<String>> {

        public PublishTask() {
            progressDialog = new Dialog(PreviewActivity.this, R.style.WaitDialogStyle);
            progressDialog.setContentView(R.layout.progress_dialog);
            progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            ((TextView) progressDialog.findViewById(R.id.msg_tv)).setText(R.string.proccessing);
            // Touching outside cannot cancel the dialog, but the back key still can, which
            // triggers PublishCancelListener.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new PublishCancelListener());
        }

        class PublishCancelListener implements DialogInterface.OnCancelListener {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null)
                    dialog.dismiss();

                // cancel(true) interrupts the background thread. After cancellation, onCancelled
                // runs instead of onPostExecute, so publishThread is never reached.
                PublishTask.this.cancel(true);
            }

        }

        // 上传摘要图片和帖子图片，返回已上传图片的url列表，失败时返回null
        @Override
        protected List<String> doInBackground(Void... params) {

            // isOk records failures that shouldn't stop the remaining uploads. It is checked only
            // at the end, where any failure turns the whole result into null.
            List<String> submittedList = new ArrayList<String>();
            boolean isOk = true;

            // 上传摘要图片
            if (cacheEntity.getSummary() != null
                    && cacheEntity.getSummary().startsWith("http://")) {
                // A summary that is already a remote URL is reused without uploading; any other
                // value is treated as a local file path.
                String url = cacheEntity.getSummary();
                submittedList.add(url);
            } else {
                String uploadSummaryPicPath = cacheEntity.getSummary();
                try {
                    Object uploadResult = HttpUploader
                            .uploadImageWithPut(new File(uploadSummaryPicPath),
                                    "https://api.example/v1/images", sessionToken, PreviewActivity.this);
                    // A null upload result aborts the task at once with null, which leads to
                    // posting_error. A String result is the uploaded URL. A UserException result
                    // marks the task as failed.
                    if (uploadResult == null) {
                        return null;
                    } else if (uploadResult instanceof String) {
                        String url = uploadResult.toString();
                        submittedList.add(url);
                        // Writing the URL back matters because publishThread later builds the HTML
                        // from cacheEntity.getSummary().
                        cacheEntity.setSummary(url);

                    } else if (uploadResult instanceof UserException) {
                        UserException ex = ((UserException) uploadResult);
                        isOk = false;
                    } else {
                        isOk = true;
                    }

                } catch (IOException e) {
                    isOk = false;
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    isOk = true;
                }
            }

            // 上传整个帖子图片，并获得url
            for (int j = 0; j < cacheEntity.getContents2().size(); j++) {
                // 名称为 add 的项不上传
                if (cacheEntity.getContents2().get(j).getName() != null) {
                    String uploadPicPath = cacheEntity.getContents2().get(j)
                            .getName();
                    if (!uploadPicPath.equals("add")) {
                        try {
                            Object uploadResult = HttpUploader
                                    .uploadImageWithPut(new File(uploadPicPath),
                                            "https://api.example/v1/images", sessionToken,
                                            PreviewActivity.this);
                            if (uploadResult == null) {
                                return null;
                            } else if (uploadResult instanceof String) {
                                String url = uploadResult.toString();


                                RichContentEntity entity = cacheEntity.getContents2().get(j);
                                // The uploaded URL is stored in the item's title rather than added
                                // to submittedList, so it reaches the post only through the
                                // generated HTML.
                                entity.setTitle(url);
                                cacheEntity.getContents2().set(j, entity);

                            } else if (uploadResult instanceof UserException) {
                                UserException ex = ((UserException) uploadResult);
                                isOk = false;
                            }
                        } catch (IOException e) {
                            isOk = false;
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Any failure recorded during the uploads discards even the URLs that did succeed, for
            // example a failed second content image after a successful summary upload.
            if (!isOk) {
                submittedList = null;
            }

            return submittedList;
        }


        /**
         * Clears the partial URL list when the task is cancelled; a null list is tolerated.
         */
        protected void onCancelled(List<String> list) {
            super.onCancelled(list);
            if (list != null)
                list.clear();
        }

        @Override
        protected void onPreExecute() {
            // Each task creates a new dialog in its constructor, so the dialog is normally hidden
            // at this point and gets shown.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            } else {
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(List<String> result) {
            onPublishResult(result);
        }

        /**
         * On failure, the dialog is dismissed and posting_error is shown. On success, the dialog
         * stays up while publishThread sends the post request.
         */
        protected void onPublishResult(List<String> result) {
            if (result == null) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                showMessageDialog(R.string.posting_error);
            } else {
                publishThread(result);
            }
        }
    }

    // The title is set after show().
    private void showMessageDialog(int msg) {
        Dialog dialog = new EmptyExitDialog(PreviewActivity.this, R.style.ScheduleExitDialog);
        dialog.show();
        dialog.setTitle(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // WebView.onPause is only available from API 11 (HONEYCOMB), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
    }

    // Resets the draft's pictures, tag ids and the shared tag selection, then deletes the files in
    // the user's picture cache folder. listFiles returns null when the folder doesn't exist, which
    // the check handles. File.delete fails on subfolders that still contain files, so only plain
    // files and empty folders are removed.
    private void clearCache() {
        // 清除实体中的列表以及已选标签
        cacheEntity.setPictures(null);
        cacheEntity.setTagIds(null);
        SelectTagCache.clearChecked();

        // 清除缓存里的图片
        String savePath = FileUtils.getUserDirPath(PreviewActivity.this,
                "/appdata/news/picture/");
        File fileDir = new File(savePath);
        File[] existingFiles = fileDir.listFiles();
        if (existingFiles != null && existingFiles.length > 0) {
            File[] files = fileDir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }

    }

    public void setupWebView() {
        WebChromeClient chromeClient = new WebChromeClient();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(chromeClient);

        PreviewWebViewClient webViewClient = new PreviewWebViewClient(this);
        webView.setWebViewClient(webViewClient);

        // This second setWebChromeClient replaces the plain client set above, so
        // PreviewChromeClient is the one in effect.
        webView.setWebChromeClient(new PreviewChromeClient(this));
    }

    // Puts the page's fullscreen view in a black container on top of the decor view and sets the
    // window to fullscreen. The false argument means enter fullscreen, because the parameter is
    // named for leaving it. The callback is kept so hideCustomView can notify the WebView later.
    @SuppressWarnings("deprecation")
    final void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullScreenContainer(PreviewActivity.this);
        fullscreenContainer.addView(view, matchParentParams);

        decor.addView(fullscreenContainer, matchParentParams);
        customView = view;
        setFullScreen(false);

        customViewCallback = callback;
    }

    // Undoes showCustomView in reverse order. It leaves fullscreen, detaches the container, clears
    // both fields, then tells the WebView through the saved callback that the view is gone.
    // Calling it with nothing shown is a no-op.
    final void hideCustomView() {
        if (customView == null)
            return;

        setFullScreen(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    // setFlags(flags, mask) changes only the bits in the mask, so a value of 0 clears
    // FLAG_FULLSCREEN and passing the flag sets it; all other window flags are left as they are.
    private void setFullScreen(boolean makeNonFullScreen) {
        if (makeNonFullScreen) {
            // 退出全屏
            getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else { // 进入全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // Back closes the fullscreen video first, otherwise goes back in the WebView history, and only
    // then finishes the activity. It is always consumed, while other keys go to super.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
            default:
                break;
        }

        return super.onKeyUp(keyCode, event);
    }
}
