/*
 * Binds comment threads to the rows of a comment list hosted by NewsDetailActivityComment. getView
 * fills a recycled row holder with the avatar, author, certification badge, relative time,
 * GIF-aware content, an optional attached image and an optional quoted reply. It then attaches
 * fresh click listeners that carry the row position. The listener classes in this package read the
 * adapter's comments, context, activity and user fields directly, so these fields are shared
 * state.
 */
package cc.qualevex.common.adapter;

import cc.qualevex.falv.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.common.NewsDetailActivityComment;
import cc.qualevex.common.entity.CommentQuoteEntity;
import cc.qualevex.common.entity.CommentThreadEntity;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.view.CircleImageView;
import cc.qualevex.view.GifView.GifTextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	String TAG = CommentAdapter.class.getSimpleName();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions;
    private LayoutInflater inflater;
    Context context;
    ArrayList<CommentThreadEntity> comments;
	NewsDetailActivityComment activity;
	UserEntity user;
	
	public CommentAdapter(Context context,ArrayList<CommentThreadEntity> comments,int type){
		this.context = context;
		this.comments = comments;
		// The context must be a NewsDetailActivityComment, or construction fails with a
		// ClassCastException; the listeners call showPictureViewer and replyToComment on it.
		this.activity = (NewsDetailActivityComment)context;
		// The user is read only once, here, so a login or logout made later is seen only by a
		// newly built adapter.
		this.user = UserPrefs.getUser(context);
	    // Avatar options: one placeholder for loading, empty and failed loads, memory and disk
	    // caching, and RGB_565 bitmaps, which use two bytes per pixel instead of four.
	    imageOptions = new DisplayImageOptions.Builder()
    	.showImageOnLoading(R.drawable.photo_normal)
		.showImageForEmptyUri(R.drawable.photo_normal)
		.showImageOnFail(R.drawable.photo_normal)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list never asks for an item or a view.
		return comments==null?0:comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		CommentViewHolder holder = null;
		if (view == null){
			holder = new CommentViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.group_comment_list,null);
			holder.avatar = (CircleImageView)view.findViewById(R.id.comment_photo);
			holder.username = (TextView)view.findViewById(R.id.comment_username);
			holder.time = (TextView)view.findViewById(R.id.comment_time);
			holder.content = (GifTextView)view.findViewById(R.id.comment_content);
			holder.image = (ImageView)view.findViewById(R.id.comment_image);
			holder.certIcon= (ImageView)view.findViewById(R.id.is_cert_iv);
			holder.replyAuthor = (TextView)view.findViewById(R.id.reply_author);
			holder.replyContent = (GifTextView)view.findViewById(R.id.reply_content);
			holder.replyTime = (TextView)view.findViewById(R.id.reply_time);
			holder.replyLayout = (LinearLayout)view.findViewById(R.id.reply_layout);
			holder.replyButton = (Button)view.findViewById(R.id.reply_btn);
			view.setTag(holder);
		} else {
			holder = (CommentViewHolder) view.getTag();
		}
		// The avatar URL is a fixed image-host path followed by the comment's user id and a .png
		// suffix.
		String path = "http://images.example/userfaces/"+comments.get(position).getUser_id()+".png";
		imageLoader.displayImage(path,holder.avatar,imageOptions,null,null);
        holder.username.setText(comments.get(position).getAuthor());
        // getIs_cert must be non-null, and only the exact string "1" shows the badge. Both
        // branches set visibility because a recycled row may still carry the previous comment's
        // state.
        if(comments.get(position).getIs_cert().equals("1")){
        	holder.certIcon.setVisibility(View.VISIBLE);
        }else{
        	holder.certIcon.setVisibility(View.GONE);
        }

        // Both times are in seconds, so a comment created 90 seconds before now gives a difference
        // of 90, which formatTimeAgo turns into the label.
        long current = System.currentTimeMillis()/1000;
        long create = CommonUtils.parseTimeToSeconds(comments.get(position).getCreated_at());
        long difference = current - create;
        holder.time.setText(CommonUtils.formatTimeAgo(difference));
        holder.content.insertGif(comments.get(position).getContent());
        Logger.debug(TAG, "CommentAdapter getContent"+comments.get(position).getContent());
        Logger.debug(TAG, "CommentAdapter getCreated_at" + comments.get(position).getCreated_at());
        imageLoader.displayImage(comments.get(position).getImage(), holder.image,null,null);
        // getImage must be non-null; an empty or whitespace-only URL hides the image view.
        if(comments.get(position).getImage().trim().length()>0){
        	holder.image.setVisibility(View.VISIBLE);
        }else{
        	holder.image.setVisibility(View.GONE);
        }
		// Listeners are rebuilt on every bind because the row view is recycled; a listener kept
		// from an earlier bind would act on another comment.
		holder.image.setOnClickListener(new CommentImageClickListener(this, position));
		holder.replyButton.setOnClickListener(new CommentReplyClickListener(this, position));

		Logger.debug(TAG, "Quote Quote"+comments.get(position).getQuote());
		// The reply time shows only the first ten characters of created_at, through formatDate.
		holder.replyTime.setText(formatDate(comments.get(position).getCreated_at()));
		
		CommentQuoteEntity quote = comments.get(position).getQuote();
		// The quoted-reply block is visible only on the quote branch; every other path sets it to
		// GONE so that a recycled row drops an old quote.
		if(quote!=null){
			if(!comments.get(position).getQuote().equals("null")){
				holder.replyAuthor.setText(quote.getAuthor());
				holder.replyContent.insertGif(quote.getContent());
				holder.replyLayout.setVisibility(View.VISIBLE);
			}else{
		    	holder.replyLayout.setVisibility(View.GONE);
		    }
		}else{
			holder.replyLayout.setVisibility(View.GONE);
		}

		holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, position));

		return view;
	}
	
	/**
	 * Returns an empty string for null and otherwise the first ten characters; a string shorter
	 * than ten characters throws StringIndexOutOfBoundsException.
	 */
	private String formatDate(String date){
		String mDate = "";
		if(date!=null){
			mDate = date.substring(0,10);
		}
		return mDate;
	}
	
	/**
	 * Holds the row's views, found once at inflation and stored as the view's tag, so that
	 * rebinding skips findViewById.
	 */
	private static class CommentViewHolder{
		CircleImageView avatar;
		TextView username;
		TextView time;
		GifTextView content;
		ImageView image;
		ImageView certIcon;
		TextView replyAuthor;
		TextView replyTime;
		GifTextView replyContent;
		LinearLayout replyLayout;
		Button replyButton;
	}
}
