/*
 * Lets the user choose offerings for a temple altar: a grid of offering categories, a horizontal
 * list of that category's offering images fetched page by page through PictureApi, and a live
 * preview of the altar. Each pick goes into process-wide caches keyed by category number.
 * IntegerStringCache holds the full URL that the preview and refresh methods read, and
 * IntegerTextCache holds a 28-character URL suffix that marks the chosen row. After every pick,
 * loadGongPinData reopens the database, reads the temple record and redraws the preview, with
 * cached picks taking priority over stored images. onDestroy clears the suffix and boundary caches
 * but keeps the URL picks.
 */
package cc.qualevex.fotang;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.fotang.cache.BoundaryCache;
import cc.qualevex.fotang.cache.GongPinPrefs;
import cc.qualevex.fotang.cache.IntegerStringCache;
import cc.qualevex.fotang.cache.IntegerTextCache;
import cc.qualevex.fotang.database.TempleEntity;
import cc.qualevex.fotang.database.UserInformationDao;
import cc.qualevex.fotang.entity.GongPin;
import cc.qualevex.fotang.entity.GongPinChildEntity;
import cc.qualevex.fotang.entity.XianZongSource;
import cc.qualevex.fotang.fragment.FoTangMainFragment;
import cc.qualevex.fotang.picture.PictureApi;
import cc.qualevex.library.entity.MiZongSource;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.BitmapUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.utils.OfferingRegistry;
import cc.qualevex.view.HorizontalListView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * (1) 显宗的展示；显宗的选择
 */
public class XianZongGongPinActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, NetBroadcastReceiver.NetworkChangeListener {

	/**
	 * Not read anywhere in this class; page offsets come from the adapter's row count instead.
	 */
	private static final int PAGE_SIZE = 10;
	private static final int FIRST_INDEX = 0;
	/**
	 * Tag used by every log call in this activity and its inner adapters.
	 */
	static final String TAG = XianZongGongPinActivity.class.getSimpleName();

	/**
	 * ImageLoader.getInstance() returns the library's shared loader, so this and bitmapLoader are
	 * the same object used with different display options.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Options for the offering cards in the horizontal list: a default offering drawable is shown
	 * while loading, for an empty URI and on failure.
	 */
	private DisplayImageOptions cardOptions;

	/**
	 * Starts at FIRST_INDEX and is never changed in this class; loadGongPin works out paging
	 * offsets from the adapter instead.
	 */
	private int pageIndex = FIRST_INDEX;
	private HorizontalListView gongPinListView;
    private GridView typeGridView;
    /**
     * Backing list that GongPinListAdapter reads directly, so rows change only when this list's
     * contents change and the adapter is notified.
     */
    List<GongPin> gongPins;
	GongPinListAdapter gongPinAdapter;
	/**
	 * Category key of the list now shown, from 2 to 6; it is the key under which onItemClick
	 * stores picks and against which the list adapter checks the selected row.
	 */
	private int currentType;
	GongPinTypeAdapter typeAdapter;
	private Context context;
	private PictureApi gongPinApi;

	private TextView titleView;
	ArrayList<GongPinChildEntity> childEntities;
	/**
	 * Full URL of each clicked offering, keyed by the offering's own getType() rather than by
	 * currentType.
	 */
	private SparseArray<String> savedUrls = new SparseArray<String>();
	/**
	 * Only printed in GongPinTypeAdapter's log output.
	 */
	private SparseArray<String> savedItems = new SparseArray<String>();
	private TempleEntity foTangInfo;
	private XianZongSource xianZongSource;
	/**
	 * Category loaded first; key 2 maps to code "xhp", which matches grid position 0 (huaping) and
	 * the selectedType default of 0.
	 */
	private int defaultType = 2;
	private Gson gson = new Gson();
	/**
	 * Handles taps on the category grid; its code decides how a grid position becomes a
	 * loadGongPin call.
	 */
	private AdapterView.OnItemClickListener gridItemListener = new GongPinItemClickListener(
			this);

