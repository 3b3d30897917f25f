/*
 * Loads the comments on one ritual page by page and posts new comments or replies. onCreate wires
 * up the list, the two inputs, the emoticon popup and the picture button, then shows the loading
 * cover and fetches the first page. Every retry, sent comment and sent reply sets boundary back to
 * 0 before loadComments runs. Shared fields carry state between the many helper listeners:
 * loginState from onResume gates send, sendingFlag blocks a second send while one is under way,
 * replyPid chooses between a reply and a comment, and picture holds the attachment chosen in
 * onActivityResult.
 */
package cc.qualevex.book;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.book.comment.CommentAdapter;
import cc.qualevex.common.entity.CourseCommentThreadEntity;
import cc.qualevex.common.entity.CourseCommentThreadsEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.entity.CommentEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.EmoticonUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.ResizeLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * The comments on a shared ritual ("commentEntity"), opened from the share's detail and from a
 * reply message: the list paged by pulling up, a new comment or a reply to one, with emoticons
 * and a picture from the gallery or the camera.
 * Its endpoints (README): GET kesong/v1/ritual_comments?ritual_id=&boundary= for a page,
 * POST kesong/v1/ritual_comment (signed) {ritual_id, user_id, author, message, pid, picture}.
 */
public class CourseCommentActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = CourseCommentActivity.class.getSimpleName();
	private static final String LIST_URL = "http://api.example/kesong/v1/ritual_comments";
	private static final String POST_URL = "http://api.example/kesong/v1/ritual_comment";

	Context activityContext;
	Gson gson = new Gson();
	Handler commentHandler = new CourseCommentHandler(this);
	CommentAdapter commentAdapter;
	CourseCommentThreadsEntity commentThreads;
	ArrayList<CourseCommentThreadEntity> commentThreadList = new ArrayList<CourseCommentThreadEntity>();
	long boundary;
	int pendingIndex;
	boolean hasMore = true;
	int initialPage = 1;

	PullToRefreshListView pullToRefreshList;
	View loadingLayout;
	View errorLayout;
	ResizeLayout parentLayout;
	View footerForEmoticons;
	ImageView emoticonsButton;
	PopupWindow emoticonsPopup;
	boolean emoticonsShown;
	int emoticonsHeight;
	int keyboardHeight;
	int scrollPosition;
	Bitmap[] emoticonBitmaps;

	EditText chatContent;
	EditText chatContentReply;
	int replyPid;
	boolean isCommentMode;
	int loginState;
	boolean inputFocused;
	boolean sendingFlag;
	Uri captureImageUri;
	String[] pageLabels;

	private CommentEntity commentEntity;
	private ApiClient apiClient;
	private ImageView pictureView;
	/** The picture to send with the next comment, a copy in the cache or the camera's file, or null. */
	private File picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_comment_layout);
		activityContext = this;
		apiClient = new ApiClient(this);
		// The screen depends on this extra, because its title and ritual id are read from it
		// without a null check.
		commentEntity = (CommentEntity) getIntent().getSerializableExtra("commentEntity");
		Logger.debug(TAG, "courseEnter " + getIntent().getStringExtra("courseEnter"));

		parentLayout = (ResizeLayout) findViewById(R.id.parent_layout);
		parentLayout.setOnResizeListener(new KeyboardSizeListener(this));
		parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, parentLayout));
		findViewById(R.id.back_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText(commentEntity.getTitle());
		loadingLayout = findViewById(R.id.loading_layout);
		errorLayout = findViewById(R.id.error_layout);
		errorLayout.setOnClickListener(this);

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Both pull directions are enabled, and both go to CommentRefreshListener.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshList.setOnRefreshListener(new CommentRefreshListener(this));
		ListView listView = pullToRefreshList.getRefreshableView();
		listView.setOnTouchListener(new CourseCommentPopupTouchListener(this));
		commentAdapter = new CommentAdapter(this, commentThreadList, 0);
		listView.setAdapter(commentAdapter);

		chatContent = (EditText) findViewById(R.id.chat_content);
		chatContent.setOnTouchListener(new CourseCommentTouchListener(this));
		chatContentReply = (EditText) findViewById(R.id.chat_content_reply);
		chatContentReply.addTextChangedListener(new CourseCommentTextWatcher(this));
		findViewById(R.id.send_btn).setOnClickListener(this);
		findViewById(R.id.photo_btn).setOnClickListener(this);
		pictureView = (ImageView) findViewById(R.id.picture_iv);
		pictureView.setOnClickListener(this);
		footerForEmoticons = findViewById(R.id.footer_for_emoticons);
		emoticonsButton = (ImageView) findViewById(R.id.emoticons_btn);
		emoticonsButton.setOnClickListener(new EmojiToggleListener(this));
		initEmoticons();

		updateLoadingState(false, true);
		loadComments();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserEntity user = UserPrefs.getUser(this);
		// loginState is 1 only when a stored user has a non-empty session token, and 0 otherwise.
		// It is recomputed on every resume, so coming back from a login screen unlocks sending
		// without recreating the activity.
		loginState = user != null && user.getSession_token() != null && user.getSession_token().length() > 0 ? 1 : 0;
	}

	/** The emoticon pictures of the app's assets, in a popup grid above the keyboard. */
	private void initEmoticons() {
		// Entry 0 of defaultNames gets no cell, so the grid has one cell fewer than there are
		// names: cell i shows defaultNames[i + 1], so cell 0 shows the second name.
		int count = EmoticonUtils.defaultNames.length - 1;
		emoticonBitmaps = new Bitmap[count];
		List<String> present = new ArrayList<String>();
		// If the asset folder can't be listed, present stays empty and every cell is left without
		// a picture.
		try {
			present = Arrays.asList(getAssets().list("emoticonspng"));
		} catch (java.io.IOException e) {
			Logger.error(e.getMessage(), e);
		}
		for (int i = 0; i < count; i++) {
			String name = EmoticonUtils.defaultNames[i + 1] + ".png";
			// A name that isn't among the assets gives a null bitmap, which makes an empty cell
			// that the click listener ignores.
			emoticonBitmaps[i] = present.contains(name) ? BitmapFactory.decodeStream(EmoticonUtils.openPngStream(this, name)) : null;
		}
		GridView grid = new GridView(this);
		grid.setNumColumns(7);
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return emoticonBitmaps.length;
			}

			public Object getItem(int position) {
				return emoticonBitmaps[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				ImageView view = convertView == null ? new ImageView(activityContext) : (ImageView) convertView;
				view.setImageBitmap(emoticonBitmaps[position]);
				return view;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (emoticonBitmaps[position] == null) {
					return;
				}
				// The emoticon goes into whichever input is showing, which is the reply field
				// while a reply is being written. It is inserted at the cursor position.
				EditText input = chatContentReply.getVisibility() == View.VISIBLE ? chatContentReply : chatContent;
				// The inserted image source is numbered from 1 by grid position, so cell 0 inserts
				// "1.png"; HtmlImageGetter supplies its drawable.
				String name = (position + 1) + ".png";
				input.getText().insert(input.getSelectionStart(),
						Html.fromHtml("<img src='" + name + "'/>", new HtmlImageGetter(CourseCommentActivity.this, name), null));
			}
		});
		emoticonsPopup = new PopupWindow(grid, android.view.ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
		emoticonsPopup.setOnDismissListener(new CourseCommentPopupDismissListener(this));
	}

	void loadComments() {
		// boundary goes into the query; resetPaging sets it to 0 before any reload that starts
		// from the beginning.
		apiClient.sendRequest(0, LIST_URL + "?ritual_id=" + commentEntity.getId() + "&boundary=" + boundary, null,
				new CourseCommentListCallback(this) {
					@Override
					public boolean handleResult(JSONObject response) {
						super.handleResult(response);
						// Once a page arrives, the loading views are hidden and the bottom part is
						// shown. Both changes go through runOnUiThread, so they happen on the main
						// thread whichever thread makes the callback.
						runOnUiThread(new HideLoadingViewsTask(CourseCommentActivity.this));
						runOnUiThread(new CourseCommentShowBottomTask(CourseCommentActivity.this));
						return false;
					}
				}, new CourseCommentErrorHandler(this) {
					@Override
					public void handleError(com.android.volley.VolleyError error) {
						super.handleError(error);
						// On failure the cover is hidden and the error layout is shown. Tapping
						// that layout retries from the first page, as handled in onClick.
						updateLoadingState(false, false);
						errorLayout.setVisibility(View.VISIBLE);
					}
				});
	}

	void resetPaging() {
		boundary = 0;
		hasMore = true;
	}

	/** Whether a comment is on its way, and whether the loading cover shows. */
	void updateLoadingState(boolean sending, boolean loading) {
		// sendingFlag is the guard that send checks against a second send while a request is under
		// way.
		sendingFlag = sending;
		loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	void setKeyboardHeight(int height) {
		keyboardHeight = height;
		emoticonsHeight = height;
	}

	/** Back to writing a new comment: the inputs emptied, the picture dropped, the keyboard hidden. */
	void resetInput() {
		chatContentReply.setText("");
		chatContent.setText("");
		picture = null;
		pictureView.setVisibility(View.GONE);
		if (emoticonsPopup.isShowing()) {
			emoticonsPopup.dismiss();
		}
		// The keyboard is hidden 100 ms later on a Timer thread, and ClearLoadingFlagTask runs 300
		// ms later on commentHandler, so the two always happen in that order.
		new Timer().schedule(new HideCommentKeyboardTask(this, chatContent), 100);
		commentHandler.postDelayed(new ClearLoadingFlagTask(this), 300);
	}

	/** After a comment is sent: the list again from its first page. */
	void commentCourse(EditText input) {
		input.setText("");
		// resetPaging has to come before loadComments, so that the reload starts at the first page
		// rather than at the last boundary reached.
		resetPaging();
		loadComments();
	}

	/** After a reply is sent: the list again from its first page. */
	void replyCourse(EditText input) {
		// A reply is handled exactly like a new comment: the input is cleared and the list is
		// reloaded from the first page.
		commentCourse(input);
	}

	/** Opens the reply input for this comment. */
	public void replyToComment(CourseCommentThreadEntity thread) {
		// A replyPid other than 0 is what send treats as reply mode, and it becomes the pid in the
		// request. The main input is hidden, so only the reply field takes text and emoticons.
		replyPid = thread.getId();
		chatContent.setVisibility(View.GONE);
		chatContentReply.setVisibility(View.VISIBLE);
		chatContentReply.setHint("回复 " + thread.getAuthor());
		chatContentReply.requestFocus();
		inputFocused = true;
		// The keyboard is opened 100 ms later on a Timer thread.
		new Timer().schedule(new ShowCommentKeyboardTask(this, chatContentReply), 100);
	}

	private void send() {
		// Without a login the user is sent to log in, and nothing is sent.
		if (loginState == 0) {
			CommonUtils.ensureLoggedIn(activityContext);
			return;
		}
		boolean reply = replyPid != 0;
		String message = (reply ? chatContentReply : chatContent).getText().toString().trim();
		// Nothing goes out while a send is running, or when there is neither text (after trimming)
		// nor a picture; for example, "   " with no picture is dropped.
		if (sendingFlag || (message.length() == 0 && picture == null)) {
			return;
		}
		UserEntity user = UserPrefs.getUser(this);
		JSONObject body = new JSONObject();
		try {
			body.put("ritual_id", commentEntity.getId());
			body.put("user_id", user.getUser_id());
			body.put("author", user.getNick_name());
			body.put("message", message);
			if (reply) {
				body.put("pid", replyPid);
			}
			if (picture != null) {
				body.put("picture", readPicture(picture));
			}
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			return;
		}
		// The flag is set before the request goes out, so a second tap on send returns early at
		// the sendingFlag check.
		updateLoadingState(true, true);
		// Replies and new comments go to the same URL with the same signed body, where a reply
		// also carries pid, but they use different response and error handlers.
		if (reply) {
			apiClient.sendSignedRequest(1, POST_URL, body, user.getSession_token(),
					new CommentListResponseHandler(this), new CommentErrorHandler(this));
		} else {
			apiClient.sendSignedRequest(1, POST_URL, body, user.getSession_token(),
					new CommentSubmitListener(this), new CommentErrorListener(this));
		}
	}

	private String readPicture(File file) throws java.io.IOException {
		// The whole file is read into memory and Base64-encoded with NO_WRAP, which gives one line
		// without line breaks for the JSON field.
		return Base64.encodeToString(FileUtils.readAll(new FileInputStream(file)), Base64.NO_WRAP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or capture leaves the current picture as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			// requestCode tells FileUtils which source was used, and captureImageUri is passed
			// along for the camera case. If reading throws, the assignment never happens and the
			// previous picture stays.
			picture = FileUtils.pickedPicture(this, requestCode, data, captureImageUri);
		} catch (java.io.IOException e) {
			Logger.error(e.getMessage(), e);
		}
		if (picture != null) {
			// The preview is decoded scaled to 200 by 200 instead of at full size.
			pictureView.setImageBitmap(CommonUtils.decodeScaledBitmap(picture.getPath(), 200, 200));
			pictureView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.error_layout) {
			// Retry: the error view is hidden, the cover is shown, paging is reset and the first
			// page is loaded again.
			errorLayout.setVisibility(View.GONE);
			updateLoadingState(false, true);
			resetPaging();
			loadComments();
		} else if (id == R.id.send_btn) {
			send();
		} else if (id == R.id.photo_btn) {
			new AlertDialog.Builder(this).setItems(R.array.course_comment_picture_sources,
					new PhotoSourceDialogListener(this)).show();
		} else if (id == R.id.picture_iv) {
			// The previewed file's URI is stored in pageLabels before message 3 is sent to
			// commentHandler.
			pageLabels = new String[] { Uri.fromFile(picture).toString() };
			commentHandler.sendEmptyMessage(3);
		}
	}
}
