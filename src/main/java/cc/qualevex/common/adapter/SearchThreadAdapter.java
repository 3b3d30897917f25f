/*
 * List adapter that shows thread search results, choosing a row layout from how many images each
 * thread has. The constructor fixes the image size from the screen width and shares one
 * LayoutParams object among all three image views. getView fills the title with the keyword
 * highlighted, shows certification, hot, digest and recommend badges, a relative age when no badge
 * applies, and a mark icon when a tag equals the keyword. Row clicks go to
 * ThreadItemClickListener, which reads items, context and isGroup from here.
 */
package cc.qualevex.common.adapter;

import cc.qualevex.falv.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.library.entity.TagsEntity;
import cc.qualevex.common.entity.SearchThreadEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.widget.ZWTextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 *  项目-news展示适配器
 */
public class SearchThreadAdapter extends BaseAdapter {
    private String TAG = SearchThreadAdapter.class.getSimpleName();
    ArrayList<SearchThreadEntity> items = null;
    /**
     * False only for mode 3; passed to the detail screen by ThreadItemClickListener.
     */
    Boolean isGroup=false;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    Context context;
    /**
     * Screen width less the 40dp value from dipToPx; also passed to formatImageSize to build every
     * image URL.
     */
    private int contentWidth;
    private int imageWidth;
    private int imageHeight;
    private LinearLayout.LayoutParams imageLayoutParams;
    private String keyword;

