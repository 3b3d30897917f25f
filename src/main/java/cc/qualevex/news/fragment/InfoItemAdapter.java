/*
 * List adapter that binds InfoItem records to rows of one layout, each showing a relative time,
 * author, HTML title, post date, a read count or hot-point badge, and an optional thumbnail. The
 * constructor fixes the display options, labels, image size and the mode flags mType and
 * mShowType, which getView reads on every bind to pick what is visible. Rows with an empty image
 * URL hide the thumbnail; the rest load through the shared ImageLoader with a size tag appended.
 * When both a database and a ClickStateDao are given, titles of items already recorded as read
 * turn grey.
 */
package cc.qualevex.news.fragment;

import cc.qualevex.news.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.library.utils.BitmapUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.news.db.ClickStateDao;
import cc.qualevex.news.entity.InfoItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class InfoItemAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_TEXT = 0;
    private static final int VIEW_TYPE_IMAGE = 1;
    private static final int VIEW_TYPE_HEADER = 2;

    /**
     * Shared loader instance; every request passes mDisplayOptions, so one placeholder covers
     * loading, empty URI and failure.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private List<InfoItem> mItems;
    private LayoutInflater mInflater;
    private String mPostTimeLabel;
    private String mReadCountLabel;
    private int mImageWidth;
    private int mImageHeight;
    private DisplayImageOptions mDisplayOptions;
    private PrettyTime mPrettyTime;
    /**
     * 0 makes every row show the read count and hide the badge; -1 together with mShowType 1
     * re-renders the title at the end of getView.
     */
    private int mType = -1;
    /**
     * 0 hides the read count in every row, applied after the mType branch has set it.
     */
    private int mShowType = 0;
    private ClickStateDao mReadDao;
    private SQLiteDatabase mDatabase;
    /**
     * Result of the latest read-state lookup in getView; reassigned only when both mDatabase and
     * mReadDao are set.
     */
    private boolean mIsRead = false;
    private String mFrom;
    private String mTag = InfoItemAdapter.class.getSimpleName();

    public InfoItemAdapter(Context context, List<InfoItem> list, int type, int showType
            , SQLiteDatabase database, ClickStateDao dao,String from) {
        // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, giving up alpha; images
        // are cached both in memory and on disk.
        mDisplayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.news_list_default_picture)
        .showImageForEmptyUri(R.drawable.news_list_default_picture)
        .showImageOnFail(R.drawable.news_list_default_picture)
        .cacheInMemory(true).cacheOnDisk(true)
        .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Both are stored only together, so a single null argument turns off read-state colouring
        // for every row.
        if (database != null && dao != null) {
            mDatabase = database;
            mReadDao = dao;
        }

        mFrom = from;

        // list must be non-null, since toString is called on it before it is stored.
        Logger.debug(mTag, "=="+list.toString());
        mItems = list;
        mInflater = LayoutInflater.from(context);
        mType = type;
        Logger.debug(mTag, "mType=="+mType);

        mPostTimeLabel = context.getString(R.string.post_time);
        mReadCountLabel = context.getString(R.string.read_count);
        mPrettyTime = new PrettyTime(new Locale("ZH_CN"));

        Resources resources = context.getResources();
        // Pixel sizes from dimension resources, later turned into the size tag appended to each
        // image URL.
        mImageWidth = resources.getDimensionPixelOffset(R.dimen.info_list_item_image_width);
        mImageHeight = resources.getDimensionPixelOffset(R.dimen.info_list_item_image_height);
        mShowType = showType;
        Logger.debug(mTag, "showType=="+showType);
        Logger.debug(mTag, "mItem==="+mItems.toString());
    }

    /**
     * Swaps the backing list without notifyDataSetChanged, so callers must notify themselves;
     * items must be non-null because of the log call.
     */
    public void setItems(List<InfoItem> items) {
        this.mItems = items;
        Logger.debug(mTag, "="+items.toString());
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Two types keyed on the image URL: null or empty img gives VIEW_TYPE_TEXT (0), anything else
     * VIEW_TYPE_IMAGE (1); each value must stay below getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        InfoItem item = (InfoItem) getItem(position);
        return TextUtils.isEmpty(item.img) ? VIEW_TYPE_TEXT : VIEW_TYPE_IMAGE;
    }

    /**
     * Matches the two values getItemViewType can return; both types inflate the same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever rows before it are
        // added or removed.
        return position;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; mSummaryColors keeps the
     * layout's own title colours for unread rows.
     */
    static class ViewHolder {
        public ImageView mImage;
        public TextView mDate;
        public TextView mReadCount;
        public TextView mSummary;
        public TextView mAuthor;
        public TextView mPostTime;
        public LinearLayout mHotPointLayout;
        public ColorStateList mSummaryColors;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();

            // Inflated without a parent, so the layout root's XML layout params are not applied.
            convertView = mInflater.inflate(R.layout.info_list_item, null);
            holder.mImage = (ImageView) convertView.findViewById(R.id.image_view);
            holder.mDate = (TextView) convertView.findViewById(R.id.date);
            holder.mAuthor = (TextView) convertView.findViewById(R.id.author);
            holder.mPostTime = (TextView) convertView.findViewById(R.id.post_time);
            holder.mReadCount = (TextView) convertView.findViewById(R.id.read_count);
            holder.mSummary = (TextView) convertView.findViewById(R.id.summary);
            // Captured before any colour change, so a recycled row that was greyed can later get
            // its original colours back.
            holder.mSummaryColors = holder.mSummary.getTextColors();
            holder.mHotPointLayout = (LinearLayout) convertView.findViewById(R.id.hot_point_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InfoItem item = mItems.get(position);
        Logger.debug(mTag, "=======================mItems"+mItems.toString());
        Logger.debug(mTag, "======================="+item.toString());
        // add_time is in seconds; multiplying by 1000L forces long arithmetic, e.g. 1500000000
        // becomes 1500000000000 milliseconds without int overflow.
        holder.mDate.setText(mPrettyTime.format(new Date(item.add_time * 1000L)));
        holder.mAuthor.setText(item.usernickname);


        // Titles may hold HTML markup; a null title clears the text instead of being passed to
        // Html.fromHtml.
        holder.mSummary.setText(item.title == null ? null : Html.fromHtml(item.title));
        Logger.debug(mTag, "item" + item.getId());
        holder.mPostTime.setText(item.add_date);

        // For any mType other than 0, an item flagged by showHotPointLabel shows the badge and
        // hides the count, and others show the formatted count.
        if (mType != 0) {
            if (item.showHotPointLabel()) {
                holder.mHotPointLayout.setVisibility(View.VISIBLE);
                holder.mReadCount.setVisibility(View.GONE);
            } else {
                holder.mHotPointLayout.setVisibility(View.GONE);
                // mReadCountLabel is a format string from resources, filled with apv.
                holder.mReadCount.setText(String.format(mReadCountLabel, item.apv));
                holder.mReadCount.setVisibility(View.VISIBLE);

            }
        } else {
            holder.mReadCount.setText(String.format(mReadCountLabel, item.apv));
            holder.mReadCount.setVisibility(View.VISIBLE);
            holder.mHotPointLayout.setVisibility(View.GONE);
        }

        // Runs after the branch above, so showType 0 hides the count even where that branch showed
        // it.
        if (mShowType == 0) {
            holder.mReadCount.setVisibility(View.GONE);
        }

        // Rows with an image URL request it at the configured size, and the placeholder fills the
        // view until the load ends.
        if (getItemViewType(position) == VIEW_TYPE_TEXT) {
            holder.mImage.setVisibility(View.GONE);
        } else {
            String sizeTag = BitmapUtils.buildSizeTag(mImageWidth, mImageHeight);
            // A new listener is built on every bind; the trailing null means no progress listener.
            imageLoader.displayImage(item.img+sizeTag, holder.mImage, mDisplayOptions, new AdapterImageLoadListener(this), null);
        }

        // 阅读过显示灰色字体
        if (mDatabase != null && mReadDao != null ) {
            // Looks up the item id in the click-state store to choose grey or the original
            // colours.
            mIsRead = mReadDao.exists(mDatabase, item.id);
        }
        // The colour is set on every bind because a recycled row keeps whatever colour its
        // previous item left.
        if (mIsRead) {
        	holder.mSummary.setTextColor(CommonUtils.parseColor("#666666"));
        } else {
        	holder.mSummary.setTextColor(holder.mSummaryColors);
        }

        // Only with mType still -1 and mShowType 1 is the title rebuilt from getTitle, replacing
        // the text set earlier in this call.
        if (mType == -1 && mShowType == 1) {
        	Logger.debug(mTag, "1111111111111111111111111");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder builder = new SpannableStringBuilder(item.getTitle());
            builder.setSpan(span, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mSummary.setText(Html.fromHtml(builder.toString()));
        }
        return convertView;
    }

}
