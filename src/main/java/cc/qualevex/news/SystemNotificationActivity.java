/*
 * Shows the logged-in user's system messages in a pull-to-refresh list and lets the user open a
 * message's link, delete one message after a long press, or clear them all from the title bar
 * button. onCreate builds the views and the adapter, then calls requestMessages, which sends a GET
 * whose result goes to package listener classes that receive this activity. Those listeners call
 * back through the static showEmptyHint and deleteMessage methods, because the instance versions
 * are private. Clear and delete are signed POSTs that carry the session token of the user freshly
 * read from UserPrefs.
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
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.news.adapter.SystemNotificationAdapter;
import cc.qualevex.news.entity.MessageEntity;
import cc.qualevex.news.entity.MessagesEntity;
import cc.qualevex.news.view.DeleteAllDialog;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own listener for the title bar button, for row taps and for long presses on
 * rows.
 */
public class SystemNotificationActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    static final String TAG = SystemNotificationActivity.class.getSimpleName();


    private List<MessageEntity> messageList = new ArrayList<MessageEntity>();
    private LayoutInflater inflater;
    private View loadingLayout;
    private View errorLayout;
    /**
     * Paging cursor for message_list; it is sent as the boundary parameter only while it is
     * greater than zero, so 0 asks for the first page.
     */
    long boundary = 0;
    private static final int PAGE_SIZE = 10;
    MessagesEntity messagesResponse;
    SystemNotificationAdapter adapter;
    /**
     * This is the list handed to the adapter in onCreate, so it is the data the rows are drawn
     * from.
     */
    ArrayList<MessageEntity> messages;
    Context context;
    private UserEntity user;
    private ApiClient httpClient;
    private RelativeLayout networkSetupLayout;

    PullToRefreshListView refreshListView;
    private ListView listView;
    Gson gson;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        inflater = LayoutInflater.from(context);
        setContentView(R.layout.system_notification_layout);
        FoApp.getInstance().addActivity(this);
        gson = new Gson();
        // Cached once here; requestMessages checks this value, while clearAllMessages and
        // deleteMessage read UserPrefs again.
        user = UserPrefs.getUser(this);
        initTitleBar();
        networkSetupLayout = (RelativeLayout) findViewById(R.id.rl_setup_network);
        networkSetupLayout.setOnClickListener(new OpenWirelessSettingsClickListener(this));
        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);
        httpClient = new ApiClient(context);
        messages = new ArrayList<MessageEntity>();
        // The adapter must exist before initListView, which attaches it to the ListView.
        adapter = new SystemNotificationAdapter(context, messages);
        initListView();
        // Loads the first page as soon as the screen is built.
        requestMessages();
    }

    private void initTitleBar() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(R.string.message);
        Button rightBtn = (Button) findViewById(R.id.right_btn);
        rightBtn.setText(R.string.clear_all);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
    }

    /**
     * Error takes priority over loading: (true, true) shows only the error layout, and (false,
     * false) hides both layouts.
     */
    private void setViewState(boolean isLoading, boolean isError) {
        if (isError) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            if (isLoading) {
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.notify_list);
        // Only pulling up at the end of the list fires SystemNotificationRefreshListener; pulling
        // down at the top does nothing.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        TextView emptyView = (TextView) findViewById(R.id.empty_view);
        // The list shows this view in place of rows whenever the adapter is empty.
        refreshListView.setEmptyView(emptyView);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        refreshListView.setOnRefreshListener(new SystemNotificationRefreshListener(this));
    }




    /**
     * Takes a View and is public, the signature Android requires for a click handler named in a
     * layout; it shows the loading state and then requests again.
     */
    public void reload(View v) {
        setViewState(true, false);
        requestMessages();
    }

    final void requestMessages() {
        // With no stored user, it sends the user to log in and no request is made.
        if (user == null) {
            CommonUtils.ensureLoggedIn(context);
            return;
        }

        String url = "http://service.example/ucenter/v1/message_list?user_id=" + user.getUser_id() + "&msg_type=system";
        // With boundary 0 the URL has only user_id and msg_type=system; with boundary 12345 it
        // also ends in "&boundary=12345".
        if (boundary > 0) {
            url += "&boundary=" + boundary;
        }

        Logger.debug(TAG, " requestNotifyList url=" + url);

        // The response goes to NotifyListLoadListener and failures go to NotifyListErrorListener,
        // each holding this activity.
        this.httpClient.sendRequest(Method.GET, url, null, new NotifyListLoadListener(this), new NotifyListErrorListener(this));
    }


    // Entry points for the listener classes of this package
    static void showEmptyHint(SystemNotificationActivity activity, List<MessageEntity> list) {
        activity.showEmptyHint(list);
    }

    /**
     * Package-level route to the private deleteMessage below, for listener classes such as the
     * delete confirmation.
     */
    static void deleteMessage(SystemNotificationActivity activity, MessageEntity message) {
        activity.deleteMessage(message);
    }

    private void showEmptyHint(List<MessageEntity> notifyList) {
        Log.d(TAG, "mNotifyList" + notifyList);
        // The hint is only made visible here and is never hidden again, so after an empty result
        // it stays visible.
        if (notifyList.size() == 0) {
            TextView textView = ((TextView) findViewById(R.id.notify_empty));
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right button is handled; any other view is ignored.
        if (v.getId() == R.id.right_btn) {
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
        // Checked on every resume, so after returning from wireless settings with a connection,
        // the banner is hidden again.
        if (NetworkUtils.getNetworkType(this) == NetworkUtils.NETWORK_NONE) {
            networkSetupLayout.setVisibility(View.VISIBLE);
        } else {
            networkSetupLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageEntity messageEntity = (MessageEntity) parent.getItemAtPosition(position);
        Logger.debug(TAG, "onItemClickmessageEntity " + messageEntity.toString());
        // 进详情页面
        if (messageEntity != null && messageEntity.getLink().length() > 0 && !messageEntity.equals("")) {
            String link = messageEntity.getLink();
            Intent intent = new Intent();
            intent.setClass(context, NewsDetailActivitySimpleWebview.class);
            intent.putExtra("url", link);
            startActivity(intent);
        }
    }

    final void clearAllMessages() {
        // Reads the user again and sends user_id with msg_type "system"; the session token is
        // passed to sendSignedRequest as the refresh token.
        UserEntity user = UserPrefs.getUser(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user.getUser_id());
            jsonObject.put("msg_type", "system");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String refreshtoken = user.getSession_token();
        String url = "https://service.example/ucenter/v1/clear_message";
        this.httpClient.sendSignedRequest(Method.POST, url, jsonObject, refreshtoken, new ClearNotifyListListener(this), new ClearNotifyErrorListener(this));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MessageEntity messageEntity = (MessageEntity) parent.getItemAtPosition(position);
        Logger.debug(TAG, "onItemLongClickmessageEntity " + messageEntity.toString());
        if (messageEntity != null) {
            showDeleteDialog(messageEntity);
        }
        // Returning true consumes the long press, so the same touch does not also open the
        // message's link.
        return true;
    }

    private void deleteMessage(final MessageEntity messageEntity) {
        // The message is picked by the msg_id appended to the path; the body is the same one
        // clearAllMessages sends.
        String url = "https://service.example/ucenter/v1/clear_message/" + messageEntity.getMsg_id();
        UserEntity user = UserPrefs.getUser(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user.getUser_id());
            jsonObject.put("msg_type", "system");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String refreshtoken = user.getSession_token();
        // The message is handed to DeleteNotifyListener so the success handler knows which entry
        // was removed on the server.
        this.httpClient.sendSignedRequest(Method.POST, url, jsonObject, refreshtoken, new DeleteNotifyListener(this, messageEntity), new DeleteNotifyErrorListener(this));
    }

    private void showClearAllDialog() {
        // A fresh dialog is made on each tap, and its submit, cancel and close views each get a
        // listener bound to that dialog.
        Dialog dialog = new DeleteAllDialog(context, R.style.ScheduleExitDialog);
        dialog.show();
        TextView tv_delete = (TextView) dialog.findViewById(R.id.submit);
        tv_delete.setOnClickListener(new SystemNotificationClickListener(this, dialog));

        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new SystemDismissDialogListener(this, dialog));

        ImageView iv_close = (ImageView) dialog.findViewById(R.id.dialog_dismiss);
        iv_close.setOnClickListener(new SystemCloseDialogListener(this, dialog));
    }

    Dialog deleteDialog;
    private void showDeleteDialog(final MessageEntity messageEntity) {
        // The delete dialog is made once and reused; its title and content are set again on each
        // show because it uses the same dialog class as clear-all.
        if (deleteDialog == null) {
            deleteDialog = new DeleteAllDialog(context, R.style.ScheduleExitDialog);
        }
        deleteDialog.show();
        TextView tv_title = (TextView) deleteDialog.findViewById(R.id.delete_title);
        tv_title.setText(R.string.schedule_delete_notify_title);
        TextView tv_content = (TextView) deleteDialog.findViewById(R.id.destiny_share_content);
        tv_content.setText(R.string.schedule_delete_notify_content);
        TextView tv_delete = (TextView) deleteDialog.findViewById(R.id.submit);
        // A new listener is attached on every show, so the submit button always targets the
        // message that was last long-pressed.
        tv_delete.setOnClickListener(new DeleteNotificationClickListener(this, messageEntity));

        TextView cancel = (TextView) deleteDialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new CloseDialogClickListener(this));

        ImageView iv_close = (ImageView) deleteDialog.findViewById(R.id.dialog_dismiss);
        iv_close.setOnClickListener(new CancelDialogClickListener(this));

    }


}
