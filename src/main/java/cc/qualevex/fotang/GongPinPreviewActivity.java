/*
 * Shows a preview of a hall's offerings. It reads the user id, templeId and type, opens the user
 * database and, for type 0, parses the temple's JSON source and loads the XianZong items into nine
 * ImageViews; for any other type it reads the MiZong images and renders them into one composed
 * bitmap. For each item a string cached in IntegerStringCache under a numeric key wins over the
 * stored value. The helper and database stay open until onDestroy closes them.
 */
package cc.qualevex.fotang;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.fotang.cache.IntegerStringCache;
import cc.qualevex.fotang.database.TempleEntity;
import cc.qualevex.fotang.database.UserInformationDao;
import cc.qualevex.fotang.entity.XianZongSource;
import cc.qualevex.library.entity.MiZongSource;
import cc.qualevex.library.utils.BitmapUtils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

public class GongPinPreviewActivity extends BaseActivity {

	private Context context;
	private DisplayImageOptions displayOptions;
	private Gson gson;
	private UserInformationDao dbHelper;
	private SQLiteDatabase database;
	/**
	 * 0 selects the XianZong layout; any other value selects MiZong.
	 */
	private int type = 0;
	private int templeId;

	private String logTag = GongPinPreviewActivity.class.getSimpleName();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView mainImageView;
	private ImageView huaPingLeft, huaPingRight, zhuTaiLeft, zhuTaiRight, xiangLu, shuiGuoLeft, shuiGuoRight, shuiBeiLeft,
			shuiBeiRight;
	private TextView titleTextView;
	private String userId;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.gong_pin_preview);
		context = this;
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		gson = new Gson();
		initViews();

		// Must run before the queries below, since it sets userId, templeId and type.
		readIntentExtras();
		dbHelper = new UserInformationDao(context);
		// Held open for the life of the activity and closed in onDestroy.
		database = dbHelper.getDbHelper().getWritableDatabase();
		if (type == 0) {
			TempleEntity templeEntity = dbHelper.querySingleInformation(database,
					templeId, userId);
			showXianZongLayout(templeEntity);
		} else {

			// The MiZong query is keyed by templeId alone; userId is not passed.
			MiZongSource source = dbHelper.queryImages(database,
					templeId);
			showMiZongLayout(source);
		}
	}

	private void initViews() {
		mainImageView = (ImageView) findViewById(R.id.imageView);
		huaPingLeft = (ImageView) findViewById(R.id.hua_ping_left);
		huaPingRight = (ImageView) findViewById(R.id.hua_ping_right);
		zhuTaiLeft = (ImageView) findViewById(R.id.zhu_tai_left);
		zhuTaiRight = (ImageView) findViewById(R.id.zhu_tai_right);
		xiangLu = (ImageView) findViewById(R.id.xiang_lu);
		shuiGuoLeft = (ImageView) findViewById(R.id.shui_guo_left);
		shuiGuoRight = (ImageView) findViewById(R.id.shui_guo_right);
		shuiBeiLeft = (ImageView) findViewById(R.id.shui_bei_left);
		shuiBeiRight = (ImageView) findViewById(R.id.shui_bei_right);
	}

	private void readIntentExtras() {
		if (UserPrefs.getUser(context) != null  && UserPrefs.getUser(context).getSession_token().length() > 0) {
			userId = UserPrefs.getUser(context).getUser_id();
		} else {
			// Signed-out users' halls are stored under an empty userId.
			userId = "";
		}
		Intent intent = getIntent();
		// Missing extras default to templeId 0 and type 0, and type 0 selects the XianZong layout.
		templeId = intent.getIntExtra("templeId", 0);
		type = intent.getIntExtra("type", 0);
	}

	public void onBackButtonClick(View view){
		this.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
		database.close();
	}

	// cached values override the stored source for each item
	private void showMiZongLayout(MiZongSource source) {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.mizong_layout);
		layout.setVisibility(View.VISIBLE);
		// Keys used here are 3 to 7, 81, 82, 9 to 11 and 13 to 20. A cached value wins whenever it
		// is non-null, even if empty; for example a string cached under 14 replaces
		// source.getHua_ping().
		String jinGangJue = (IntegerStringCache.getString(3) == null) ? source
				.getJin_gang_jue() : IntegerStringCache.getString(3);
		String daRiRuLai = (IntegerStringCache.getString(4) == null) ? source
				.getDa_ri_ru_lai() : IntegerStringCache.getString(4);
		String sheLiTa = (IntegerStringCache.getString(5) == null) ? source
				.getShe_li_ta() : IntegerStringCache.getString(5);
		String zhuanJinLun = (IntegerStringCache.getString(6) == null) ? source
				.getZhuan_jin_lun() : IntegerStringCache.getString(6);
		String lunWangQiBao = (IntegerStringCache.getString(7) == null) ? source
				.getLun_wang_qi_bao() : IntegerStringCache.getString(7);
		String baJiXiang01 = (IntegerStringCache.getString(81) == null) ? source
				.getBa_ji_xiang_01() : IntegerStringCache.getString(81);
		String baJiXiang02 = (IntegerStringCache.getString(82) == null) ? source
				.getBa_ji_xiang_02() : IntegerStringCache.getString(82);
		String manZa = (IntegerStringCache.getString(9) == null) ? source
				.getMan_za() : IntegerStringCache.getString(9);
		String ruYiBao = (IntegerStringCache.getString(10) == null) ? source
				.getRu_yi_bao() : IntegerStringCache.getString(10);
		String gongFengMin = (IntegerStringCache.getString(11) == null) ? source
				.getGong_feng_min() : IntegerStringCache.getString(11);
		String shiZi = (IntegerStringCache.getString(13) == null) ? source
				.getShi_zi() : IntegerStringCache.getString(13);
		String huaPing = (IntegerStringCache.getString(14) == null) ? source
				.getHua_ping() : IntegerStringCache.getString(14);
		String foDeng = (IntegerStringCache.getString(15) == null) ? source
				.getFo_deng() : IntegerStringCache.getString(15);
		String shuiBei = (IntegerStringCache.getString(16) == null) ? source
				.getShui_bei() : IntegerStringCache.getString(16);
		String xiangLuString = (IntegerStringCache.getString(17) == null) ? source
				.getXiang_lu() : IntegerStringCache.getString(17);
		String jingYou = (IntegerStringCache.getString(18) == null) ? source
				.getJing_you() : IntegerStringCache.getString(18);
		String shuiGuo = (IntegerStringCache.getString(19) == null) ? source
				.getShui_guo() : IntegerStringCache.getString(19);
		String jinGangLing = (IntegerStringCache.getString(20) == null) ? source
				.getJin_gang_ling() : IntegerStringCache.getString(20);
		// Arguments are positional, so this order must match the MiZongSource constructor.
		MiZongSource miZongSource = new MiZongSource(jinGangJue, daRiRuLai, sheLiTa, zhuanJinLun, lunWangQiBao,
				baJiXiang01, baJiXiang02, manZa, ruYiBao, gongFengMin, shiZi, huaPing, foDeng, shuiBei, xiangLuString,
				jingYou, shuiGuo, jinGangLing);
		try {
			// All items are drawn into one bitmap shown in mainImageView; on IOException only the
			// stack trace is printed and the view keeps whatever it showed before.
			Bitmap bitmap = BitmapUtils.generateGongPin(this, true, miZongSource);
			mainImageView.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void showXianZongLayout(TempleEntity templeEntity) {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.xian_zong_layout);
		layout.setVisibility(View.VISIBLE);
		// The source is stored as JSON text and parsed with Gson. Cache keys 2 to 6 here follow a
		// different scheme from MiZong, so key 3 means shuibei here but jinGangJue there.
		XianZongSource xianZongSource = gson.fromJson(templeEntity.getSource().toString(), XianZongSource.class);
		String huaping = (IntegerStringCache.getString(2) == null) ? xianZongSource
				.getHuaping() : IntegerStringCache.getString(2);
		String shuibei = (IntegerStringCache.getString(3) == null) ? xianZongSource
				.getShuibei() : IntegerStringCache.getString(3);
		String xiangLu = (IntegerStringCache.getString(4) == null) ? xianZongSource
				.getXianglu() : IntegerStringCache.getString(4);
		String shuiguo = (IntegerStringCache.getString(5) == null) ? xianZongSource
				.getShuiguo() : IntegerStringCache.getString(5);
		String zhutai = (IntegerStringCache.getString(6) == null) ? xianZongSource
				.getZhutai() : IntegerStringCache.getString(6);
		// Each paired item shows the same URL in both its left and right view; the incense burner
		// has one view.
		loadImage(huaping, huaPingRight);
		loadImage(huaping, huaPingLeft);
		loadImage(shuibei, shuiBeiLeft);
		loadImage(shuibei, shuiBeiRight);
		loadImage(xiangLu, this.xiangLu);
		loadImage(shuiguo, shuiGuoRight);
		loadImage(shuiguo, shuiGuoLeft);
		loadImage(zhutai, zhuTaiLeft);
		loadImage(zhutai, zhuTaiRight);

	}

	private void loadImage(String url, ImageView imageView) {
		Logger.debug(logTag, "bitmapWay"+"bitmapWay"+url);
		if (url != null && !url.equals("null")) {
			url = url.replace("\\", "");
			url = url.trim();
			imageLoader.displayImage(url, imageView, displayOptions, new GongPinPreviewLoadingListener(this));
		}
	}
}
