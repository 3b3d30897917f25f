/*
 * Shows one item's summary, author line and picture above an always-expanded list of comments with
 * their replies, plus a reply input. onCreate reads notify_id and fa_xun_id from the intent, fills
 * the header from intent extras, shows the loading view, then queues two requests on the app's
 * Volley queue: a GET for the item's details and a POST for the message. parseFaxunInfo overwrites
 * the header with server data and parseComments replaces the comment groups, while
 * showContentState switches between the loading, error and content layouts. Leaving by either back
 * path returns RESULT_OK only when replied is true.
 */
package cc.qualevex.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.news.adapter.GroupCommentAdapter;
import cc.qualevex.news.entity.CommentChildItem;
import cc.qualevex.news.entity.CommentGroupItem;
import cc.qualevex.news.view.CommentChildView;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonPostRequest;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

public class NotificationDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	static final String TAG = NotificationDetailActivity.class.getSimpleName();
	public static final String EXTRA_NOTIFY_ID ="notify_id";
	public static final String EXTRA_FA_XUN_ID="fa_xun_id";

	private TextView summaryView;
	private TextView authorView;
	private ImageView imageView;

	// List
	private PullToRefreshExpandableListView refreshList;
	private ExpandableListView expandableList;
	// 底部栏布局
	EditText replyInput;//回复的文字输入区域
	Button replyButton;//回复按钮

	View loadingView;
	View errorView;
	View contentView;

	// 默认图片显示
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private List<CommentGroupItem> groups;
	private GroupCommentAdapter adapter;

	private CommentGroupItem selectedGroup;
	int selectedPosition;

	String replyTargetId;
	String replyTargetName;
	

	// 是否回复过
	boolean replied = false;
	// 正在读取数据
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 默认显示图片
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.news_list_default_picture)
				.showImageForEmptyUri(R.drawable.news_list_default_picture)
				.showImageOnFail(R.drawable.news_list_default_picture)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		setContentView(R.layout.notification_detail_layout);
		FoApp.getInstance().addActivity(this);
		Intent intent=getIntent();
		// Both ids fall back to -1 when the extra is missing, and that -1 is then sent to the
		// server as is.
		notifyId=intent.getIntExtra(EXTRA_NOTIFY_ID, -1);
		faXunId=intent.getIntExtra(EXTRA_FA_XUN_ID, -1);
		
		initTitle();
		initViews();
        
        // The two requests are queued independently, so their responses may arrive in either
        // order.
        requestFaxunInfo();
		requestMessageInfo();
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title_tv)).setText(R.string.comment);
	}

	private void initViews() {
		summaryView = (TextView) findViewById(R.id.summary);
		authorView = (TextView) findViewById(R.id.author);
		imageView = (ImageView) findViewById(R.id.image_view);

		contentView = findViewById(R.id.content);
		loadingView = findViewById(R.id.loading_layout);
		errorView = findViewById(R.id.error_layout);
		
		// The header is first filled from intent extras, with publishTime defaulting to 0, and is
		// overwritten by parseFaxunInfo when that runs.
		Intent intent = getIntent();
		String summary=intent.getStringExtra("description");
		String imageUrl=intent.getStringExtra("imageUrl");
		String author=intent.getStringExtra("author");
		long addTime=intent.getLongExtra("publishTime", 0);
		
		summaryView.setText(summary);
		String timeStr=AppUtils.formatTimeAgo(this, addTime);
		String authorFormat=getString(R.string.author_format);
		
		authorView.setText(String.format(authorFormat, author ,timeStr));
		// An empty or null image URL hides the image view entirely instead of showing the
		// placeholder.
		if(TextUtils.isEmpty(imageUrl)){
			imageView.setVisibility(View.GONE);
		}else{
			imageLoader.displayImage(imageUrl, imageView, imageOptions,
					null, null);
		}
		
		replyInput = (EditText) findViewById(R.id.reply_content_et);
		replyButton = (Button) findViewById(R.id.reply);
		groups = new ArrayList<CommentGroupItem>();
		
		// groups is the list object handed to this adapter; parseComments refills that same list
		// in place.
		adapter=new GroupCommentAdapter(this,groups);
		refreshList = (PullToRefreshExpandableListView) findViewById(R.id.pull_refresh_list);
		View emptyView = findViewById(R.id.comment_empty_view);
		// Pull-to-refresh is turned off; the wrapper is used only for its inner
		// ExpandableListView.
		refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		expandableList = refreshList.getRefreshableView();
		expandableList.setAdapter(adapter);
		expandableList.setEmptyView(emptyView);
		expandableList.setSelector(android.R.color.transparent);
		expandableList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// A ColorDrawable with no color set is transparent, so dividers between groups and
		// children are invisible, and with the indicator removed groups show no expand arrow.
		expandableList.setChildDivider(new ColorDrawable());
		expandableList.setDivider(new ColorDrawable());
		expandableList.setGroupIndicator(null);

		replyInput.addTextChangedListener(new InputTextWatcher(this));
		
		// Starts in the loading state: loading view visible, error and content views hidden.
		showContentState(true,false);
	}
	
	/**
	 * isError wins over isLoading; when neither is set, nothing changes at once and
	 * ShowEmptyViewRunnable runs 300 ms later on the handler.
	 */
	final void showContentState(boolean isLoading,boolean isError){
		if(isError){
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		}else{
			if(isLoading){
				loadingView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
				contentView.setVisibility(View.GONE);
			}else{
				handler.postDelayed(new ShowEmptyViewRunnable(this), 300);
			}
		}
	}
	
	
	/**
	 * Created as a field, so it binds to the looper of the thread constructing the activity,
	 * normally the main thread, before onCreate uses it.
	 */
	private Handler handler = new Handler();
	private int notifyId=-1;
	private int faXunId=-1;

	private void requestMessageInfo() {
		String  url="http://api.newsapp.example/api.php/Member/getmessageinfo";
		Logger.debug(TAG, "url=" + url.toString());
		Map<String,String> param=new HashMap<String,String>();
		// The id goes out as a string parameter, e.g. notifyId 15 becomes id=15.
		param.put("id", String.valueOf(notifyId));
		
		JsonPostRequest request=new JsonPostRequest(Method.POST, url , param, new NotificationDetailRefreshListener(this), new NotificationDetailRefreshErrorListener(this));
		FoApp.getInstance().addToRequestQueue(request);
	}
	
	private void requestFaxunInfo() {
		// faXunId travels in the query string of this GET; the request body passed below is null.
		String  url="http://api.newsapp.example/api.php/Faxun/info?id="+faXunId;
		Logger.debug(TAG, "url=" + url.toString());
		Map<String,String> param=new HashMap<String,String>();
		param.put("id", String.valueOf(faXunId));
		
		JsonPostRequest request=new JsonPostRequest(Method.GET, url , null, new NotificationDetailLoadListener(this), new NotificationDetailErrorListener(this));
		FoApp.getInstance().addToRequestQueue(request);
	}
	

	void parseFaxunInfo(JSONObject response) throws JSONException {
		// Every key is read before any view is touched, so a missing key throws JSONException and
		// leaves the header exactly as it was.
		JSONObject jo = response.getJSONObject("results");
		
		String desc=jo.getString("description");
		
		String imageUrl=jo.getString("img");
		String author=jo.getString("usernickname");
		long addTime=jo.getLong("add_time");
		
		summaryView.setText(desc);
		PrettyTime prettyTime=new PrettyTime(new Locale("ZH_CN"));
		// add_time is treated as seconds and scaled to milliseconds for Date, e.g. 1,500,000,000
		// becomes 1,500,000,000,000.
		String timeStr=prettyTime.format(new Date(addTime*1000));
		String authorFormat=getString(R.string.author_format);
		
		authorView.setText(String.format(authorFormat, author ,timeStr));
		if(TextUtils.isEmpty(imageUrl)){
			imageView.setVisibility(View.GONE);
		}else{
			imageLoader.displayImage(imageUrl, imageView, imageOptions,
					null, null);
		}
	}
	
	void parseComments(JSONObject response) throws JSONException {
		// getJSONArray throws JSONException when results is missing; an empty array only logs and
		// keeps the groups already shown.
		JSONArray ja = response.getJSONArray("results");

		if (ja != null && ja.length() > 0) {
			CommentChildItem commentItem;
			// Groups are built into a separate list first, so a JSONException partway through
			// leaves the displayed groups untouched.
			List<CommentGroupItem> comments=new ArrayList<CommentGroupItem>();
			CommentGroupItem group;
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				group=new CommentGroupItem();
				group.id = jo.getInt("id");
				group.faXunId = jo.getInt("faxun_id");
				group.content = jo.getString("content");
				group.userObjId = jo.getString("user_objId");
				group.commentId = jo.getInt("comment_id");
				group.addTime = jo.getLong("add_time");
				group.bUserObjId = jo.getString("b_user_objId");
				// add_date and the nickname are optional, defaulting to "oo" and "anony"; the
				// other keys are required.
				group.addDate = jo.optString("add_date", "oo");
				group.userNickname = jo.optString("user_objNickname", "anony");

				JSONArray ja2 = jo.optJSONArray("reply");//key=reply
				// A missing or empty reply array still keeps the group, just with no children.
				if(ja2!=null && ja2.length()>0){
					//执行解析
					List<CommentChildItem> reply=new ArrayList<CommentChildItem>();
					for (int j = 0; j < ja2.length(); j++) {
						commentItem = new CommentChildItem();
						// jo is reused for each reply; every group field is read above, so the
						// group itself is unaffected.
						jo = ja2.getJSONObject(j);
						commentItem.id = jo.getInt("id");
						commentItem.faXunId = jo.getInt("faxun_id");
						commentItem.content = jo.getString("content");
						commentItem.userObjId = jo.getString("user_objId");
						commentItem.commentId = jo.getInt("comment_id");
						commentItem.addTime = jo.getLong("add_time");
						commentItem.bUserObjId = jo.getString("b_user_objId");
						commentItem.addDate=jo.optString("add_date", "no_add_date");
						commentItem.userNickname=jo.optString("user_objNickname", "anony");
						commentItem.bUserNickname=jo.optString("b_user_objNickname","anony");
						reply.add(commentItem);
					}
					group.reply.addAll(reply);
					comments.add(group);
				}else{
					Logger.debug(TAG, "No children.");
					comments.add(group);
				}
			}
			// Contents are replaced, not appended, so a later response shows only its own
			// comments.
			groups.clear();
			groups.addAll(comments);
			adapter.notifyDataSetChanged();

			// Every group is expanded after the data change; with 3 groups, expandGroup runs for
			// 0, 1 and 2.
			int count = adapter.getGroupCount();
			for (int i = 0; i < count; i++) {
				expandableList.expandGroup(i);
			}
		} else {
			Logger.debug(TAG, "No comments.");
		}
	}

	private CommentChildView.ReplyCallback replyListener = new CommentReplyListener(this);
	private boolean hasLoaded=false;
	

	public void onBackButtonClick(View v) {
		// The launching intent is returned as the result data, with RESULT_OK only when replied is
		// true.
		setResult(replied ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
				getIntent());
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	@Override
	public void onBackPressed() {
		// Same result as the on-screen back button, so both ways out report alike.
		setResult(replied ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
				getIntent());
		finish();
	}

	/**
	 * SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example through
	 * hideKeyboard.
	 */
	void showKeyboard(View view) {
		 ((InputMethodManager)
		 getSystemService(Context.INPUT_METHOD_SERVICE))
		 .showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Needs a view attached to this window, since its window token identifies which input to
	 * close.
	 */
	private void hideKeyboard(View view) {
		 ((InputMethodManager)
		 getSystemService(Context.INPUT_METHOD_SERVICE))
		 .hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	 

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