	/**
	 * Empty string for a guest or logged-out user; passed as the owner when the temple record is
	 * queried and updated.
	 */
	private String userId;
	private UserInformationDao localDbHelper;
	/**
	 * Looked up in initViews but not otherwise used in this class.
	 */
	private LinearLayout previewLayout;
    /**
     * Recreated on each loadGongPinData call and used to parse the temple's source JSON in
     * showXianZongLayout.
     */
    private Gson gsonParser;
    private ImageView mainImageView;
    /**
     * Copied from the intent's TempleEntity at the end of initViews; loadGongPinData uses it as
     * the lookup key, so it must be set before that call.
     */
    private int templeId;
    private ImageView huaPingLeftImage;
    private ImageView huaPingRightImage;
    private ImageView zhuTaiLeftImage;
    private ImageView zhuTaiRightImage;
    private ImageView xiangLuImage;
    private ImageView shuiGuoLeftImage;
    private ImageView shuiGuoRightImage;
    private ImageView shuiBeiLeftImage;
    private ImageView shuiBeiRightImage;

    /**
     * Writable handle opened in loadGongPinData; each call replaces it, and onDestroy closes
     * whichever one is held at that time.
     */
    private SQLiteDatabase database;
    private UserInformationDao dbHelper;
    /**
     * Options for the altar preview images, with memory and disk caching but no placeholder
     * drawables, so a slot keeps its previous image while the new one loads.
     */
    private DisplayImageOptions previewOptions;
    private ImageLoader bitmapLoader = ImageLoader.getInstance();
	
	/**
	 * findView 初始化, 设置Adapter 本地查询
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout inflation must come before initTitleBar and initViews, because both look up views
		// by id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_gong_pin_layout);
		context = this;
		cardOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.select_gong_pin_default)
				.showImageForEmptyUri(R.drawable.select_gong_pin_default)
				.showImageOnFail(R.drawable.select_gong_pin_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// A user counts as signed in only when a user object exists and its session token is
		// non-empty; loadUserId repeats this same test.
		if (UserPrefs.getUser(context) != null
				&& UserPrefs.getUser(context).getSession_token().length() > 0) {
			userId = UserPrefs.getUser(context).getUser_id();
		} else {
			userId = "";
		}
		localDbHelper = new UserInformationDao(context);
		// The picked URLs stay in IntegerStringCache after this screen closes, until the hall's save
		// dialog reads them; a new visit starts without picks left from an earlier one.
		IntegerStringCache.clearStrings();
		// initViews must run before loadGongPinData, because it parses foTangInfo and sets
		// templeId, both of which that method reads.
		initTitleBar();
		initViews();
        
        // Registers for connectivity callbacks through onNetworkChanged; onDestroy removes the
        // listener from the same static list.
        NetBroadcastReceiver.listeners.add(this);
        // Built before loadGongPinData because loadImage passes previewOptions to the loader; if
        // it were built after, the first preview would load with null options.
        previewOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // 初始化界面
        loadGongPinData();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the handle from the most recent loadGongPinData call.
		database.close();
		NetBroadcastReceiver.listeners.remove(this);
		// Clearing the boundary and the cached URL suffixes means a later visit shows no row as
		// already selected; the full-URL picks in IntegerStringCache are kept, as noted in
		// onCreate.
		BoundaryCache.resetBoundary();
		IntegerTextCache.clearTexts();
	}

	/**
	 * 初始化title的组件
	 */
	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText(R.string.select_fa_qi);
		ImageView rightButton = (ImageView) findViewById(R.id.right_btn);
		// The right button is hidden by default in the layout and shown here; handleRightButton
		// receives a View, so it can be bound as that button's click handler.
		rightButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化预览、类型列表和供品列表
	 */
	private void initViews() {
		previewLayout = (LinearLayout) findViewById(R.id.preview);
		gongPinApi = new PictureApi(context);
		titleView = (TextView) findViewById(R.id.title);
		// 设置寺庙的信息、查询寺庙的Id，用来根据ID查询寺庙的信息：主要是用来查询供品
		Intent intent = this.getIntent();
		// The caller must supply a TempleEntity under "source"; without one, the next line throws
		// because the getSource call runs on null.
		foTangInfo = (TempleEntity) intent.getSerializableExtra("source");
		// Must be parsed before GongPinTypeAdapter is built, because that adapter's constructor
		// reads xianZongSource to know which categories already have an image.
		xianZongSource = gson.fromJson(foTangInfo.getSource(),
				XianZongSource.class);
		typeGridView = (GridView) findViewById(R.id.type_list_view);
		List<OfferingRegistry.OfferingItem> types = new ArrayList<OfferingRegistry.OfferingItem>();
		types.addAll(OfferingRegistry.OfferingItem.getItems());
		// 将显宗的信息存储
		localDbHelper.saveXianZongSource(xianZongSource);
		typeAdapter = new GongPinTypeAdapter(this, types);
		typeGridView.setAdapter(typeAdapter);
		typeGridView.setOnItemClickListener(gridItemListener);
		// 初始化默认供品
		loadGongPin(defaultType, false);
        // 初始化供品图片的ListView
		gongPinListView = (HorizontalListView) findViewById(R.id.pull_refresh_list);
		gongPins = new ArrayList<GongPin>();
		gongPinAdapter = new GongPinListAdapter(this, gongPins);
		gongPinListView.setAdapter(gongPinAdapter);
		gongPinListView.setOnItemClickListener(this);
		// 寺庙的Id
		templeId = foTangInfo.getId();
        
	}

