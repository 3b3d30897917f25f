/*
 * Lets the user pick an offering image for each offering type of one temple and redraws the
 * temple's composite picture from those picks. onCreate resolves the user, clears the picks held
 * in IntegerStringCache and, through initContent, reads the TempleEntity passed as the "source"
 * extra. initContent then loads that temple's image keys from UserInformationDao, fills the type
 * grid and requests the first page of the default type. Tapping a grid cell calls queryGongPins,
 * which sets currentType and asks PictureApi for that type's offerings. Tapping an offering caches
 * the last 17 characters of its URL in IntegerTextCache, starts an image load and runs
 * SaveUrlTask, which writes that suffix into the temple's database row and redraws the composite
 * through bindMiZongSource. currentType, categoryId and the shared writable database tie these
 * steps together, while static caches carry picks between calls.
 */
package cc.qualevex.fotang;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.fotang.cache.BoundaryCache;
import cc.qualevex.fotang.cache.IntegerStringCache;
import cc.qualevex.fotang.cache.IntegerTextCache;
import cc.qualevex.fotang.database.TempleEntity;
import cc.qualevex.fotang.database.UserInformationDao;
import cc.qualevex.fotang.entity.GongPin;
import cc.qualevex.fotang.entity.GongPinChildEntity;
import cc.qualevex.fotang.picture.PictureApi;
import cc.qualevex.library.entity.MiZongSource;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.BitmapUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.utils.PicConstants;
import cc.qualevex.library.utils.SpUtil;
import cc.qualevex.library.widget.WaitDialog;
import cc.qualevex.view.HorizontalListView;
import cc.qualevex.view.ImageViewTouch;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供品制作
 */

public class GongPinActivity extends BaseActivity implements AdapterView.OnItemClickListener, NetBroadcastReceiver.NetworkChangeListener {

    static final String TAG = GongPinActivity.class.getSimpleName();
    /**
     * Built once in onCreate and used for every image load here: one placeholder for loading,
     * empty and failed images, memory and disk caching, and RGB_565 decoding.
     */
    private DisplayImageOptions displayOptions;
    private PullToRefreshListView pullRefreshListView;
    private HorizontalListView horizontalListView ;
    private TextView titleTextView;
    private GridView typeGridView;
    
    //mizong部分
    private ImageView huaPingLeftImage;
    private ImageView huaPingRightImage;
    private ImageView zhuTaiLeftImage;
    private ImageView zhuTaiRightImage;
    private ImageView xiangLuImage;
    private ImageView shuiGuoLeftImage;
    private ImageView shuiGuoRightImage;
    private ImageView shuiBeiLeftImage;
    private ImageView shuiBeiRightImage;
    private ImageView imageView;
    
    /**
     * Created in initContent; the writable database it opens is used both on the UI thread and in
     * SaveUrlTask's background step.
     */
    private UserInformationDao dao;
    private SQLiteDatabase database;
    /**
     * Temple passed in the "source" extra; its id keys every image query and update on this
     * screen.
     */
    private TempleEntity sourceInfo;
    
    /**
     * Set in initContent to the temple id and used by SaveUrlTask as the row key for the update
     * and the reload.
     */
    private int categoryId;
    
    private MiZongSource miZongSource;

    /** 供品类型 */
    int currentType = 0;
    /** 初始供品类型的全局变量*/
    private int mDefaultType = 3;
    /**
     * Grid position that TypeAdapter draws as selected; it starts at 0, so the first cell is
     * marked when the screen opens.
     */
    int mSelectedType = 0;
    private static final int FIRST_TYPE = 0;
    private static final int PAGE_SIZE = 10;
    /**供品列表*/
    List<GongPin> gongPins ;
    
    /**
     * Shows gongPins; it is created only after the first queryGongPins call, so that call must not
     * append.
     */
    GongPinAdapter mAdapter;

    /** 上下文 */
    private Context context;
    
