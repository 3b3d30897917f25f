/*
 * Builds a group thread from a cover picture, a title, chosen tags and an ordered list of blocks,
 * shown in a drag-sortable list whose header holds the cover, title and tag button. Each kind of
 * block is written by another screen opened for a result. onActivityResult sorts the answers by
 * result code and hands them to putBlock (a position string and a block) or putPictures (file
 * paths), and both edit contentList and refresh DragItemAdapter. pendingAction and insertPosition
 * are set before a picture source opens and are read when its result comes back. Drafts pass
 * through ObjectStore under one key, and the "isShowHistory" flag decides whether the next visit
 * restores one.
 */
package cc.qualevex.group;

import cc.qualevex.falv.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.group.entity.GroupDetailEntity;
import cc.qualevex.group.entity.GroupFirstEntity;
import cc.qualevex.group.entity.RichContentEntity;
import cc.qualevex.group.richedit.storage.ObjectStore;
import cc.qualevex.group.tag.SelectTagCache;
import cc.qualevex.group.view.TagPopupWindow;
import cc.qualevex.library.dslv.DragSortController;
import cc.qualevex.library.dslv.DragSortListView;
import cc.qualevex.library.entity.TagsEntity;
import cc.qualevex.library.widget.StandardDialog;

/**
 * Writing a new thread of a group (extras "groupFirstEntity", "userId"; opened for result 199):
 * a cover picture, a title (TitleEditActivity, 110), up to three of the group's tags, and a list of
 * blocks: text (WordsEditActivity, 103), pictures (news.LocalAlbumActivity 100, the system picker 111 or the
 * camera 101), video (AddVideoActivity, 104) and audio links (AddAudioActivity, 105). A tap selects
 * a block and opens its menu (insert after it, edit, remove); sort mode shows the drag handles; a
 * long press drags it. Publish goes through PreviewActivity (109). Leaving with content offers to
 * keep a draft, which the next post from the group may continue. A first visit shows a three-page
 * guide.
 */
public class PostingActivity extends BaseActivity {