    @Override
    protected void onResume() {
        super.onResume();
        BoundaryCache.resetBoundary();
    }

    /**
	 * 初始化供品列表
	 */
	void loadGongPin(int type, boolean append) {
		Logger.debug(TAG, "queryGongPin type = " + type
				+ ", more = " + append);
		// The ternary checks append first, so gongPinAdapter is read only on the append path; this
		// is what allows the first call before the adapter exists.
		int offset = (append) ? gongPinAdapter.getCount() : FIRST_INDEX;
		currentType = type;
		HashMap<Integer, String> eigienCityCodes = new HashMap<Integer, String>();
		eigienCityCodes.put(2, "xhp");
		eigienCityCodes.put(3, "xsb");
		eigienCityCodes.put(4, "xxl");
		eigienCityCodes.put(5, "xsg");
		eigienCityCodes.put(6, "xzt");
		gongPinApi.loadGongPins(offset, eigienCityCodes.get(Integer.valueOf(type)),
				new GongPinLoadCallback(this, append));
	}



	/**
	 * Draws the category grid: the selected position is shown red, a category whose stored source
	 * already has an image is shown grey with a check icon, and the rest are black on white. The
	 * selected category's name is also copied into the activity's title view.
	 */
	class GongPinTypeAdapter extends BaseAdapter {

		class TypeViewHolder {
			View markView;
			public TextView titleView;
			public ImageView checkedIcon;
		}

		private Context context;
		private LayoutInflater inflater;
		List<OfferingRegistry.OfferingItem> types;
		/**
		 * Stored image URL per grid position, in the order huaping, shuibei, xianglu, shuiguo,
		 * zhutai, which matches category keys 2 to 6. getView indexes this list by position, so
		 * the type list may hold at most five entries.
		 */
		ArrayList<String> typeUrls = new ArrayList<String>();