    private ImageLoader imageLoader = ImageLoader.getInstance();
    
    /** 供品中每一个类型和供品对应 */
    private SparseArray<String> mUrls = new SparseArray<String>();
    
    private SparseArray<String> mMizongNames = new SparseArray<String>();
    
    ArrayList<GongPinChildEntity> mList;
    
    
    private String userId;

    /**
     * A grid click marks the tapped cell, repaints the grid and loads the first page of that
     * cell's type, which replaces the current list.
     */
    private AdapterView.OnItemClickListener categoryClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The type of a grid position is the id of the adapter's item at that position.
            mSelectedType = position;
            // Repaints every cell, so TypeAdapter recolours both the old selection and the new
            // one.
            typeAdapter.notifyDataSetChanged();
            // 加载第一页数据
            queryGongPins(((PicConstants.GongPinItem) typeAdapter.getItem(position)).id, false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_gong_pin_layout);
        context = this;
        // 生成DisplayImageOption对象
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.select_gong_pin_default)
                .showImageForEmptyUri(R.drawable.select_gong_pin_default)
                .showImageOnFail(R.drawable.select_gong_pin_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // A user counts as logged in only when UserPrefs returns one with a non-empty session
        // token; otherwise userId is the empty string.
        if (UserPrefs.getUser(context) != null && 
                UserPrefs.getUser(context).getSession_token().length() > 0)
            userId = UserPrefs.getUser(context).getUser_id();
        else
            userId = "";
        // Bound before initContent, because the composite is drawn into this view at the end of
        // that method.
        imageView = (ImageView) findViewById(R.id.imageView);
        initTitle();
        // Picks kept in IntegerStringCache by an earlier visit, maybe to another hall, are dropped.
        IntegerStringCache.clearStrings();
        initContent();
        
        // Registers for network changes; onDestroy removes the activity again, because the static
        // list would otherwise keep the finished activity reachable.
        NetBroadcastReceiver.listeners.add(this);
    }
    
    /**
     * Draws the composite for a temple record. Each of the 18 slots takes the key cached in
     * IntegerStringCache under its type id and falls back to the record's value. For example, if
     * saveBitmap cached a suffix under type 14, hua_ping uses that suffix instead of the record's
     * value.
     */
    private void bindMiZongSource(MiZongSource miZongSource) {
    	((RelativeLayout) findViewById(R.id.mizong_layout)).setVisibility(View.VISIBLE);
    	
        // The type ids used here (3 to 7, 81, 82, 9 to 11 and 13 to 20) are the same ids that
        // queryGongPins maps to request keys.
        String jin_gang_jue = IntegerStringCache.getString(3) == null? miZongSource.getJin_gang_jue() : IntegerStringCache.getString(3);
        String da_ri_ru_lai = IntegerStringCache.getString(4) == null? miZongSource.getDa_ri_ru_lai() : IntegerStringCache.getString(4);
        String she_li_ta = IntegerStringCache.getString(5) == null? miZongSource.getShe_li_ta() : IntegerStringCache.getString(5);
        String zhuan_jin_lun = IntegerStringCache.getString(6) == null? miZongSource.getZhuan_jin_lun() : IntegerStringCache.getString(6);
        String lun_wang_qi_bao = IntegerStringCache.getString(7) == null? miZongSource.getLun_wang_qi_bao() : IntegerStringCache.getString(7);
        String ba_ji_xiang_01 = IntegerStringCache.getString(81) == null? miZongSource.getBa_ji_xiang_01() : IntegerStringCache.getString(81);
        String ba_ji_xiang_02 = IntegerStringCache.getString(82) == null? miZongSource.getBa_ji_xiang_02() : IntegerStringCache.getString(82);
        String man_za = IntegerStringCache.getString(9) == null? miZongSource.getMan_za() : IntegerStringCache.getString(9);
        String ru_yi_bao = IntegerStringCache.getString(10) == null? miZongSource.getRu_yi_bao() : IntegerStringCache.getString(10);
        
        String gong_feng_min = IntegerStringCache.getString(11) == null? miZongSource.getGong_feng_min() : IntegerStringCache.getString(11);
        String shi_zi = IntegerStringCache.getString(13) == null? miZongSource.getShi_zi() : IntegerStringCache.getString(13);
        String hua_ping = IntegerStringCache.getString(14) == null? miZongSource.getHua_ping() : IntegerStringCache.getString(14);
        String fo_deng = IntegerStringCache.getString(15) == null? miZongSource.getFo_deng() : IntegerStringCache.getString(15);
        String shui_bei = IntegerStringCache.getString(16) == null? miZongSource.getShui_bei() : IntegerStringCache.getString(16);
        String xiang_lu = IntegerStringCache.getString(17) == null? miZongSource.getXiang_lu() : IntegerStringCache.getString(17);
        String jing_you = IntegerStringCache.getString(18) == null? miZongSource.getJing_you() : IntegerStringCache.getString(18);
        String shui_guo = IntegerStringCache.getString(19) == null? miZongSource.getShui_guo() : IntegerStringCache.getString(19);
        String jin_gang_ling = IntegerStringCache.getString(20) == null? miZongSource.getJin_gang_ling() : IntegerStringCache.getString(20);
 
        // The argument order follows the MiZongSource constructor and must stay aligned with the
        // 18 values above.
        MiZongSource miZongSource_ = new MiZongSource(jin_gang_jue, da_ri_ru_lai, she_li_ta, zhuan_jin_lun, lun_wang_qi_bao, ba_ji_xiang_01,
        		ba_ji_xiang_02, man_za, ru_yi_bao, gong_feng_min, shi_zi, hua_ping, fo_deng
                , shui_bei, xiang_lu, jing_you, shui_guo, jin_gang_ling);
        Logger.debug(TAG, "getMiZongData miZongSource" + miZongSource_.toString());
        
    	// On IOException the stack trace is printed and imageView keeps whatever it showed before.
    	try {
			imageView.setImageBitmap(BitmapUtils.generateGongPin(this, true, miZongSource_));
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    
    /**
     * Removes backslashes (for example, an escaped "\/" becomes "/") and surrounding spaces before
     * loading; a null URL or the literal text "null" loads nothing.
     */
    private void displayImage(String url, ImageView imageView) {
    	cc.qualevex.library.utils.Logger.debug(TAG, "bitmapWaybitmapWay" + url);
		if(url != null && !url.equals("null")){
			url = url.replace("\\", "");
			url = url.trim();
			imageLoader.displayImage(url, imageView,
					displayOptions, new GongPinLoadingListener(this));
		}
	}
    
    /**
     * Looks up imageView and the nine ImageViews for the separate offering positions in the
     * layout.
     */
    private void bindViews() {
    	imageView = (ImageView) findViewById(R.id.imageView);
    	huaPingLeftImage = (ImageView) findViewById(R.id.hua_ping_left);  
         huaPingRightImage =(ImageView) findViewById(R.id.hua_ping_right);   
         zhuTaiLeftImage =(ImageView) findViewById(R.id.zhu_tai_left);   
         zhuTaiRightImage =(ImageView) findViewById(R.id.zhu_tai_right);   
         xiangLuImage =(ImageView) findViewById(R.id.xiang_lu); 
         shuiGuoLeftImage =(ImageView) findViewById(R.id.shui_guo_left); 
         shuiGuoRightImage =(ImageView) findViewById(R.id.shui_guo_right); 
         shuiBeiLeftImage = (ImageView) findViewById(R.id.shui_bei_left);  
         shuiBeiRightImage = (ImageView) findViewById(R.id.shui_bei_right);   
    }

    private void initTitle() {
        TextView titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText(R.string.select_fa_qi);
    }
    
    /**
     * The order of steps matters here. The record must be loaded before TypeAdapter is built,
     * because its constructor reads miZongSource. The default query also runs before mAdapter
     * exists, which is why it passes append as false.
     */
    private void initContent() {
    	((RelativeLayout) findViewById(R.id.xian_zong_layout)).setVisibility(View.GONE);
    	((RelativeLayout) findViewById(R.id.mizong_layout)).setVisibility(View.VISIBLE);
    	
    	dao = new UserInformationDao(context);
        database = dao.getDbHelper().getWritableDatabase();
    	
    	titleTextView = (TextView) findViewById(R.id.title);
        // If the "source" extra is missing, the getId call below fails; if it is not a
        // TempleEntity, this cast fails.
        sourceInfo = (TempleEntity) getIntent().getSerializableExtra("source");
        miZongSource = dao.queryImages(database, sourceInfo.getId());
        
        Logger.debug(TAG, "mizongsource" + miZongSource.toString());
        
        typeGridView = (GridView) findViewById(R.id.type_list_view);
        List<PicConstants.GongPinItem> items = new ArrayList<PicConstants.GongPinItem>();
        items.addAll(PicConstants.GongPinType.getItems());
        // Drops the first entry of GongPinType's list, so grid position 0 shows what was that
        // list's second entry.
        items.remove(0);
        
        // Writes the record just read for this temple back through the dao.
        dao.saveMiZongSource(miZongSource);
        
        typeAdapter =  new TypeAdapter(this, items);
        typeGridView.setAdapter(typeAdapter);
        typeGridView.setOnItemClickListener(categoryClickListener );
        // Loads page one of mDefaultType, which is 3 and maps to the request key "jgj"; append
        // must be false because mAdapter is still null at this point.
        queryGongPins(mDefaultType, false);
        horizontalListView = (HorizontalListView) findViewById(R.id.pull_refresh_list);
        gongPins = new ArrayList<GongPin>();
        mAdapter = new GongPinAdapter(this, gongPins);
        horizontalListView.setAdapter(mAdapter);
        horizontalListView.setOnItemClickListener(this);
        categoryId = sourceInfo.getId();
        // Queries the row again by the same temple id and draws the composite from it plus any
        // cached picks.
        bindMiZongSource(dao.queryImages(database, categoryId));
    }
    
   @Override
   protected void onResume() {
       super.onResume();
       // Clears the value that onItemClick stores in BoundaryCache each time the screen comes back
       // to the foreground.
       BoundaryCache.resetBoundary();
   }

    /**
     * Requests one page of offerings for a type id. With append, the offset is the number of items
     * already in mAdapter (for example, 10 shown items give offset 10); without it, the offset is
     * 0 and the list restarts. currentType is set before the request, so the adapter, onItemClick
     * and SaveUrlTask act on this type afterwards.
     */
    void queryGongPins(int type, boolean append) {
        Logger.debug(TAG, "queryGongPin type = " + type + ", more = " + append);
        int offset = append ? mAdapter.getCount() : 0;
        currentType = type; 
        // 供品类型对应的查询关键字
        HashMap<Integer, String> urlKeys = new HashMap<Integer, String>();
        // Maps type ids to request keys; a type missing from this map yields a null key, which is
        // passed to loadGongPins as it is.
        urlKeys.put(3, "jgj");
        urlKeys.put(4, "drrl");
        urlKeys.put(5, "slt");
        urlKeys.put(6, "zjl");
        urlKeys.put(7, "lwqb");
        urlKeys.put(81, "bjx1");
        urlKeys.put(82, "bjx2");
        urlKeys.put(9, "mz");
        urlKeys.put(10, "ryb");
        urlKeys.put(11, "spgfm");
        urlKeys.put(13, "sz");
        urlKeys.put(14, "hp");
        urlKeys.put(15, "fd");
        urlKeys.put(16, "sb");
        urlKeys.put(17, "xl");
        urlKeys.put(18, "jy");
        urlKeys.put(19, "sg");
        urlKeys.put(20, "jgl");
        String urlKey = urlKeys.get(Integer.valueOf(type));
        PictureApi picApi = new PictureApi(context);
        // The handler is given append together with the response.
        picApi.loadGongPins(offset, urlKey, new GongPinQueryHandler(this, append));
    }

    @Override
    public void onNetworkChanged() {
        // Network type 0 is taken to mean no connection; in either case the change is only
        // printed.
        if (NetworkUtils.getNetworkType(this) == 0) {
            System.out.println("net error");
            return;
        } else {
            System.out.println("net ok");
        }

    }

    /**
     * Reports RESULT_OK, the same result as the system back key, so the caller cannot tell the two
     * exits apart.
     */
    public void onBackButtonClick(View v) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 预览#供品
     * 
     * @param view
     */
    public void handleRightButton(View view) {
        // Opens the preview with type 1 and this temple's id; this screen stays on the back stack
        // because it is not finished.
        Intent intent = new Intent();
        intent.setClass(context, GongPinPreviewActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("templeId", sourceInfo.getId());
        startActivity(intent);
    }

    /**
     * 供品选择Adapter
     *
     */
    class TypeAdapter extends BaseAdapter {

        class TypeViewHolder {
            View markView;
            public TextView titleView;
            public ImageView checkedView;
        }

        private Context context;
        private LayoutInflater inflater;

        List<PicConstants.GongPinItem> types;
        /**
         * Image keys of the temple record in grid order: entry i belongs to grid position i, so
         * the grid can hold at most these 18 positions.
         */
        ArrayList<String> urls = new ArrayList<String>();
        

		public TypeAdapter(Context context, List<PicConstants.GongPinItem> types) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
			this.types = types;
			
			// Read once when the adapter is built; later picks do not change these values.
			urls.add(miZongSource.getJin_gang_jue());
			urls.add(miZongSource.getDa_ri_ru_lai());
			urls.add(miZongSource.getShe_li_ta());
			urls.add(miZongSource.getZhuan_jin_lun());
			urls.add(miZongSource.getLun_wang_qi_bao());
			urls.add(miZongSource.getBa_ji_xiang_01());
			urls.add(miZongSource.getBa_ji_xiang_02());
			urls.add(miZongSource.getMan_za());
			urls.add(miZongSource.getRu_yi_bao());
			urls.add(miZongSource.getGong_feng_min());
			urls.add(miZongSource.getShi_zi());
			urls.add(miZongSource.getHua_ping());
			urls.add(miZongSource.getFo_deng());
			urls.add(miZongSource.getShui_bei());
			urls.add(miZongSource.getXiang_lu());
			urls.add(miZongSource.getJing_you());
			urls.add(miZongSource.getShui_guo());
			urls.add(miZongSource.getJin_gang_ling());
			
		}

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Object getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through TypeViewHolder and colours them. A type whose record has a key is
         * shown grey, the selected position is shown red and sets the page title, and any
         * unselected row gets a transparent background.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TypeViewHolder holder;
            if (convertView == null) {
                holder = new TypeViewHolder();
                convertView = inflater.inflate(R.layout.gong_pin_type_list_item,
                        parent, false);
                holder.markView = convertView
                        .findViewById(R.id.mark_view);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.title);
                holder.checkedView = (ImageView) convertView
                        .findViewById(R.id.iv_has_selected);
                convertView.setTag(holder);
            } else {
                holder = (TypeViewHolder) convertView.getTag();
            }
            PicConstants.GongPinItem item = types.get(position);
            Log.d(TAG, "mSelectedType=" + mSelectedType);
            if (mSelectedType == position) {
                holder.titleView.setTextColor(CommonUtils.parseColor("#ea4444"));
                holder.markView.setBackgroundColor(CommonUtils.parseColor("#ea4444"));
                titleTextView.setText(item.name);
            } else {
                convertView.setBackgroundColor(GongPinActivity.this.getResources().getColor(android.R.color.transparent));
            }
            holder.titleView.setText(item.name);
			// Appending "" turns a null key into the text "null", which the check below treats as
			// having no image.
			String url = urls.get(position) + "";
			Logger.info(TAG, "type url = " + url);
			// For example, position 2 with a stored key ends grey when mSelectedType is 0, and
			// ends red with the title set when mSelectedType is 2.
			if (!url.equals("null")) {
				holder.titleView.setTextColor(CommonUtils.parseColor("#999999"));
				holder.markView.setBackgroundColor(CommonUtils.parseColor("#999999"));
				if (mSelectedType == position) {
					holder.titleView.setTextColor(CommonUtils.parseColor("#ea4444"));
					holder.markView.setBackgroundColor(CommonUtils.parseColor("#ea4444"));
					titleTextView.setText(item.name);
				} else {
					convertView.setBackgroundColor(GongPinActivity.this.getResources().getColor(android.R.color.transparent));
				}
			}
            return convertView;
        }

    }

    /**
     * Reads the activity's gongPins list directly, so anything added to that list shows up after a
     * notify.
     */
    class GongPinAdapter extends BaseAdapter {

        class GongPinViewHolder {
            public ImageView imageView;
            public TextView titleView;
            public RadioButton radioButton;
        }

        private Context context;
        private LayoutInflater inflater;
        private Resources resources;

        public GongPinAdapter(Context context, List<GongPin> gongPins) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            resources = this.context.getResources();
        }

        @Override
        public int getCount() {
            return gongPins.size();
        }

        @Override
        public Object getItem(int position) {
            return gongPins.get(position);
        }
        
        @Override
        public void notifyDataSetChanged() {
        	super.notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Marks a row as chosen when the last 17 characters of its URL equal IntegerTextCache's
         * text for currentType; this comparison sets the final radio state, after isSelected has
         * been applied.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GongPinViewHolder holder;
            if (convertView == null) {
                holder = new GongPinViewHolder();
                convertView = inflater.inflate(R.layout.gong_pin_list_item,
                        parent, false);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
                holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
                holder.radioButton = (RadioButton) convertView.findViewById(R.id.selected_rb);
                convertView.setTag(holder);
            } else {
                holder = (GongPinViewHolder) convertView.getTag();
            }
            GongPin gongPin = gongPins.get(position);
            holder.titleView.setText(gongPin.getTitle());
			String url = gongPin.getUrl();
			Logger.debug(TAG, "urlshow=" + gongPin.getUrlShow());
			Logger.debug(TAG, "gp=" + gongPin.toString());
			String mapUrlShow = "";
			// A null or empty URL leaves the suffix empty, so the row is marked only if the cached
			// text is also empty. For a 60-character URL the suffix covers characters 43 to 59. A
			// URL of 1 to 16 characters makes substring throw.
			if (url != null && !url.equals("")) {
				mapUrlShow = gongPin.getUrl().substring(
						gongPin.getUrl().length() - 17,
						gongPin.getUrl().length());
			}

			imageLoader.displayImage(url, holder.imageView,
					displayOptions);
			holder.radioButton.setChecked(gongPin.isSelected());
			Logger.debug(TAG, "GongPinAdapter" + IntegerTextCache.getText(currentType));
			Logger.debug(TAG, "GongPinAdapter mapUrlShow" + mapUrlShow.trim());

			if (mapUrlShow.trim().equals(IntegerTextCache.getText(currentType))) {
				holder.radioButton.setChecked(true);
				holder.titleView.setTextColor(CommonUtils.parseColor("#ea4444"));
			} else {
				holder.radioButton.setChecked(false);
				holder.titleView.setTextColor(resources.getColor(R.color.black));
			}

			return convertView;
		}
    }

    /**
     * Saves a bitmap under its type's file name off the UI thread while WaitDialog is shown; the
     * dialog is dismissed both on completion and on cancellation, and the result is always null.
     */
    class SaveBitmapTask extends AsyncTask<Void, Void, String> {
        private int typeId;
        private String url;
        private Bitmap bitmap;

        public SaveBitmapTask(int typeId, String url, Bitmap bitmap) {
            this.typeId = typeId;
            this.url = url;
            this.bitmap = bitmap;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            WaitDialog.dismissWaitDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            WaitDialog.showWaitDialog(GongPinActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            saveBitmapSetting(typeId, url, bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgress(result);
        }

        protected void hideProgress(String result) {
            WaitDialog.dismissWaitDialog();
        }
    }

    /**
     * Picks an offering for currentType. It caches the URL suffix, starts fetching the full image
     * through loadAndSaveImage, and persists the suffix with SaveUrlTask, which redraws the
     * composite when it finishes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GongPin gongPin = (GongPin) parent.getItemAtPosition(position);
            String showUrl = gongPin.getUrl();
            // Stores the position one below the tapped one; onResume and onDestroy reset it.
            BoundaryCache.setBoundary(position - 1);
            mUrls.put(gongPin.getType(), gongPin.getUrl());
            // Caching the trimmed suffix before the notify below lets GongPinAdapter mark this row
            // as chosen.
            IntegerTextCache.putText(currentType,
					gongPin.getUrl().substring(gongPin.getUrl().length() - 17, gongPin.getUrl().length()).trim());
            WaitDialog.showWaitDialog(this);
            loadAndSaveImage(currentType, showUrl);
            mAdapter.notifyDataSetChanged();
            
            // The database receives the same 17-character suffix, without trimming.
            String saveUrl = showUrl.substring(showUrl.length() - 17, showUrl.length());
            
            Logger.debug(TAG, "mCurrentType = " + currentType + "gp.type=" + gongPin.getType() + " gp.url=" + gongPin.getUrl());
            new SaveUrlTask().execute(saveUrl);
    }

    /**
     * Writes a URL suffix into the current type's field of this temple's row in the background,
     * then reloads the row and redraws the composite on the UI thread.
     */
    class SaveUrlTask extends AsyncTask<String, Integer, Integer> {

		@Override
		protected Integer doInBackground(String... urls) {
			saveUrl(urls);
			return 0;
		}
		
		protected void saveUrl(String... urls){
			// currentType is read when this step runs in the background, so the value used is the
			// type current at that moment.
			dao.updateImageField(database, currentType, urls[0], categoryId);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			reloadMiZong(result);
		}


		/**
		 * Ignores result and rebuilds the composite from the freshly updated row together with the
		 * IntegerStringCache overrides.
		 */
		protected void reloadMiZong(Integer result) {
			MiZongSource miZongSource = dao.queryImages(database, categoryId);
			bindMiZongSource(miZongSource);
		}
    }

    TypeAdapter typeAdapter;
    
    /**
     * Fetches the full image; GongPinImageLoadListener receives the type and URL along with the
     * bitmap.
     */
    private void loadAndSaveImage(int type, String url) {
        imageLoader.loadImage(url, displayOptions, new GongPinImageLoadListener(this, type, url));
    }

    /**
     * Saves a loaded bitmap under the last 17 characters of its URL in the user's temp folder,
     * creating the folder if needed. Only when the save returns a path is the suffix cached in
     * IntegerStringCache, where bindMiZongSource prefers it over the database value.
     */
    final void saveBitmap(int type, String url, Bitmap loadedImage) {
        cc.qualevex.library.utils.Logger.debug(TAG, "saveOrUpdatesaveOrUpdate" + type);
    	String dirPath = FileUtils.getUserDirPath(context, "/xjkj/gong_pin_temp/");
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        url = url.substring(url.length() - 17, url.length());
        String fileUrl = FileUtils.saveBitmapToDir(dirPath, url, loadedImage);
        if (fileUrl == null) {
            Log.d(TAG, "save failed savePath=" + fileUrl);
            return;
        } else {
        	IntegerStringCache.putString(type, url);
        }
    }
    
    /**
     * Saves the bitmap as the type's name plus ".png" in the same folder and records the type and
     * URL in a JSON array kept by SpUtil. An entry with the same type has its url replaced;
     * otherwise a new entry is appended. For example, with [{"type":3,"url":"a"}], saving type 3
     * with "b" gives [{"type":3,"url":"b"}], while saving type 4 adds a second element. Nothing is
     * recorded without a mounted SD card or when the save returns null.
     */
    private void saveBitmapSetting(int type, String url, Bitmap loadedImage) {
        if (!FileUtils.checkSdCardMounted(this)) {
            return;
        }
        String dirPath = FileUtils.getUserDirPath(context, "/xjkj/gong_pin_temp/");
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = PicConstants.GongPinType.getGongPinName(type, true);
        fileName += ".png";
        String savePath = FileUtils.saveBitmapToDir(dirPath, fileName, loadedImage);
        Log.d(TAG, "save failed savePath=" + savePath);
        if (savePath == null) {
            return;
        } else {
            String string = (String) SpUtil.getValue(this, "gong_pin_temp_setting", 
                    "gong_pin_temp_setting", "");
            JSONArray setting = null;
            // If the stored text cannot be parsed, setting stays null and the preference is left
            // unchanged; a failure inside the loop still writes the array as it was changed so
            // far.
            try {
                if (TextUtils.isEmpty(string)) {
                    setting = new JSONArray();
                } else {
                    setting = new JSONArray(string);
                }
                int len = setting.length();
                boolean exist = false;
                for (int i = 0; i < len; i++) {
                    JSONObject ele = setting.getJSONObject(i);
                    if (ele.has("type") && ele.getInt("type") == type) {
                        ele.put("url", url);
                        exist = true;
                    }
                }
                if (!exist) {
                    JSONObject ele = new JSONObject();
                    ele.put("type", type);
                    ele.put("url", url);
                    setting.put(ele);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (setting != null) {
                Logger.debug(TAG, setting.toString());
                SpUtil.putValue(this, "gong_pin_temp_setting", 
                        "gong_pin_temp_setting", setting.toString());
            }
        }
    }

	/**
	 * Undoes the shared state this screen set up: the boundary, every text in IntegerTextCache,
	 * and the listener registered in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BoundaryCache.resetBoundary();
		IntegerTextCache.clearTexts();
		NetBroadcastReceiver.listeners.remove(this);
	}
	
	
	/**
	 * Shows urlShow full-screen in a zoomable view; a single tap dismisses the dialog through
	 * DialogDismissListener.
	 */
	private void showPreviewDialog(String urlShow) {
        View backgroundView = LayoutInflater.from(this).inflate(R.layout.view_bitmap, null);
        final Dialog dialog = createPreviewDialog(this, backgroundView);
        ImageViewTouch touchImage = (ImageViewTouch) backgroundView.findViewById(R.id.image);
        dialog.show();
        touchImage.setSingleTapListener(new DialogDismissListener(this, dialog));
        imageLoader.displayImage(urlShow, touchImage, displayOptions, null, null);
    }
	
	/**
	 * Builds a cancelable, full-screen, fully opaque dialog centred on screen, with the keyboard
	 * hidden and the window set to resize for it.
	 */
	private Dialog createPreviewDialog(final Context context, View backgroundView) {
	        final Dialog dialog = new Dialog(context, R.style.preview_dialog_style);
	        dialog.getWindow().setGravity(Gravity.CENTER);
	        dialog.getWindow().setSoftInputMode(
	                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	        dialog.setCancelable(true);
	        dialog.setCanceledOnTouchOutside(true);
	        dialog.setContentView(backgroundView);
	        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
	        lp.alpha = 1.0f;// 这句就是设置dialog 透明度的.0.0f~1.0f.
	        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
	        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	        dialog.getWindow().setAttributes(lp);
	        return dialog;
	    }
}