	/**
	 * Group detail request, filled in onCreate with groupId and the user id (empty text when the
	 * "userId" extra is missing); its answer goes to TagsLoadListener.
	 */
	static final String GROUP_URL = "https://api.example/bbs/v1/groups/%d?user_id=%s";
	Context context;
	/**
	 * The blocks in display order. DragItemAdapter reads this list directly, so every change to it
	 * must be followed by notifyDataSetChanged.
	 */
	List<RichContentEntity> contentList = new ArrayList<RichContentEntity>();
	DragItemAdapter dragItemAdapter;
	DragSortListView dragListView;
	View addMenuLayout;
	View editMenuLayout;
	View shadowLayout;
	TextView titleInput;
	TextView typeButton;
	private ImageView coverImage;
	String coverPath;
	int groupId;
	private String userId;
	GroupFirstEntity groupFirstEntity;
	/**
	 * The group's own tags; tagMap indexes them by id, and selectedTagIds and selectedTagNames are
	 * rebuilt from SelectTagCache on every refreshTagText.
	 */
	List<TagsEntity> selectedTags = new ArrayList<TagsEntity>();
	List<Integer> selectedTagIds = new ArrayList<Integer>();
	List<String> selectedTagNames = new ArrayList<String>();
	Map<Integer, TagsEntity> tagMap = new HashMap<Integer, TagsEntity>();
	/** 106 the cover, 107 add pictures, 108 replace the picture at editPosition. */
	int pendingAction;
	/** Pictures already counted when the album opens (its extra "selectSize"). */
	int currentImageCount;
	/**
	 * Index of the block whose picture a 108 result replaces; putPictures ignores it when it is
	 * past the end of the list.
	 */
	int editPosition;
	/** Where new pictures go: after the selected block (0 in sort mode), else at the end. */
	int insertPosition = -1;
	boolean listenerEnabled = true;
	/**
	 * File the camera writes its photo to. onSaveInstanceState keeps it, so a 101 result can still
	 * find the photo after the screen is recreated.
	 */
	Uri cameraUri;
	Dialog progressDialog;
	PopupWindow exitDialog;
	SharedPreferences.Editor cacheEditor;
	/**
	 * Writes the "isShowHistory" flag that tells the next visit whether to restore a draft.
	 */
	SharedPreferences.Editor draftEditor;
	SharedPreferences.Editor leaderEditor;
	private SharedPreferences leaderPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.posting_layout);
		context = this;
		// Only cameraUri survives recreation; the blocks, title and cover are not saved here.
		if (savedInstanceState != null) {
			cameraUri = savedInstanceState.getParcelable("cameraUri");
		}
		FoApp.getInstance().addActivity(this);
		groupFirstEntity = (GroupFirstEntity) getIntent().getSerializableExtra("groupFirstEntity");
		userId = getIntent().getStringExtra("userId");
		// The "groupFirstEntity" extra is required, because its id and tags are read at once.
		groupId = groupFirstEntity.getId();
		SharedPreferences draftPrefs = getSharedPreferences("sharedDraft", MODE_PRIVATE);
		draftEditor = draftPrefs.edit();
		cacheEditor = getSharedPreferences("sharedCache", MODE_PRIVATE).edit();
		leaderPrefs = getSharedPreferences("sharedLeaderPage", MODE_PRIVATE);
		leaderEditor = leaderPrefs.edit();
		// Tags are indexed before restoreDraft, because refreshTagText maps checked ids through
		// tagMap.
		initTags(groupFirstEntity.getTags());

		((TextView) findViewById(R.id.title_tv)).setText(R.string.posting_title);
		findViewById(R.id.back_btn).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.right_btn).setOnClickListener(new PublishClickListener(this));
		shadowLayout = findViewById(R.id.shadow_layout);
		addMenuLayout = findViewById(R.id.add_menu_layout);
		editMenuLayout = findViewById(R.id.edit_menu_layout);
		findViewById(R.id.add_words_btn).setOnClickListener(new WordsAddClickListener(this));
		findViewById(R.id.add_picture_btn).setOnClickListener(new ContentPickClickListener(this));
		findViewById(R.id.add_video_btn).setOnClickListener(new AddVideoClickListener(this));
		findViewById(R.id.add_audio_btn).setOnClickListener(new AddAudioClickListener(this));
		findViewById(R.id.sort_btn).setOnClickListener(new SortModeClickListener(this));
		findViewById(R.id.sort_done_btn).setOnClickListener(new EditModeClickListener(this));

		dragListView = (DragSortListView) findViewById(R.id.drag_list);
		View header = LayoutInflater.from(this).inflate(R.layout.posting_header_layout, dragListView, false);
		coverImage = (ImageView) header.findViewById(R.id.cover_image);
		coverImage.setOnClickListener(new PickTypeClickListener(this));
		titleInput = (TextView) header.findViewById(R.id.title_input);
		titleInput.setOnClickListener(new TitleEditClickListener(this));
		typeButton = (TextView) header.findViewById(R.id.type_btn);
		typeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTagPopup();
			}
		});
		// The header is added before setAdapter. Positions reported by the list's item listeners
		// count this header as row 0.
		dragListView.addHeaderView(header);
		dragItemAdapter = new DragItemAdapter(this);
		dragListView.setAdapter(dragItemAdapter);
		dragListView.setOnItemClickListener(new ItemClickListener(this));
		// The controller both draws the floating row and takes the list's touches. Drags start
		// only from the drag_handle view, which getView hides unless sort mode is on.
		DragSortController controller = new DragSortController(dragListView);
		controller.setDragHandleId(R.id.drag_handle);
		controller.setBackgroundColor(0xffe0c9a6);
		dragListView.setFloatViewManager(controller);
		dragListView.setOnTouchListener(controller);
		dragListView.setDropListener(new DragMoveListener(this));
		dragListView.setDragStateListener(new DragStateListener(this));

		// The draft is restored after the header and the adapter exist, because restoreDraft fills
		// titleInput and refreshes the adapter.
		if (draftPrefs.getBoolean("isShowHistory", false)) {
			restoreDraft();
		}
		new ApiClient(this).sendRequest(0, String.format(GROUP_URL, groupId, userId == null ? "" : userId), null,
				new TagsLoadListener(this), new EmptyErrorListener(this));
		if (!leaderPrefs.getBoolean("isShowLeaderPage", false)) {
			// Posted so that it runs after onCreate returns, and only while the guide has not been
			// turned off for good.
			new Handler().post(new PostingRefreshRunnable(this));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraUri", cameraUri);
	}

	private void initTags(List<TagsEntity> tags) {
		// A null list becomes an empty one. When two tags share an id, the last one wins in
		// tagMap.
		selectedTags = tags == null ? new ArrayList<TagsEntity>() : tags;
		tagMap.clear();
		for (TagsEntity tag : selectedTags) {
			tagMap.put(tag.getId(), tag);
		}
	}

	/** The draft kept when the last post was left: its cover, title, tags and blocks. */
	private void restoreDraft() {
		// With no stored draft the screen stays empty even though the flag was set.
		GroupDetailEntity draft = (GroupDetailEntity) ObjectStore.read("CachePostEntity", this);
		if (draft == null) {
			return;
		}
		coverPath = draft.getSummary();
		showCover();
		titleInput.setText(draft.getSubject());
		if (draft.getContents2() != null) {
			// The draft's blocks are appended, so any blocks already in contentList stay in front
			// of them.
			contentList.addAll(draft.getContents2());
		}
		// The draft's tag ids replace the current checks rather than merging with them.
		SelectTagCache.clearChecked();
		if (draft.getTagIds() != null) {
			for (Integer id : draft.getTagIds()) {
				SelectTagCache.putChecked(id, true);
			}
		}
		refreshTagText();
		dragItemAdapter.notifyDataSetChanged();
	}

	private void showCover() {
		if (!TextUtils.isEmpty(coverPath)) {
			// coverPath is a local file path, so it is shown through a file uri; with no path the
			// cover keeps its old image.
			ImageLoader.getInstance().displayImage(Uri.fromFile(new java.io.File(coverPath)).toString(), coverImage);
		}
	}

	private void showTagPopup() {
		// The popup gets its own copy of the list, though the tag objects themselves are shared.
		TagPopupWindow popup = new TagPopupWindow(this, new ArrayList<TagsEntity>(selectedTags));
		popup.setOnDismissListener(new WindowAlphaResetListener(this));
		// The shade goes away in clearPending.
		shadowLayout.setVisibility(View.VISIBLE);
		popup.showAtLocation((View) findViewById(R.id.posting_root), Gravity.BOTTOM, 0, 0);
	}

	/** The chosen tags (SelectTagCache) as ids, names and the text of the tag button. */
	public void refreshTagText() {
		selectedTagIds.clear();
		selectedTagNames.clear();
		// Only checked ids that belong to this group count, in the map's iteration order. Example:
		// checked {3:true, 5:false, 9:true} in a group that has tags 3 and 5 gives ids [3] and the
		// name of tag 3.
		for (Map.Entry<Integer, Boolean> entry : SelectTagCache.checkedStates.entrySet()) {
			TagsEntity tag = tagMap.get(entry.getKey());
			if (entry.getValue() && tag != null) {
				selectedTagIds.add(tag.getId());
				selectedTagNames.add(tag.getName());
			}
		}
		// Names are joined with two spaces; with no tags the button text is empty.
		typeButton.setText(TextUtils.join("  ", selectedTagNames));
	}

	/** The tag choice is kept with the post's cache. */
	public void onPostDone() {
		// The ids are stored comma-joined, so [3, 9] becomes "3,9".
		SelectTagCache.saveSelectTagList(context, TextUtils.join(",", selectedTagIds));
	}

	/** Nothing waits for a picture any more, and the shade under a popup goes. */
	public void clearPending() {
		pendingAction = 0;
		shadowLayout.setVisibility(View.GONE);
	}

	/** pinned false shows each block with its drag handle and remove button (sort mode). */
	void updateItemState(boolean pinned) {
		// Every block's locked flag is also cleared, so switching modes closes any selected
		// block's menu.
		for (RichContentEntity item : contentList) {
			item.setPinned(pinned);
			item.setLocked(false);
		}
	}

	/** Album (with the count already chosen) or system picker, or the camera. */
	void showPictureSourceDialog(int sourceType) {
		new AlertDialog.Builder(this).setItems(R.array.picture_source, new ImageSourceDialogListener(this, sourceType)).show();
	}

	void showExitDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.posting_exit_dialog, null);
		view.findViewById(R.id.save_draft_btn).setOnClickListener(new PopupPrimaryClickListener(this));
		view.findViewById(R.id.exit_btn).setOnClickListener(new PopupSecondaryClickListener(this));
		view.findViewById(R.id.cancel_btn).setOnClickListener(new PopupDismissListener(this));
		// A focusable popup receives key events, so the back key goes to it first.
		exitDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		exitDialog.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		exitDialog.setOnDismissListener(new WindowAlphaResetListener(this));
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window is dimmed to 60% while the popup shows. The dismiss listener is set before
		// showing, so every way of closing passes through it.
		lp.alpha = 0.6f;
		getWindow().setAttributes(lp);
		exitDialog.showAtLocation((View) findViewById(R.id.posting_root), Gravity.BOTTOM, 0, 0);
	}

	/** Keeps the post as a draft that the group's next post offers to continue, then leaves. */
	void saveDraft() {
		GroupDetailEntity draft = new GroupDetailEntity();
		draft.setSummary(coverPath);
		draft.setSubject(titleInput.getText().toString());
		// The lists are copied, so later edits on screen do not change these lists; the block
		// objects themselves are shared.
		draft.setContents(new ArrayList<RichContentEntity>(contentList));
		draft.setTagIds(new ArrayList<Integer>(selectedTagIds));
		// pictures carries the tag names here, as GroupDetailEntity documents.
		draft.setPictures(new ArrayList<String>(selectedTagNames));
		draft.setGroup(groupFirstEntity);
		ObjectStore.save("CachePostEntity", draft, this);
		draftEditor.putBoolean("isShowHistory", true);
		// commit writes synchronously, so the flag is stored before the screen finishes.
		draftEditor.commit();
		finish();
	}

	/** Leaves without a draft. */
	void exitActivity() {
		// resetPost also clears SelectTagCache and the saved tag list, so the next post starts
		// with no tags checked.
		resetPost();
		// Storing null over the key drops any kept draft, and the false flag stops the next visit
		// from restoring one.
		ObjectStore.save("CachePostEntity", (GroupDetailEntity) null, this);
		draftEditor.putBoolean("isShowHistory", false);
		draftEditor.commit();
		finish();
	}

	void resetPost() {
		contentList.clear();
		coverPath = null;
		titleInput.setText("");
		SelectTagCache.clearChecked();
		SelectTagCache.clearSelectTagList(context);
		refreshTagText();
		dragItemAdapter.notifyDataSetChanged();
	}

	void showPostErrorDialog(int messageId) {
		StandardDialog dialog = new StandardDialog(this);
		dialog.setTitleVisible(false);
		dialog.setContentText(messageId);
		dialog.setCancelButton(R.string.posting_again, new CancelDialogListener(this, dialog));
		dialog.setConfirmButton(R.string.posting_cancel, new ConfirmResultListener(this, dialog));
		dialog.show();
	}

	/** The three pages that show how to post, until "don't show again" is ticked. */
	void showLeaderPage() {
		View view = LayoutInflater.from(this).inflate(R.layout.posting_leader_layout, null);
		ViewPager pager = (ViewPager) view.findViewById(R.id.leader_pager);
		RadioGroup dots = (RadioGroup) view.findViewById(R.id.leader_dots);
		RelativeLayout last = (RelativeLayout) view.findViewById(R.id.leader_last_layout);
		List<View> pages = new ArrayList<View>();
		// Three plain text pages, one per string, in this order.
		int[] texts = { R.string.leader_page_one, R.string.leader_page_two, R.string.leader_page_three };
		for (int text : texts) {
			TextView page = new TextView(this);
			page.setGravity(Gravity.CENTER);
			page.setTextColor(0xffffffff);
			page.setTextSize(18);
			page.setText(text);
			pages.add(page);
		}
		PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		pager.setAdapter(new PostingPagerAdapter(this, pages));
		pager.setOnPageChangeListener(new PagerChangeListener(this, dots, last));
		// The dots are found by child index 0 to 2, so the layout's RadioGroup must hold at least
		// three RadioButtons in page order.
		dots.setOnCheckedChangeListener(new TabCheckedListener(this, (RadioButton) dots.getChildAt(0), pager, last,
				(RadioButton) dots.getChildAt(1), (RadioButton) dots.getChildAt(2)));
		view.findViewById(R.id.leader_confirm_btn).setOnClickListener(new LeaderTipConfirmListener(this,
				(CheckBox) view.findViewById(R.id.leader_check), pages, popup));
		popup.showAtLocation((View) findViewById(R.id.posting_root), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onBackPressed() {
		// The back key takes the same path as the on-screen back button.
		findViewById(R.id.back_btn).performClick();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A camera result carries no intent data because the photo lies behind cameraUri, so only
		// request 101 may go on with data null.
		if (data == null && requestCode != 101) {
			return;
		}
		// The editors answer with their own result codes, which are tested before RESULT_OK. The
		// position string and the edited block come back as extras.
		if (resultCode == 103) {
			putBlock(data.getStringExtra("result"), (RichContentEntity) data.getSerializableExtra("EditItemEntity"));
		} else if (resultCode == 104) {
			putBlock(data.getStringExtra("videoPath"), (RichContentEntity) data.getSerializableExtra("EditItemEntity"));
		} else if (resultCode == 105) {
			putBlock(data.getStringExtra("audioPath"), (RichContentEntity) data.getSerializableExtra("EditItemEntity"));
		} else if (resultCode == 110) {
			titleInput.setText(data.getStringExtra("title"));
		} else if (resultCode == 109) {
			// The preview reports its outcome in "postResult". Both outcomes reuse the listeners
			// of a network post, with an empty JSON object passed as the answer.
			if (data.getIntExtra("postResult", 0) == PreviewActivity.RESULT_POSTED) {
				new PostSuccessListener(this).handleResult(new JSONObject());
			} else {
				new PostErrorListener(this).handleError(null);
			}
		} else if (resultCode == RESULT_OK) {
			List<String> paths = new ArrayList<String>();
			// Each source yields one path: the album through its "path" extra, the system picker
			// through pathOf on the returned uri, and the camera through the file behind
			// cameraUri.
			if (requestCode == 100) {
				paths.add(data.getStringExtra("path"));
			} else if (requestCode == 111) {
				paths.add(pathOf(data.getData()));
			} else if (requestCode == 101) {
				paths.add(cameraUri.getPath());
			}
			putPictures(paths);
		}
	}

	/** position is "N@add" (insert at N) or "N@update" (replace block N), maybe followed by "@link". */
	private void putBlock(String position, RichContentEntity item) {
		// Examples: "2@update" with five blocks replaces block 2; "7@add" with three blocks is
		// clamped to 3 and so appends.
		String[] parts = position.split("@");
		int at = Math.min(Integer.parseInt(parts[0]), contentList.size());
		// An update whose index is at or past the end falls through to an insert at the end.
		if ("update".equals(parts[1]) && at < contentList.size()) {
			contentList.set(at, item);
		} else {
			contentList.add(at, item);
		}
		dragItemAdapter.notifyDataSetChanged();
	}

	private void putPictures(List<String> paths) {
		// An empty list or a null first path returns early, leaving pendingAction and
		// insertPosition as they were.
		if (paths.isEmpty() || paths.get(0) == null) {
			return;
		}
		// pendingAction chooses the target: 106 the cover, 108 the block at editPosition, 107 new
		// blocks. Any other value only resets the state.
		if (pendingAction == 106) {
			coverPath = paths.get(0);
			showCover();
		} else if (pendingAction == 108 && editPosition < contentList.size()) {
			contentList.get(editPosition).setName(paths.get(0));
		} else if (pendingAction == 107) {
			// An insertPosition outside 0 to size means the end. Example: insertPosition 1 and
			// paths [a, b] put a at 1 and b at 2, in their given order.
			int at = insertPosition >= 0 && insertPosition <= contentList.size() ? insertPosition : contentList.size();
			for (String path : paths) {
				RichContentEntity item = new RichContentEntity();
				item.setName(path);
				contentList.add(at++, item);
			}
		}
		// Reset so that the next picture result is not applied to the same target.
		pendingAction = 0;
		insertPosition = -1;
		dragItemAdapter.notifyDataSetChanged();
	}

	private String pathOf(Uri uri) {
		// The media store's DATA column holds the image's file path. With no cursor the uri's own
		// path is used; an empty cursor gives null, which putPictures ignores.
		Cursor cursor = uri == null ? null : getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return uri == null ? null : uri.getPath();
		}
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}

	/**
	 * The rows of the blocks. A tap edits a block, a long press drags it, "+" selects it (locked)
	 * and opens the bar that adds text, pictures, video or audio after it; "…" opens its swipe menu
	 * (favorite) with the remove button, which sort mode shows on every row with the drag handle.
	 * While a swipe menu is open, a tap anywhere on the list closes it first.
	 */
	static class DragItemAdapter extends BaseAdapter {

		final PostingActivity activity;

		DragItemAdapter(PostingActivity activity) {
			this.activity = activity;
		}

		/**
		 * A linear scan for any block whose swipe menu is open.
		 */
		boolean hasOpenedMenu() {
			for (RichContentEntity item : activity.contentList) {
				if (item.isFavorite()) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Closes every swipe menu, not just one, and redraws.
		 */
		void closeOpenedMenu() {
			for (RichContentEntity item : activity.contentList) {
				item.setFavorite(false);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return activity.contentList.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.contentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, so ids change whenever blocks move or are removed.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// Recycled rows keep the old row's listeners and visibility, which is why every
			// listener and visibility below is set again on each bind.
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.posting_item, parent, false);
			}
			final RichContentEntity item = activity.contentList.get(position);
			TextView text = (TextView) view.findViewById(R.id.item_text);
			ImageView image = (ImageView) view.findViewById(R.id.item_image);
			// A block with a name counts as a picture; then only the image shows and the text is
			// hidden.
			boolean picture = !TextUtils.isEmpty(item.getName());
			image.setVisibility(picture ? View.VISIBLE : View.GONE);
			if (picture) {
				ImageLoader.getInstance().displayImage(Uri.fromFile(new java.io.File(item.getName())).toString(), image);
			}
			// Text shown: the video link first, then the audio link, then the plain text.
			text.setText(!TextUtils.isEmpty(item.getLastReply()) ? item.getLastReply()
					: !TextUtils.isEmpty(item.getSummary()) ? item.getSummary() : item.getText());
			text.setVisibility(picture ? View.GONE : View.VISIBLE);
			view.findViewById(R.id.drag_handle).setVisibility(item.isPinned() ? View.GONE : View.VISIBLE);
			View remove = view.findViewById(R.id.remove_btn);
			// The remove button shows in sort mode (not pinned) or while this row's swipe menu is
			// open.
			remove.setVisibility(item.isFavorite() || !item.isPinned() ? View.VISIBLE : View.GONE);
			remove.setOnClickListener(new RemoveItemClickListener(this, position));
			view.findViewById(R.id.more_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If any menu was open, all close and this row stays closed; otherwise this
					// row opens. Example: with row 2 open, tapping row 4's button closes row 2 and
					// leaves row 4 closed.
					boolean open = hasOpenedMenu();
					closeOpenedMenu();
					item.setFavorite(!open);
					notifyDataSetChanged();
				}
			});
			view.findViewById(R.id.insert_btn).setOnClickListener(new SelectItemClickListener(this, position));
			// The add-after menu shows only on the selected (locked) row.
			view.findViewById(R.id.item_menu).setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
			view.findViewById(R.id.menu_words_btn).setOnClickListener(new AddWordsClickListener(this, position));
			view.findViewById(R.id.menu_picture_btn).setOnClickListener(new AddItemClickListener(this));
			view.findViewById(R.id.menu_video_btn).setOnClickListener(new AddVideoClickListener2(this, position));
			view.findViewById(R.id.menu_audio_btn).setOnClickListener(new AddAudioClickListener2(this, position));
			view.findViewById(R.id.menu_cancel_btn).setOnClickListener(new ResetSelectionClickListener(this));
			View content = view.findViewById(R.id.item_content);
			// Blocks with plain text (author) go to the text editor; video, audio and picture
			// blocks go to the media editor.
			content.setOnClickListener(TextUtils.isEmpty(item.getText()) ? new EditMediaItemClickListener(this, position)
					: new EditItemClickListener(this, position));
			content.setOnLongClickListener(new ItemLongClickListener(this, position));
			return view;
		}
	}
}