		public GongPinTypeAdapter(Context context,
				List<OfferingRegistry.OfferingItem> types) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.types = types;
			// 设置显宗的显示的供品
			cc.qualevex.library.utils.Logger.debug(TAG,
					"xianZongSource=" + String.valueOf(xianZongSource));
			// A getter that returns null adds a null entry here; getView turns it into the text
			// "null" and treats it as no image.
			typeUrls.add(xianZongSource.getHuaping());
			typeUrls.add(xianZongSource.getShuibei());
			typeUrls.add(xianZongSource.getXianglu());
			typeUrls.add(xianZongSource.getShuiguo());
			typeUrls.add(xianZongSource.getZhutai());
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

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TypeViewHolder holder;
			if (convertView == null) {
				holder = new TypeViewHolder();
				convertView = inflater.inflate(R.layout.gong_pin_type_list_item,
						parent, false);
				holder.markView = convertView.findViewById(R.id.mark_view);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.title);
				holder.checkedIcon = (ImageView) convertView
						.findViewById(R.id.iv_has_selected);
				convertView.setTag(holder);
			} else {
				holder = (TypeViewHolder) convertView.getTag();
			}
			Log.d(TAG, "mSelectedType=" + selectedType);
			OfferingRegistry.OfferingItem type = types.get(position);
			// The selected row is styled red here, and the URL branches below may restyle its mark
			// view again.
			if (selectedType == position) {
				holder.titleView.setTextColor(CommonUtils.parseColor("#ea4444"));
				holder.markView
						.setBackgroundColor(CommonUtils.parseColor("#ea4444"));
				titleView.setText(type.name);
			} else {
				// Only unselected rows get a transparent background; a recycled view that was
				// selected before keeps whatever background it had.
				convertView.setBackgroundColor(getResources().getColor(
						android.R.color.transparent));
				holder.titleView.setTextColor(getResources().getColor(
						R.color.black));
			}
			holder.titleView.setText(type.name);
			// String.valueOf turns a null entry into "null", so the check below treats a missing
			// URL and a literal "null" string the same way.
			String type_url = String.valueOf(typeUrls.get(position));
			Logger.info(TAG, "mSavedItems = " + savedItems.toString());
			Logger.info(TAG, "type =" + position + "    = " + type);
			Logger.info(TAG, "type url = " + type_url);
			// No stored image: hide the check icon and paint the mark red when selected, white
			// otherwise.
			if (type_url.equals("null")) {
				holder.checkedIcon.setVisibility(View.INVISIBLE);
				if (selectedType == position) {
					holder.markView.setBackgroundColor(CommonUtils
							.parseColor("#ea4444"));
				} else {
					holder.markView.setBackgroundColor(CommonUtils
							.parseColor("#ffffff"));
				}
			} else {
				// The category already has an image, so it is shown grey with a check icon unless
				// it is the selected position, which stays red.
				holder.checkedIcon.setVisibility(View.VISIBLE);
				holder.titleView.setTextColor(CommonUtils.parseColor("#999999"));
				holder.markView
						.setBackgroundColor(CommonUtils.parseColor("#999999"));
				if (selectedType == position) {
					holder.titleView.setTextColor(CommonUtils
							.parseColor("#ea4444"));
					holder.markView.setBackgroundColor(CommonUtils
							.parseColor("#ea4444"));
					// 设置标题
					titleView.setText(type.name);
				}
			}
			return convertView;
		}

	}

	/**
	 * Grid position highlighted by GongPinTypeAdapter; it starts at 0, the same category as
	 * defaultType.
	 */
	int selectedType = 0;

	/**
	 * Shows the offerings of the current category in the horizontal list and checks the radio
	 * button of the one already picked for that category.
	 */
	class GongPinListAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private Resources resources;

		/**
		 * Rows are read from the activity's gongPins field in getCount, getItem and getView, not
		 * from the list passed in here.
		 */
		public GongPinListAdapter(Context context, List<GongPin> beans) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.resources = this.context.getResources();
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
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Stays empty when the offering has no display URL, so such a row never matches a
			// cached pick.
			String mapUrlShow = "";
			GongPinViewHolder holder;
			if (convertView == null) {
				holder = new GongPinViewHolder();
				convertView = inflater.inflate(R.layout.gong_pin_list_item,
						parent, false);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.image_view);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.title_tv);
				holder.radioButton = (RadioButton) convertView
						.findViewById(R.id.selected_rb);
				convertView.setTag(holder);
			} else {
				holder = (GongPinViewHolder) convertView.getTag();
			}
			GongPin gongPin = gongPins.get(position);
			holder.titleView.setText(gongPin.getTitle());
			String gonPinUrl = gongPin.getUrlShow();
			Logger.debug(TAG,
					"mListData.get(position)="
							+ String.valueOf(gongPins.get(position)));
			Logger.debug(TAG,
					"xainzongsource=" + xianZongSource.toString());
			// Called before the empty check, so a null or empty display URL shows the cardOptions
			// default drawable.
			imageLoader.displayImage(gonPinUrl, holder.icon, cardOptions);
			// The match key is the last 28 characters of getUrl(), while the guard tests
			// getUrlShow(); getUrl() must therefore hold at least 28 characters whenever
			// getUrlShow() is non-empty, or substring throws. Example: a 60-character URL gives
			// substring(32, 60).
			if (gonPinUrl != null && !gonPinUrl.equals("")) {
				mapUrlShow = gongPin.getUrl().substring(
						gongPin.getUrl().length() - 28,
						gongPin.getUrl().length());
			}
			Logger.debug(TAG, "GongPinAdapter"
					+ IntegerTextCache.getText(Integer.valueOf(currentType)));
			Logger.debug(TAG, "GongPinAdapter mapUrlShow" + mapUrlShow.trim());
			// 设置供品图片是否已经选中
			if (mapUrlShow.trim().equals(
					IntegerTextCache.getText(Integer.valueOf(currentType)))) {
				holder.radioButton.setChecked(true);
				// 名字显示成为红色
				holder.titleView.setTextColor(CommonUtils
						.parseColor("#ea4444"));
			} else {
				holder.radioButton.setChecked(false);
				holder.titleView.setTextColor(resources
						.getColor(R.color.black));
			}
			return convertView;
		}

		class GongPinViewHolder {
			public ImageView icon;
			public TextView titleView;
			public RadioButton radioButton;
		}
	}

	// ------------------------供品的列表的点击事件
	/**
	 * 处理点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position,
			long l) {
		GongPin gp = (GongPin) listView.getItemAtPosition(position);
		gp.getUrl();
		// Keyed by the offering's own type, which may not equal currentType.
		savedUrls.put(gp.getType(), gp.getUrl());
		Log.d(TAG, "gp.type=" + gp.getType() + " gp.url=" + gp.getUrl());
		IntegerTextCache.putText(Integer.valueOf(currentType), 
				gp.getUrl().substring(gp.getUrl().length()-28, gp.getUrl().length()).trim());
		// Stores the position one less than the tapped one; tapping row 0 stores -1.
		BoundaryCache.setBoundary(position - 1);
		IntegerStringCache.putString(Integer.valueOf(currentType), gp.getUrl());
		// 需要刷新供品缓存，并且刷新界面
		GongPinPrefs.markGongPinCreated(context);
		// Rebuilding the rows moves the radio check and red title to the new pick.
		gongPinAdapter.notifyDataSetChanged();
		// 预览选择供品
		loadGongPinData();
	}
	
	/**
	 * Builds the mi zong altar as one bitmap. Each of the 18 slots takes the URL cached under its
	 * key (3–7, 81, 82, 9, 10, 11, 13–20) and falls back to the stored MiZongSource value when
	 * nothing is cached. If generateGongPin throws IOException, the stack trace is printed and
	 * mainImageView keeps its previous image.
	 */
	private void showMiZongLayout(MiZongSource miZongSource) {
        RelativeLayout mizongLayout = (RelativeLayout) findViewById(R.id.mizong_layout);
        mizongLayout.setVisibility(View.VISIBLE);
        // Keys 3 to 6 are the same numbers the category grid uses for xian zong picks, so picks
        // made on this screen also feed these mi zong slots.
        String jinGangJue = IntegerStringCache.getString(Integer.valueOf(3)) == null ? miZongSource.getJin_gang_jue() : IntegerStringCache.getString(Integer.valueOf(3));
        String daRiRuLai = IntegerStringCache.getString(Integer.valueOf(4)) == null ? miZongSource.getDa_ri_ru_lai() : IntegerStringCache.getString(Integer.valueOf(4));
        String sheLiTa = IntegerStringCache.getString(Integer.valueOf(5)) == null ? miZongSource.getShe_li_ta() : IntegerStringCache.getString(Integer.valueOf(5));
        String zhuanJinLun = IntegerStringCache.getString(Integer.valueOf(6)) == null ? miZongSource.getZhuan_jin_lun() : IntegerStringCache.getString(Integer.valueOf(6));
        String lunWangQiBao = IntegerStringCache.getString(Integer.valueOf(7)) == null ? miZongSource.getLun_wang_qi_bao() : IntegerStringCache.getString(Integer.valueOf(7));
        String baJiXiang01 = IntegerStringCache.getString(Integer.valueOf(81)) == null ? miZongSource.getBa_ji_xiang_01() : IntegerStringCache.getString(Integer.valueOf(81));
        String baJiXiang02 = IntegerStringCache.getString(Integer.valueOf(82)) == null ? miZongSource.getBa_ji_xiang_02() : IntegerStringCache.getString(Integer.valueOf(82));
        String manZa = IntegerStringCache.getString(Integer.valueOf(9)) == null ? miZongSource.getMan_za() : IntegerStringCache.getString(Integer.valueOf(9));
        String ruYiBao = IntegerStringCache.getString(Integer.valueOf(10)) == null ? miZongSource.getRu_yi_bao() : IntegerStringCache.getString(Integer.valueOf(10));
        String gongFengMin = IntegerStringCache.getString(Integer.valueOf(11)) == null ? miZongSource.getGong_feng_min() : IntegerStringCache.getString(Integer.valueOf(11));
        String shiZi = IntegerStringCache.getString(Integer.valueOf(13)) == null ? miZongSource.getShi_zi() : IntegerStringCache.getString(Integer.valueOf(13));
        String huaPing = IntegerStringCache.getString(Integer.valueOf(14)) == null ? miZongSource.getHua_ping() : IntegerStringCache.getString(Integer.valueOf(14));
        String foDeng = IntegerStringCache.getString(Integer.valueOf(15)) == null ? miZongSource.getFo_deng() : IntegerStringCache.getString(Integer.valueOf(15));
        String shuiBei = IntegerStringCache.getString(Integer.valueOf(16)) == null ? miZongSource.getShui_bei() : IntegerStringCache.getString(Integer.valueOf(16));
        String xiangLu = IntegerStringCache.getString(Integer.valueOf(17)) == null ? miZongSource.getXiang_lu() : IntegerStringCache.getString(Integer.valueOf(17));
        String jingYou = IntegerStringCache.getString(Integer.valueOf(18)) == null ? miZongSource.getJing_you() : IntegerStringCache.getString(Integer.valueOf(18));
        String shuiGuo = IntegerStringCache.getString(Integer.valueOf(19)) == null ? miZongSource.getShui_guo() : IntegerStringCache.getString(Integer.valueOf(19));
        String jinGangLing = IntegerStringCache.getString(Integer.valueOf(20)) == null ? miZongSource.getJin_gang_ling() : IntegerStringCache.getString(Integer.valueOf(20));
        MiZongSource innerImagePaths = new MiZongSource(jinGangJue, daRiRuLai, sheLiTa, zhuanJinLun, lunWangQiBao, baJiXiang01, baJiXiang02, manZa, ruYiBao, gongFengMin, shiZi, huaPing, foDeng, shuiBei, xiangLu, jingYou, shuiGuo, jinGangLing);
        Bitmap generatedBitmap;
        try {
            generatedBitmap = BitmapUtils.generateGongPin(this, true, innerImagePaths);
            mainImageView.setImageBitmap(generatedBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }
	
	
	/**
	 * Shows the xian zong altar as separate image views. Each of the five slots takes the URL
	 * cached under keys 2 to 6, in the order huaping, shuibei, xianglu, shuiguo, zhutai, and
	 * otherwise the URL in the temple record's source JSON. Paired items are loaded into both
	 * their left and right views; the incense burner uses one view only.
	 */
	private void showXianZongLayout(TempleEntity miZongTemple) {
	    RelativeLayout xianzongLayout = (RelativeLayout) findViewById(R.id.xian_zong_layout);
        xianzongLayout.setVisibility(View.VISIBLE);
        
        // Reads the source of the record just queried from the database, not the intent's copy, so
        // earlier saved changes show up.
        XianZongSource xianZongSource = gsonParser.fromJson(miZongTemple.getSource().toString(), XianZongSource.class);
        Log.d(TAG, "bitmapWaybitmapWay" + xianZongSource.toString());
        String huapingPreview = IntegerStringCache.getString(Integer.valueOf(2)) == null ? xianZongSource.getHuaping() : IntegerStringCache.getString(Integer.valueOf(2));
        String shuibeiPreview = IntegerStringCache.getString(Integer.valueOf(3)) == null ? xianZongSource.getShuibei() : IntegerStringCache.getString(Integer.valueOf(3));
        String xiangluPreview = IntegerStringCache.getString(Integer.valueOf(4)) == null ? xianZongSource.getXianglu() : IntegerStringCache.getString(Integer.valueOf(4));
        String shuiguoPreview = IntegerStringCache.getString(Integer.valueOf(5)) == null ? xianZongSource.getShuiguo() : IntegerStringCache.getString(Integer.valueOf(5));
        String zhutaiPreview = IntegerStringCache.getString(Integer.valueOf(6)) == null ? xianZongSource.getZhutai() : IntegerStringCache.getString(Integer.valueOf(6));
        
        loadImage(huapingPreview, huaPingRightImage);
        loadImage(huapingPreview, huaPingLeftImage);
        loadImage(shuibeiPreview, shuiBeiLeftImage);
        loadImage(shuibeiPreview, shuiBeiRightImage);
        loadImage(xiangluPreview, xiangLuImage);
        loadImage(shuiguoPreview, shuiGuoRightImage);
        loadImage(shuiguoPreview, shuiGuoLeftImage);
        loadImage(zhutaiPreview, zhuTaiLeftImage);
        loadImage(zhutaiPreview, zhuTaiRightImage);
    }
	
    /**
     * 加载照片并且处理
     */
    private void loadImage(String path, ImageView imageView) {
        cc.qualevex.library.utils.Logger.debug(TAG, "bitmapWaybitmapWay" + path);
        Log.d(TAG, "bitmapWaybitmapWay" + path);
        if (null == path || path.equals("null")) {
        } else {
            path = path.replace("\\", "").trim();
            bitmapLoader.displayImage(path, imageView, previewOptions, new LoadingProgressListener(this));
        }
    }
	
	// 给显宗图片preview部分赋值
	private void initImageViews() {
        mainImageView = (ImageView) findViewById(R.id.imageView);
        huaPingLeftImage = (ImageView) findViewById(R.id.hua_ping_left);
        huaPingRightImage = (ImageView) findViewById(R.id.hua_ping_right);
        zhuTaiLeftImage = (ImageView) findViewById(R.id.zhu_tai_left);
        zhuTaiRightImage = (ImageView) findViewById(R.id.zhu_tai_right);
        xiangLuImage = (ImageView) findViewById(R.id.xiang_lu);
        shuiGuoLeftImage = (ImageView) findViewById(R.id.shui_guo_left);
        shuiGuoRightImage = (ImageView) findViewById(R.id.shui_guo_right);
        shuiBeiLeftImage = (ImageView) findViewById(R.id.shui_bei_left);
        shuiBeiRightImage = (ImageView) findViewById(R.id.shui_bei_right);
    }

    /**
     * Repeats the sign-in test from onCreate so userId follows the current sign-in state each time
     * the preview reloads.
     */
    private void loadUserId() {
        // 获取User的信息
        // 判断是注册用户还是临时用户
        if (UserPrefs.getUser(context) != null
                && UserPrefs.getUser(context).getSession_token().length() > 0) {
            userId = UserPrefs.getUser(context).getUser_id();
        } else {
            userId = "";
        }
    }

    // 用已选供品覆盖密宗数据并写回数据库
    private void refreshMiZongSource(TempleEntity foTangInformationEntity) {
        MiZongSource miZongSource = localDbHelper.queryImages(database, foTangInformationEntity.getId());
        cc.qualevex.library.utils.Logger.debug(TAG, "refreshMiZongSource foTangInformationEntity" + foTangInformationEntity.getId());
        String jinGangJue = IntegerStringCache.getString(Integer.valueOf(3)) == null ? miZongSource.getJin_gang_jue() : IntegerStringCache.getString(Integer.valueOf(3));
        String daRiRuLai = IntegerStringCache.getString(Integer.valueOf(4)) == null ? miZongSource.getDa_ri_ru_lai() : IntegerStringCache.getString(Integer.valueOf(4));
        String sheLiTa = IntegerStringCache.getString(Integer.valueOf(5)) == null ? miZongSource.getShe_li_ta() : IntegerStringCache.getString(Integer.valueOf(5));
        String zhuanJinLun = IntegerStringCache.getString(Integer.valueOf(6)) == null ? miZongSource.getZhuan_jin_lun() : IntegerStringCache.getString(Integer.valueOf(6));
        String lunWangQiBao = IntegerStringCache.getString(Integer.valueOf(7)) == null ? miZongSource.getLun_wang_qi_bao() : IntegerStringCache.getString(Integer.valueOf(7));
        String baJiXiang01 = IntegerStringCache.getString(Integer.valueOf(81)) == null ? miZongSource.getBa_ji_xiang_01() : IntegerStringCache.getString(Integer.valueOf(81));
        String baJiXiang02 = IntegerStringCache.getString(Integer.valueOf(82)) == null ? miZongSource.getBa_ji_xiang_02() : IntegerStringCache.getString(Integer.valueOf(82));
        String manZa = IntegerStringCache.getString(Integer.valueOf(9)) == null ? miZongSource.getMan_za() : IntegerStringCache.getString(Integer.valueOf(9));
        String ruYiBao = IntegerStringCache.getString(Integer.valueOf(10)) == null ? miZongSource.getRu_yi_bao() : IntegerStringCache.getString(Integer.valueOf(10));
        String gongFengMin = IntegerStringCache.getString(Integer.valueOf(11)) == null ? miZongSource.getGong_feng_min() : IntegerStringCache.getString(Integer.valueOf(11));
        String shiZi = IntegerStringCache.getString(Integer.valueOf(13)) == null ? miZongSource.getShi_zi() : IntegerStringCache.getString(Integer.valueOf(13));
        String huaPing = IntegerStringCache.getString(Integer.valueOf(14)) == null ? miZongSource.getHua_ping() : IntegerStringCache.getString(Integer.valueOf(14));
        String foDeng = IntegerStringCache.getString(Integer.valueOf(15)) == null ? miZongSource.getFo_deng() : IntegerStringCache.getString(Integer.valueOf(15));
        String shuiBei = IntegerStringCache.getString(Integer.valueOf(16)) == null ? miZongSource.getShui_bei() : IntegerStringCache.getString(Integer.valueOf(16));
        String xiangLu = IntegerStringCache.getString(Integer.valueOf(17)) == null ? miZongSource.getXiang_lu() : IntegerStringCache.getString(Integer.valueOf(17));
        String jingYou = IntegerStringCache.getString(Integer.valueOf(18)) == null ? miZongSource.getJing_you() : IntegerStringCache.getString(Integer.valueOf(18));
        String shuiGuo = IntegerStringCache.getString(Integer.valueOf(19)) == null ? miZongSource.getShui_guo() : IntegerStringCache.getString(Integer.valueOf(19));
        String jinGangLing = IntegerStringCache.getString(Integer.valueOf(20)) == null ? miZongSource.getJin_gang_ling() : IntegerStringCache.getString(Integer.valueOf(20));
        MiZongSource innerImagePaths = new MiZongSource(jinGangJue, daRiRuLai, sheLiTa, zhuanJinLun, lunWangQiBao, baJiXiang01, baJiXiang02, manZa, ruYiBao, gongFengMin, shiZi, huaPing, foDeng, shuiBei, xiangLu, jingYou, shuiGuo, jinGangLing);
        localDbHelper.updateImages(database, innerImagePaths, foTangInformationEntity.getId());
    }

    // 用已选供品覆盖显宗数据并写回数据库
    private void refreshXianZongSource(TempleEntity foTangInformationEntity) {
        // Parses the source carried by the passed entity; getFoxiang is copied unchanged because
        // no cache key covers that slot.
        XianZongSource source = gson.fromJson(foTangInformationEntity.getSource().toString(), XianZongSource.class);
        cc.qualevex.library.utils.Logger.debug(TAG, "refreshXianZongSource foTangInformationEntity" + foTangInformationEntity.getId());
        String huaping = IntegerStringCache.getString(Integer.valueOf(2)) == null ? source.getHuaping() : IntegerStringCache.getString(Integer.valueOf(2));
        String shuibei = IntegerStringCache.getString(Integer.valueOf(3)) == null ? source.getShuibei() : IntegerStringCache.getString(Integer.valueOf(3));
        String xianglu = IntegerStringCache.getString(Integer.valueOf(4)) == null ? source.getXianglu() : IntegerStringCache.getString(Integer.valueOf(4));
        String shuiguo = IntegerStringCache.getString(Integer.valueOf(5)) == null ? source.getShuiguo() : IntegerStringCache.getString(Integer.valueOf(5));
        String zhutai = IntegerStringCache.getString(Integer.valueOf(6)) == null ? source.getZhutai() : IntegerStringCache.getString(Integer.valueOf(6));
        XianZongSource refreshedSource = new XianZongSource(source.getFoxiang(), huaping, shuibei, xianglu, shuiguo, zhutai);
        // Saves under the current userId, so a guest's update is written with an empty owner.
        localDbHelper.updateXianZongInformation(database, foTangInformationEntity.getId(), refreshedSource, userId);
    }

    /**
     * Redraws the altar preview from the database. Called once at the end of onCreate and again
     * after every pick. It relies on foTangInfo, templeId and previewOptions already being set.
     * Each call opens a new writable database and stores it in database, replacing the previous
     * handle.
     */
    private void loadGongPinData() {
        gsonParser = new Gson();
        initImageViews();
        loadUserId();
        // 加载显宗的图片的展示
        dbHelper = new UserInformationDao(context);
        database = dbHelper.getDbHelper().getWritableDatabase();
        // Categories other than XIAN_ZONG_TYPE fall to the mi zong branch, so any unknown category
        // is drawn as mi zong.
        if (foTangInfo.getCategory() == FoTangMainFragment.XIAN_ZONG_TYPE) {
            // 显宗 存放数据的是TempleEntity，不同的是直接获取就可以了。
            TempleEntity miZongTemple = dbHelper.querySingleInformation(database, templeId, userId);
            Log.d("dev_user", "xianzong");
            showXianZongLayout(miZongTemple);
        } else {
            // 密宗，存放数据的是MiZongSource
            Log.d("dev_user", "mizong");
            MiZongSource miZongSource = dbHelper.queryImages(database, templeId);
            showMiZongLayout(miZongSource);
        }
    }

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onNetworkChanged() {
		// Network type 0 is taken as no connection; either way the status is only printed to
		// standard output.
		if (NetworkUtils.getNetworkType(this) == 0) {
			System.out.println("net error");
		} else {
			System.out.println("net ok");
		}
	}

	// 返回按钮
	public void onBackButtonClick(View v) {
		// Leaving by either back path reports RESULT_OK, even when no offering was picked.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

    /**
     * Opens GongPinPreviewActivity for this temple with type extra 0; picks stay in
     * IntegerStringCache, where that screen can read them.
     */
    public void handleRightButton(View v){
        Intent intent = new Intent();
        intent.setClass(context, GongPinPreviewActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("templeId", foTangInfo.getId());
        startActivity(intent);
    }
    
}