    public SearchThreadAdapter(Context context,ArrayList<SearchThreadEntity> items,int mode) {
        super();
        this.context = context;
        this.items = items;
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        contentWidth = CommonUtils.getScreenWidth((Activity)context);
        contentWidth = contentWidth -	CommonUtils.dipToPx(context,40.0F);
        imageWidth = CommonUtils.computeImageWidth(contentWidth);
        imageHeight = CommonUtils.computeImageHeight(contentWidth);
        // One LayoutParams instance is shared by every image view in every row, with a 10dp right
        // gap after each image.
        imageLayoutParams = new LinearLayout.LayoutParams(imageWidth,imageHeight );
        imageLayoutParams.setMargins(0, 0, CommonUtils.dipToPx(context,10.0F),0);
        // 模式3以外都按群组内容处理
        if(mode==3){
            isGroup=false;
        }else{
            isGroup=true;
        }
        // Loading, empty-URI and failed images all fall back to the same default drawable.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.news_defult_bg)
                .showImageForEmptyUri(R.drawable.news_defult_bg)
                .showImageOnFail(R.drawable.news_defult_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        Logger.debug(TAG, "SearchCommonAdapter"+items);

    }
    /**
     * Only swaps the list and keyword; nothing here calls notifyDataSetChanged.
     */
    public void updateSearchResults(ArrayList<SearchThreadEntity> items,String keyword) {
        this.items = items;
        this.keyword=keyword;
        Logger.debug(TAG, "SearchCommonAdapter"+items);
    }

    /**
     * Unlike the group version, the keyword is not trimmed here, and every entity is added whether
     * or not it matched; a match wraps the keyword in a red font tag in place. Example: "Tax
     * guide" with "guide" gives pos 4 and "Tax <font color='red'>guide</font>".
     */
    private  ArrayList<SearchThreadEntity> highlightKeyword(ArrayList<SearchThreadEntity> list,String str) {
        ArrayList<SearchThreadEntity> listAddColor=new ArrayList<SearchThreadEntity>();
        for(SearchThreadEntity searchThreadEntity:list){
            String name=searchThreadEntity.getTitle();
            int pos=searchThreadEntity.getTitle().trim().indexOf(str);
            if(pos<0){
                searchThreadEntity.setTitle(name);
            }else{
                name=name.substring(0, pos)+"<font color='red'>"+str+"</font>"+name.substring(pos+str.length(), name.length());
                searchThreadEntity.setTitle(name);
            }
            listAddColor.add(searchThreadEntity);
            Logger.debug(TAG, "changeTextColor searchThreadEntity"+searchThreadEntity);
        }
        return listAddColor;
    }
    @Override
    public int getCount() {
        // A null list yields no rows.
        return items == null ? 0 : items.size();
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is replaced.
        return position;
    }




    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ThreadViewHolder viewHolder = null;
        // 重用convertView
        if (convertView == null) {
            viewHolder = new ThreadViewHolder();

            LayoutInflater minflater = LayoutInflater.from(context);
            convertView = minflater.inflate(R.layout.search_common_list_item, null);
            viewHolder.imageLayout = (LinearLayout) convertView.findViewById(R.id.image_layout);
            viewHolder.titleOne = (ZWTextView) convertView.findViewById(R.id.title_one);
            viewHolder.imageOne = (ImageView) convertView.findViewById(R.id.image_one);
            viewHolder.imageTwo = (ImageView) convertView.findViewById(R.id.image_two);
            viewHolder.imageThree = (ImageView) convertView.findViewById(R.id.image_three);
            viewHolder.titleTwo = (ZWTextView) convertView.findViewById(R.id.title_two);
            viewHolder.authorView = (ZWTextView) convertView.findViewById(R.id.author_tv);
            viewHolder.readDateView = (TextView) convertView.findViewById(R.id.read_date_tv);
            viewHolder.hotIcon = (ImageView) convertView.findViewById(R.id.hot_iv);
            viewHolder.certIcon = (ImageView) convertView.findViewById(R.id.is_cert_iv);
            viewHolder.dividerLine = convertView.findViewById(R.id.divider_line);
            viewHolder.recommendIcon = (ImageView) convertView.findViewById(R.id.recommend_iv);
            viewHolder.digestIcon = (ImageView) convertView.findViewById(R.id.digest_iv);
            viewHolder.markIcon = (ImageView) convertView.findViewById(R.id.mark_iv);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ThreadViewHolder) convertView.getTag();

        }
        Logger.debug(TAG, "SearchCommonAdapter size"+String.valueOf(items.get(position)));
        Logger.debug(TAG, "SearchCommonAdapter size isGroup"+isGroup);
        // Replaced on every bind so the listener's captured position matches the row being shown.
        convertView.setOnClickListener(new ThreadItemClickListener(this,position));
        // Reapplied on each bind; all three views share the one LayoutParams object built in the
        // constructor.
        viewHolder.imageOne.setLayoutParams(imageLayoutParams);
        viewHolder.imageTwo.setLayoutParams(imageLayoutParams);
        viewHolder.imageThree.setLayoutParams(imageLayoutParams);
        // 根据图片数量确定样式
        if (items.get(position).getImage().size() == 0) {
            // No images: the whole image strip is gone and titleOne carries the title.
            viewHolder.imageLayout.setVisibility(View.GONE);
            viewHolder.titleOne.setText(Html.fromHtml(CommonUtils.highlightKeywordHtml(items.get(position).getTitle(),keyword)), TextView.BufferType.SPANNABLE);
            viewHolder.titleOne.setVisibility(View.VISIBLE);
            viewHolder.titleTwo.setVisibility(View.GONE);

        }
        // 1张图片
        else if (items.get(position).getImage().size() == 1) {
            Logger.debug(TAG, "FaXunListEntity NewsAdapter"+items.get(position).getTitle() +" xx "+items.get(position).getImage().size());

            viewHolder.imageLayout.setVisibility(View.VISIBLE);
            viewHolder.imageOne.setVisibility(View.VISIBLE);
            // The size suffix from formatImageSize is appended directly to the raw image URL.
            String urlOne = items.get(position).getImage().get(0)
                    + CommonUtils.formatImageSize(contentWidth);
            Logger.debug(TAG, "formatImageSize formatImageSize urlOne "+urlOne);
            imageLoader.displayImage(urlOne, viewHolder.imageOne,
                    displayOptions, null);
            viewHolder.imageTwo.setVisibility(View.GONE);
            viewHolder.imageThree.setVisibility(View.GONE);
            // In the one-image layout the title moves from titleOne to titleTwo, so both
            // visibilities must be set.
            viewHolder.titleOne.setVisibility(View.GONE);
            viewHolder.titleTwo.setText(Html.fromHtml(CommonUtils.highlightKeywordHtml(items.get(position).getTitle(),keyword)), TextView.BufferType.SPANNABLE);
            viewHolder.titleTwo.setVisibility(View.VISIBLE);
        }
        // 2张图片
        else if (items.get(position).getImage().size() == 2) {
            viewHolder.imageLayout.setVisibility(View.VISIBLE);
            viewHolder.imageOne.setVisibility(View.VISIBLE);
            String urlOne = items.get(position).getImage().get(0)
                    + CommonUtils.formatImageSize(contentWidth);
            imageLoader.displayImage(urlOne, viewHolder.imageOne,
                    displayOptions, null);
            viewHolder.imageTwo.setVisibility(View.VISIBLE);
            String urlTwo = items.get(position).getImage().get(1)
                    + CommonUtils.formatImageSize(contentWidth);
            imageLoader.displayImage(urlTwo, viewHolder.imageTwo,
                    displayOptions, null);
            // INVISIBLE rather than GONE keeps the third slot's space in the row instead of
            // collapsing it.
            viewHolder.imageThree.setVisibility(View.INVISIBLE);
            viewHolder.titleOne.setText(Html.fromHtml(CommonUtils.highlightKeywordHtml(items.get(position).getTitle(),keyword)), TextView.BufferType.SPANNABLE);
            viewHolder.titleOne.setVisibility(View.VISIBLE);
            viewHolder.titleTwo.setVisibility(View.GONE);
        }
        // 3张图片
        else if (items.get(position).getImage().size() >= 3) {
            // Only the first three images are shown; any beyond the third are not loaded.
            viewHolder.imageLayout.setVisibility(View.VISIBLE);
            viewHolder.imageOne.setVisibility(View.VISIBLE);
            String urlOne = items.get(position).getImage().get(0)
                    + CommonUtils.formatImageSize(contentWidth);
            imageLoader.displayImage(urlOne, viewHolder.imageOne,
                    displayOptions, null);
            viewHolder.imageTwo.setVisibility(View.VISIBLE);
            String urlTwo = items.get(position).getImage().get(1)
                    + CommonUtils.formatImageSize(contentWidth);
            imageLoader.displayImage(urlTwo, viewHolder.imageTwo,
                    displayOptions, null);
            viewHolder.imageThree.setVisibility(View.VISIBLE);
            String urlThree = items.get(position).getImage().get(2)
                    + CommonUtils.formatImageSize(contentWidth);
            imageLoader.displayImage(urlThree, viewHolder.imageThree,
                    displayOptions, null);

            viewHolder.titleOne.setText(Html.fromHtml(CommonUtils.highlightKeywordHtml(items.get(position).getTitle(),keyword)), TextView.BufferType.SPANNABLE);
            viewHolder.titleOne.setVisibility(View.VISIBLE);
            viewHolder.titleTwo.setVisibility(View.GONE);
        }
        // A null is_cert counts as uncertified; only the exact string "1" shows the icon and turns
        // the author orange.
        if((items.get(position).getIs_cert() != null)&&(items.get(position).getIs_cert().equals("1"))){
            viewHolder.certIcon.setVisibility(View.VISIBLE);
            viewHolder.authorView.setTextColor(Color.parseColor("#ff8800"));
        } else {
            viewHolder.certIcon.setVisibility(View.GONE);
            viewHolder.authorView.setTextColor(Color.parseColor("#808080"));
        }
        viewHolder.authorView.setText(items.get(position).getAuthor());
        if(items.get(position).getIs_hot()==1){
            viewHolder.hotIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.hotIcon.setVisibility(View.GONE);
        }
        if(items.get(position).getIs_digest()==1){
            viewHolder.digestIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.digestIcon.setVisibility(View.GONE);
        }
        if(items.get(position).getIs_recommend()==1){
            viewHolder.recommendIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.recommendIcon.setVisibility(View.GONE);
        }
        // The age text appears only when none of the hot, digest or recommend badges is shown.
        if(items.get(position).getIs_hot()==0
                &&items.get(position).getIs_digest()==0
                &&items.get(position).getIs_recommend()==0){
            viewHolder.readDateView.setVisibility(View.VISIBLE);
            long currentTimestamp = System.currentTimeMillis() / 1000L;
            long timestamp = CommonUtils.parseTimeToSeconds(items.get(position).getCreated_at());
            // currentTimestamp is in seconds, so the parsed creation time must be in seconds too
            // for the difference to be an age; a thread created an hour ago gives 3600 for
            // formatTimeAgo.
            long time = currentTimestamp-timestamp;
            String timeString = CommonUtils.formatTimeAgo(time);
            viewHolder.readDateView.setText(timeString);
        }else{
            viewHolder.readDateView.setVisibility(View.GONE);
        }
        // Runs after the age step so a tag match hides the age text even when no badge is shown.
        if (isMarked(items.get(position).getTags(), keyword)) {
            viewHolder.markIcon.setVisibility(View.VISIBLE);
            viewHolder.readDateView.setVisibility(View.GONE);
        } else {
            viewHolder.markIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Returns true as soon as one tag name equals the keyword, ignoring case and surrounding
     * spaces. An empty tag list gives false. A null keyword gives false.
     */
    private  boolean isMarked(ArrayList<TagsEntity> list, String keyword) {
        Boolean isEqual=false;
        if(keyword==null){
            return isEqual;
        }
        for(int i=0;i<list.size();i++){
             isEqual=keyword.trim().equalsIgnoreCase(list.get(i).getName().trim());
            Logger.debug(TAG, "isMarked isEqual"+isEqual +"  searchContent "+keyword+"  getName "+list.get(i).getName());
             if(isEqual){
                 return isEqual;
             }
        }
        return isEqual;
    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    private static final class ThreadViewHolder {
        public LinearLayout imageLayout;
        public ZWTextView titleOne;
        public ImageView imageOne;
        public ImageView imageTwo;
        public ImageView imageThree;
        public ZWTextView authorView;
        public TextView readDateView;
        public ImageView hotIcon;
        public ImageView recommendIcon;
        public ImageView digestIcon;
        public ImageView markIcon;
        public ImageView certIcon;
        public View dividerLine;
        public ZWTextView titleTwo;
    }
     }
