/*
 * List adapter that shows group search results, each row with a highlighted title, intro, image
 * and a follow button. getView binds rows and attaches three helper listeners. The add-button
 * listener fills userId and sessionToken, then calls followGroup, which posts a signed request
 * whose outcome the response and error listeners log and toast. updateSearchResults swaps the list
 * and the keyword used for title highlighting.
 */
package cc.qualevex.common.adapter;

import cc.qualevex.falv.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.common.entity.SearchGroupEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.widget.FastClickImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.android.volley.Request.Method;

/**
 *  项目-群组展示适配器
 */
public class SearchGroupAdapter extends BaseAdapter {
	String tag = SearchGroupAdapter.class.getSimpleName();
	List<SearchGroupEntity> items = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	Context context;
	/**
	 * Assigned only in the constructor, so a login that happens later is not seen by this adapter
	 * instance.
	 */
	UserEntity user;
	/**
	 * Set, together with userId, by GroupAddClickListener just before each followGroup call.
	 */
	String sessionToken = null;
	String userId;
	private String keyword;
	

	public SearchGroupAdapter(Context context,ArrayList<SearchGroupEntity> items) {
		super();
		this.context = context;
		this.items = items;
		user = UserPrefs.getUser(context);
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	
	
	}
	/**
	 * Only swaps the two fields; nothing here calls notifyDataSetChanged.
	 */
	public void updateSearchResults(ArrayList<SearchGroupEntity> items,String keyword) {
		this.items = items;
		this.keyword=keyword;
		Logger.debug(tag, "SearchCommonAdapter"+items);
	}

	/**
	 * Wraps the first occurrence of the trimmed keyword in each title with a red font tag and
	 * writes it back onto the entity, so the input items are changed in place. Example: title
	 * "Labour law" with keyword "law" gives pos 7 and "Labour <font color='red'>law</font>".
	 */
	private  ArrayList<SearchGroupEntity> highlightKeyword(ArrayList<SearchGroupEntity> list,String str) {
		ArrayList<SearchGroupEntity> listAddColor=new ArrayList<SearchGroupEntity>();
		for(SearchGroupEntity groupEntity:list){
			String name=groupEntity.getTitle();
			str=str.trim();
			int pos=groupEntity.getTitle().trim().indexOf(str);
			if(pos<0){
				listAddColor.add(groupEntity);
			}else{
				name=name.substring(0, pos)+"<font color='red'>"+str+"</font>"+name.substring(pos+str.length(), name.length());
				groupEntity.setTitle(name);
				listAddColor.add(groupEntity);
			}

			Logger.debug(tag, "changeTextColor searchThreadEntity"+groupEntity);
		}
		return listAddColor;
	}
	@Override
	public int getCount() {
		// A null list shows an empty list instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder = null;
		// 重用convertView
		if (convertView == null) {
			viewHolder = new GroupViewHolder();
			LayoutInflater minflater = LayoutInflater.from(context);
			convertView = minflater.inflate(R.layout.group_all_list_item, null);
			viewHolder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
			viewHolder.groupType = (TextView) convertView.findViewById(R.id.group_type);
			viewHolder.readTime = (TextView) convertView.findViewById(R.id.read_time);
			viewHolder.groupImage = (ImageView) convertView.findViewById(R.id.group_item_image);
			viewHolder.addButton = (FastClickImageView) convertView.findViewById(R.id.group_add_btn);
			viewHolder.addLayout = (LinearLayout) convertView.findViewById(R.id.group_add_layout);
			viewHolder.blackLine = convertView.findViewById(R.id.black_line);
			viewHolder.titleButton = (LinearLayout) convertView.findViewById(R.id.group_title_btn);
		
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();

		}

		// highlightKeywordHtml builds HTML markup that Html.fromHtml turns into styled text for
		// the title.
		viewHolder.groupTitle.setText(Html.fromHtml(CommonUtils.highlightKeywordHtml(items.get(position).getTitle(),keyword)), TextView.BufferType.SPANNABLE);
		viewHolder.groupType.setText(items.get(position).getIntro());
		// Both branches are needed because a recycled row may still carry the visibility of the
		// group it showed before.
		if(items.get(position).getIs_follow()==0){
			viewHolder.addLayout.setVisibility(View.VISIBLE);
		}else {
			viewHolder.addLayout.setVisibility(View.INVISIBLE);
		}
		// Fresh listeners are set on every bind so each captures this row's position rather than a
		// recycled row's old one.
		viewHolder.titleButton.setOnClickListener(new GroupItemClickListener(this,position));
		viewHolder.addButton.setOnClickListener(new GroupAddClickListener(this,position,viewHolder));
		String imageUrl = CommonUtils.stripEscapes(items.get(position).getImage());
		imageLoader.displayImage(imageUrl, viewHolder.groupImage, displayOptions, new GroupImageLoadingListener(this), null);
		
		return convertView;
	}
	/**
	 * Builds a body holding only user_id, posts it to the following_group endpoint for the group's
	 * id signed with the stored session token, and hands the result or the Volley error to the two
	 * listener objects.
	 */
	final void followGroup(SearchGroupEntity groupEntity) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", this.userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.debug(tag, "attentionGroup AttentionGroup response groupEntity"+groupEntity.toString());
		String url = "https://api.service.example/bbs/v1/following_group/" +groupEntity.getId();
		ApiClient apiClient = new ApiClient(context);
		apiClient.sendSignedRequest(Method.POST, url, json, this.sessionToken,
				new AttentionGroupResponseListener(this),new AttentionGroupErrorListener(this));

	}

	/**
	 * Caches the row's child views so getView skips findViewById on recycled rows.
	 */
	static class GroupViewHolder{
		TextView groupTitle;
		TextView groupType;
		TextView readTime;
		ImageView groupImage;
		FastClickImageView addButton;
		LinearLayout addLayout;
		View blackLine;
		LinearLayout titleButton;
	}

}
