/*
 * Tag picker shown before the search screen. For group search it shows the tags passed in the
 * intent; otherwise it shows hot tags from a one-day cache or from the tags API. Picking a tag, or
 * tapping the search box, starts GroupSearchActivity with the tag name or "" as "tags", plus the
 * search type and group id. onCreate stores the screen in a static field so GroupSearchActivity's
 * cancel button can close it too.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.common.adapter.TagsAdapter;
import cc.qualevex.common.adapter.TagsSearchAdapter;
import cc.qualevex.common.util.SearchTagCache;
import cc.qualevex.common.entity.TagsListEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.entity.TagsEntity;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import java.util.ArrayList;
import com.android.volley.Request.Method;

public class GroupSearchTagActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	Context context;
	private TagsSearchAdapter tagsAdapter;
	private GridView tagGridView;
	String logTag = GroupSearchTagActivity.class.getSimpleName();
	TagsListEntity tagsList;

	private Button searchButton;
	private TextView cancelButton;
	Gson gson;
	private int searchType;
	private TagsAdapter groupTagAdapter;
	private ArrayList<TagsEntity> groupTags;
	/**
	 * Set to the latest created screen in onCreate. GroupSearchActivity finishes it on cancel.
	 */
	public static GroupSearchTagActivity instance;
	private int groupId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_search_tags_activity);
		context = this;
		instance = this;

		cancelButton = (TextView) findViewById(R.id.cancle_btn);
		cancelButton.setOnClickListener(this);
		searchButton = (Button) findViewById(R.id.et_keywords);
		searchButton.setOnClickListener(this);

		tagGridView = (GridView) findViewById(R.id.search_tag_list);
		tagGridView.setOnItemClickListener(this);

		gson = new Gson();

		searchType = getIntent().getIntExtra(GroupSearchActivity.SEARCH_TYPE_KEY, 0);
		groupId = getIntent().getIntExtra(GroupSearchActivity.GROUP_ID_KEY, 0);
		// Read only for the group type, where showGroupTags displays it.
		groupTags = (ArrayList<TagsEntity>) getIntent().getSerializableExtra(
				GroupSearchActivity.SEARCH_TAG_KEY);

		if (searchType == GroupSearchActivity.SEARCH_TYPE_GROUP) {
			showGroupTags();
		} else {
			loadTags();
		}
	}

	/**
	 * A stored time of 0 means no tags were cached yet, so they are fetched. Otherwise they are
	 * fetched only when the cache is older than one day.
	 */
	private void loadTags() {
		long lastSearchTag = SearchTagCache.getSearchTagTime(context);
		if (lastSearchTag == 0) {
			fetchHotTags();
		} else {
			if (isCacheExpired(lastSearchTag)) {
				fetchHotTags();
			} else {
				loadCachedTags();
			}
		}
	}

	private boolean isCacheExpired(long lastSearchTag) {
		long expireTime = 0;
		// 24 * 60 * 60 = 86,400, one day in seconds. This is compared with the seconds elapsed
		// since the stored time.
		expireTime = 24 * 60 * 60;
		// The stored time is in seconds. For example, stored 1000 and now 90000 gives 89000, which
		// is more than 86400, so the cache has expired.
		return System.currentTimeMillis() / 1000 - lastSearchTag > expireTime;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.cancle_btn) {
			finish();
		} else if (viewId == R.id.et_keywords) {
			Intent intent = new Intent();
			intent.setClass(context, GroupSearchActivity.class);
			intent.putExtra("tags", "");
			intent.putExtra(GroupSearchActivity.SEARCH_TYPE_KEY, searchType);
			intent.putExtra(GroupSearchActivity.GROUP_ID_KEY, groupId);
			startActivity(intent);
		}
	}

	/**
	 * The response listener receives this activity to display and store the result; the error
	 * listener handles failures.
	 */
	private void fetchHotTags() {
		ApiClient requester = new ApiClient(context);
		String url = "http://api.example/bbs/v1/tags?is_hot=1";
		requester.sendRequest(Method.GET, url, null,
				new GroupSearchTagResponseListener(this),
				new GroupSearchTagErrorListener(this));
	}

	private void showGroupTags() {
		Logger.debug(logTag, "groupFirstEntity groupFirstEntity" + groupTags);
		groupTagAdapter = new TagsAdapter(context, groupTags);
		tagGridView.setAdapter(groupTagAdapter);
		// ColorDrawable(0) is fully transparent, so pressed tags show no selection highlight.
		tagGridView.setSelector(new ColorDrawable(0));
	}

	/**
	 * The cached JSON is parsed with Gson into TagsListEntity. A null or empty cache leaves the
	 * grid without an adapter.
	 */
	final void loadCachedTags() {
		String searchTagCache = SearchTagCache.getSearchTagList(context);
		if (searchTagCache != null && searchTagCache.length() > 0) {
			tagsList = gson.fromJson(SearchTagCache.getSearchTagList(context),
					TagsListEntity.class);
			tagsAdapter = new TagsSearchAdapter(context, tagsList.getLists());
			tagGridView.setAdapter(tagsAdapter);
			tagGridView.setSelector(new ColorDrawable(0));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Item types follow the adapter chosen in onCreate: TagsEntity for group search and
		// hot tags otherwise. Both pass the tag name as the keyword.
		if (searchType == GroupSearchActivity.SEARCH_TYPE_GROUP) {
			TagsEntity groupTag = (TagsEntity) parent
					.getItemAtPosition(position);
			Intent intent = new Intent();
			intent.setClass(context, GroupSearchActivity.class);
			intent.putExtra("tags", groupTag.getName());
			intent.putExtra(GroupSearchActivity.SEARCH_TYPE_KEY, searchType);
			intent.putExtra(GroupSearchActivity.GROUP_ID_KEY, groupId);
			startActivity(intent);
		} else {
			TagsEntity searchTag = (TagsEntity) parent
					.getItemAtPosition(position);
			Intent intent = new Intent();
			intent.setClass(context, GroupSearchActivity.class);
			intent.putExtra("tags", searchTag.getName());
			intent.putExtra(GroupSearchActivity.SEARCH_TYPE_KEY, searchType);
			intent.putExtra(GroupSearchActivity.GROUP_ID_KEY, groupId);
			startActivity(intent);
		}
	}

}
