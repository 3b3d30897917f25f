/*
 * Shows an article summary passed in the launching Intent, loads its comment threads from the
 * server and posts replies to them. onCreate reads the article id, fills the header from Intent
 * extras and wires the ExpandableListView to a CommentAdapter over the shared commentGroups list.
 * It then starts a GET request whose listeners live in separate classes holding this activity.
 * parseComments turns the server JSON into groups with their replies and expands every group.
 * reply checks login and input, then POSTs to the thread chosen by parentComment and childIndex.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.news.adapter.CommentAdapter;
import cc.qualevex.news.entity.CommentChildItem;
import cc.qualevex.news.entity.CommentGroupItem;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonPostRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表及回复
 * 
 */
public class CommentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	static final String logTag = CommentActivity.class.getSimpleName();
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions;
	
	private TextView summaryView;
	private TextView authorView;
	private ImageView imageView;
	EditText replyContent;
	Button replyButton;
	
	private ExpandableListView commentList;
	/**
	 * The list given to the adapter in initViews; parseComments appends to this same instance and
	 * then notifies the adapter.
	 */
	private List<CommentGroupItem> commentGroups;
	
	CommentAdapter adapter;
	
	/**
	 * Article id from the info_id extra. It stays -1 when the extra is absent and is sent as is in
	 * both the list query and replies.
	 */
	int infoId = -1;
	
	// -1 表示回复一级评论
	int childIndex = -1;
	/**
	 * Thread being replied to. reply reads its id without a null check, so it must be set before a
	 * reply is sent. With childIndex -1 the reply targets the thread's author; any other index
	 * targets the author of that child reply.
	 */
	CommentGroupItem parentComment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory at the cost
		// of alpha. Images are cached both in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(0)
				.showImageForEmptyUri(0)
				.showImageOnFail(0)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		setContentView(R.layout.comment_layout);
		infoId = getIntent().getIntExtra("info_id", -1);
		initTitle();
		initViews();
		loadComments();
	}
	
	private void initTitle() {
		((TextView) findViewById(R.id.title_tv)).setText(R.string.comment);
	}
	
	private void initViews() {
		summaryView = (TextView) findViewById(R.id.summary);
		authorView = (TextView) findViewById(R.id.author);
		imageView = (ImageView) findViewById(R.id.image_view);
		
		Intent intent = getIntent();
		String summaryText = intent.getStringExtra("description");
		String imageUrl = intent.getStringExtra("imageUrl");
		String author = intent.getStringExtra("author");
		long date = intent.getLongExtra("publishTime", 0l);
		
		summaryView.setText(summaryText);
		String authorFormatString = getString(R.string.author_format);
		String content = String.format(authorFormatString, author, AppUtils.formatTimeAgo(this, date));
		authorView.setText(content);
		
		// With no image URL the image view is collapsed instead of being left blank.
		if (TextUtils.isEmpty(imageUrl)) {
			imageView.setVisibility(View.GONE);
		} else {
			imageLoader.displayImage(imageUrl, imageView, imageOptions, null, null);
		}
		
		
		// 评论回复
		replyContent = (EditText) findViewById(R.id.reply_content_et);
		replyButton = (Button) findViewById(R.id.reply);
		
		// 评论列表
		commentList = (ExpandableListView) findViewById(R.id.comment_list_view);
		commentList.setOnItemClickListener(this);
		commentGroups = new ArrayList<CommentGroupItem>();
		adapter = new CommentAdapter(this, commentGroups);
		// adapterListener is a field initializer, so it already exists when onCreate runs, even
		// though it is declared further down.
		adapter.setReplyCallback(adapterListener);
		commentList.setAdapter(adapter);
		commentList.setGroupIndicator(null);
		
		replyContent.addTextChangedListener(new CommentTextWatcher(this));
		
		commentList.setOnGroupClickListener(new CommentGroupClickListener(this));

	}
	
	private void loadComments() {
		String url = "http://api.newsapp.example/api.php/Faxun/getcommentlist?faxunId="+ infoId;
		JsonPostRequest request = new JsonPostRequest(Request.Method.GET, url, null,
				new CommentResponseListener(this),
				new CommentErrorListener(this));
        // Sent through the app-wide request queue. The response arrives later in the listener
        // objects, not in this method.
        FoApp.getInstance().addToRequestQueue(request);
	}
	
	private CommentAdapter.ReplyCallback adapterListener = new CommentActivityReplyListener(this);

	
	private void parseComments(JSONObject jsonObject) throws JSONException {
		// getJSONArray throws JSONException when results is missing, so only an empty array
		// reaches the no-comments branch.
		JSONArray results = jsonObject.getJSONArray("results");
		if (results != null && results.length() > 0) {
			// 当前加载的评论列表
			List<CommentGroupItem> list = new ArrayList<>();
			for (int i = 0; i < results.length(); i++) {
				JSONObject parentObject = results.getJSONObject(i);
				// 主评论
				CommentGroupItem group = new CommentGroupItem();
				// getInt, getString and getLong make these fields required: a missing one throws
				// and stops the whole parse. The opt fields below fall back to fixed defaults.
				group.id = parentObject.getInt("id");
				group.faXunId = parentObject.getInt("faxun_id");
				group.content = parentObject.getString("content");
				group.userObjId = parentObject.getString("user_objId");
				group.commentId = parentObject.getInt("comment_id");
				group.addTime = parentObject.getLong("add_time");
				group.bUserObjId = parentObject.getString("b_user_objId");
				group.addDate = parentObject.optString("add_date", "oo");
				group.userNickname = parentObject.optString("usernickname", "anony");
				
				// optJSONArray returns null when reply is absent or not an array, so a thread
				// without replies is still added, just without children.
				JSONArray children = parentObject.optJSONArray("reply");
				if (children != null && children.length() > 0) {
					List<CommentChildItem> clist = new ArrayList<>();
					for (int j = 0; j < children.length(); j++) {
						CommentChildItem child = new CommentChildItem();
						JSONObject childObject = children.getJSONObject(j);
						child.id = childObject.getInt("id");
						child.faXunId = childObject.getInt("faxun_id");
						child.content = childObject.getString("content");
						child.userObjId = childObject.getString("user_objId");
						child.commentId = childObject.getInt("comment_id");
						child.addTime = childObject.getLong("add_time");
						child.bUserObjId = childObject.getString("b_user_objId");
						child.addDate = childObject.optString("add_date", "no_add_date");
						child.userNickname = childObject.optString("usernickname", "anony");
						child.bUserNickname = childObject.optString("busernickname", "anony");
						clist.add(child);
					}
					
					group.reply.addAll(clist);
					list.add(group);
				} else {
					Log.d(logTag, "No children.");
					list.add(group);
				}
				
			}
			// 当前组添加到组列表
			commentGroups.addAll(list);
			adapter.notifyDataSetChanged();
			// 展开列表
			int count = adapter.getGroupCount();

			// Groups are expanded after the adapter is notified, so expandGroup sees the new group
			// count and every thread shows its replies at once.
			for (int k = 0; k < count; k++) {
				commentList.expandGroup(k);
			}
		} else {
			Log.d(logTag, "No comments.");
		}
	}
	
	
	/**
	 * 提交对当前评论的回复
     */
	public void reply(View view) {
		UserEntity user = UserPrefs.getUser(this);

		// A user counts as logged in only with a stored user and a non-empty session token.
		// Otherwise a toast asks for login and nothing is sent.
		if (user == null || TextUtils.isEmpty(user.getSession_token())) {
			AppUtils.showToastResId(this, R.string.login_first_please);
		} else {
			String content = replyContent.getText().toString();
			// Empty text is rejected, but whitespace-only text passes because TextUtils.isEmpty
			// does not trim.
			if (TextUtils.isEmpty(content)) {
				AppUtils.showToastResId(this, R.string.input_first_please);
			} else {
				// 发起评论
				String userObjectId = user.getUser_id();
				// For example, a reply to child 2 of thread 17 sends commentId=17 and a BuserObjId
				// equal to that child's userObjId. With childIndex -1 it sends the thread author's
				// userObjId instead.
				Map<String, String> params = new HashMap<>();
				params.put("userObjId", userObjectId);
				params.put("faxunId", String.valueOf(infoId));
				// 输入的内容
				params.put("content", content);
				// 本次评论的主评论ID
				params.put("commentId", String.valueOf(parentComment.id));
				// 是否是对子评论的回复
				if (childIndex != -1) {
					// 对某个子评论进行回复
					params.put("BuserObjId", parentComment.getChild(childIndex).userObjId);
				} else {
					// 对主评论的回复
					params.put("BuserObjId", parentComment.userObjId);
				}

				Log.d(logTag, params.toString());

				String url = "http://api.newsapp.example/api.php/Faxun/reply";
				JsonPostRequest request = new JsonPostRequest(Request.Method.POST, url, params,
						new CommentSubmitResponseListener(this, content, userObjectId, user),
						new CommentSubmitErrorListener(this));

                FoApp.getInstance().addToRequestQueue(request);
			}
		}
	}
	
	public void onBackButtonClick(View view) {
		finish();
	}
	
	private void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
	
	/**
	 * Package-visible and final, unlike showKeyboard, so other classes in this package can call it
	 * for a given view.
	 */
	final void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only logs the selected item; it starts no reply and no navigation.
		Log.d(logTag, "onItemClick" + commentList.getSelectedItem());
	}
}
