/*
 * Builds the main screen from three image sources: a composite picture drawn from bundled PNG
 * assets, nine thumbnails read from PNG files under the user's fo_tang directory, and results
 * returned by other screens. Every placement goes through findTangKaView, which turns a type code
 * into an ImageView using the table that mapTangKaViews fills, so that table must be filled before
 * any image is shown. onActivityResult either rereads a thumbnail file or hands a returned URL to
 * the shared image loader. saveGongPin and the nested cursor task write and read rows of the
 * gong_pin table, keyed by type, through DBHelper.
 */
package cc.qualevex.fotang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.widget.ImageView;

import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.PicConstants;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.receiver.NetBroadcastReceiver;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
public class FoTangMainActivity extends BaseFragmentActivity implements NetBroadcastReceiver.NetworkChangeListener {
	
	private static final String TAG = FoTangMainActivity.class.getSimpleName();
	
	private ImageView gongPinView;
	/**
	 * Process-wide loader instance; it is only used together with displayOptions, which is built
	 * in onCreate.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	/**
	 * Created in onCreate and also read by the nested GongPinLoadTask, so that task works only
	 * after onCreate has run.
	 */
	private DBHelper dbHelper;
	/** 类型和view id映射表 */
	private SparseIntArray viewIdByType = new SparseIntArray();
	
	/**
	 * Request code whose returned data carries a pic_type extra; onActivityResult rereads that
	 * type's thumbnail file.
	 */
	public static final int REQUEST_PICK_TANG_KA = 1;
	/**
	 * Request code whose returned data carries url and gong_pin_type extras, which are displayed
	 * through the image loader.
	 */
	public static final int REQUEST_GONG_PIN_URL = 2;
	
	/** 唐卡图片的全部的类型 */
	private static final int[] TANG_KA_TYPES = {
		101, 102, 103,
		104, 105, 106,
		107, 108, 109
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fo_tang_main_layout);
		// The launcher icon stands in while loading, for an empty URI and on failure; loaded
		// images are cached in memory and on disk and decoded as RGB_565.
		displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_launcher)
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.showImageOnFail(R.drawable.ic_launcher)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		dbHelper = new DBHelper(this);
		// Must run before the two loading calls below, because both find their views through
		// findTangKaView; with an empty table every lookup returns null.
		mapTangKaViews();
		showGongPin();
		loadTangKaImages();
		logScreenSize();
	}
	
	/**
	 * Only logs the default display's pixel width and height and its full metrics; nothing is
	 * stored.
	 */
	private void logScreenSize() {
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int screenWidth = dm.widthPixels;
	    int screenHeigh = dm.heightPixels;
	    Log.i("Main", "Width = " + screenWidth);
	    Log.i("Main", "Height = " + screenHeigh);
	    Log.d(TAG, dm.toString());
	}
	
	/**
	 * Keeps the view in gongPinView; an IOException from any asset open leaves the view's layout
	 * content in place and only prints the trace.
	 */
	private void showGongPin() {
		gongPinView = (ImageView) findViewById(R.id.gong_pin_iv);
		try {
			Bitmap composeImage = composeGongPinImage();
			gongPinView.setImageBitmap(composeImage);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For each type the path is the user dir for /xjkj/fo_tang/, then PicConstants' thumbnail key
	 * for that type, then .png. decodeFile returns null when the file is missing or can't be
	 * decoded, and the launcher icon is shown instead.
	 */
	private void loadTangKaImages() {
		final int count = TANG_KA_TYPES.length;
		for (int i = 0; i < count; i++) {
			final int type = TANG_KA_TYPES[i];
			final String fileName = PicConstants.GongPinType.getTangKaThumbnailKey(type);
			final String filePath = FileUtils.getUserDirPath(this, "/xjkj/fo_tang/") + fileName + ".png";
			ImageView view = findTangKaView(type);
			if (view != null) {
				Bitmap decodeFile = BitmapFactory.decodeFile(filePath);
				if (decodeFile != null) {
					view.setImageBitmap(decodeFile);
				} else {
					view.setImageResource(R.drawable.ic_launcher);
				}
			} else {
				Log.e(TAG, "initTangKa(), image view was null!!!");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only RESULT_OK is handled, so a cancelled child leaves every view as it was. The pic_type
	 * branch reads the same path that loadTangKaImages builds, so it shows whatever file is at
	 * that path when the result arrives.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
			case Activity.RESULT_OK: {
				if (requestCode == REQUEST_PICK_TANG_KA) {
					int type = data.getIntExtra("pic_type", -1);
					// -1 is the default when the extra is absent, so a result without a type
					// changes nothing.
					if (type != -1) {
						final String fileName = PicConstants.GongPinType.getTangKaThumbnailKey(type);
						final String filePath = FileUtils.getUserDirPath(this, "/xjkj/fo_tang/") + fileName + ".png";
						Bitmap bm = BitmapFactory.decodeFile(filePath);
						ImageView view = findTangKaView(type);
						view.setImageBitmap(bm);
					}
				} else if (requestCode == REQUEST_GONG_PIN_URL) {
					String url = data.getStringExtra("url");
					int type = data.getIntExtra("gong_pin_type", -1);
					Log.d(TAG, "url=" + url + " type=" + type);
					// A null or empty URL only shows a toast; otherwise the loader fills the view
					// for the returned type, with a GongPinResultListener built from this
					// activity, the type and the URL.
					if (TextUtils.isEmpty(url)) {
						AppUtils.showToast(this, "未知错误 url=" + url);
					} else {
						ImageView view = findTangKaView(type);
						imageLoader.displayImage(url, view, displayOptions, new GongPinResultListener(this, type, url), null);
					}
				}
				break;
			}
			default:
				break;
		}
		
	}
	
	/**
	 * Saves the bitmap as a PNG named by getGongPinName(type, true) in the gong_pin directory,
	 * then upserts that type's row. An update keyed by type=? is tried first; only when it changes
	 * no rows is the type column added and a row inserted. If saveBitmapToDir returns null, no
	 * database write happens.
	 */
	private void saveGongPin(final int type, String url, Bitmap bm) {
		// 保存一个histroy到数据库里	
		String path = FileUtils.getUserDirPath(this, "/xjkj/gong_pin/");
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		final String gongPinFileName = PicConstants.GongPinType.getGongPinName(type, true);
		path = FileUtils.saveBitmapToDir(path, gongPinFileName + ".png", bm);
		if (path != null) {
			final DBHelper dbHelper = new DBHelper(this);
			ContentValues cv = new ContentValues();
			cv.put("url", url);
			cv.put("path", path);
			int affectedRow = dbHelper.update("gong_pin", cv, "type=?", new String[]{String.valueOf(type)});
			if (affectedRow <= 0) {
				// 没有一条数据, 重新insert一条
				cv.put("type", type);
				long rowId = dbHelper.insert("gong_pin", cv);
				if (rowId > 0) {
				}
			}
		}
	}

	/**
	 * NetworkUtils type 0 prints "net error" and any other value prints "net ok"; nothing else
	 * changes.
	 */
	@Override
	public void onNetworkChanged() {
		if (NetworkUtils.getNetworkType(this) == 0) {
			System.out.println("net error");
		} else {
			System.out.println("net ok");
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/** 构造view ID和唐卡类型的映射表 */
	private void mapTangKaViews() {
		// Keys are view ids and values are types, so findTangKaView searches by value. Each type
		// in TANG_KA_TYPES needs an entry here, or its lookup returns null.
		this.viewIdByType.put(R.id.tang_ka_01, 101);
		this.viewIdByType.put(R.id.tang_ka_02, 102);
		this.viewIdByType.put(R.id.tang_ka_03, 103);
		this.viewIdByType.put(R.id.tang_ka_04, 104);
		this.viewIdByType.put(R.id.tang_ka_05, 105);
		this.viewIdByType.put(R.id.tang_ka_06, 106);
		this.viewIdByType.put(R.id.tang_ka_07, 107);
		this.viewIdByType.put(R.id.tang_ka_08, 108);
		this.viewIdByType.put(R.id.tang_ka_09, 109);
	}
	
	/**
	 * 通过类型找view
	 * @param type 类型
	 * @return 找到的view, 或者null
	 */
	private ImageView findTangKaView(int type) {
		Log.d(TAG, "findViewByType type=" + type);
		int viewId = 0;
		// indexOfValue scans the entries and returns the first index whose value equals the type,
		// or a negative number. For example, 104 finds the entry added for R.id.tang_ka_04, and
		// keyAt returns that id for findViewById.
		int index = this.viewIdByType.indexOfValue(type);
		if (index < 0) {
			// An unmapped type, such as -1, shows a toast and returns null.
			AppUtils.showToast(this, "findViewByType error, type=" + type);
			return null;
		} else {
			viewId = this.viewIdByType.keyAt(index);
			return (ImageView) findViewById(viewId);
		}
	}
	
	/**
	 * Runs the gong_pin query in doInBackground and applies the rows in onPostExecute on the main
	 * thread, using the outer dbHelper and findTangKaView.
	 */
	class GongPinLoadTask extends AsyncTask<Void, Void, Cursor> {
		@Override
		protected Cursor doInBackground(Void... params) {
			return queryGongPins(params);
		}
		
		@Override
		protected void onPostExecute(Cursor result) {
			showGongPins(result);
		}
		
		/** 从数据库里读出供品图片url 和本地临时图片的路径*/
		protected Cursor queryGongPins(Void... params) {
			// Asks only for the three columns that showGongPins reads.
			Cursor cursor = dbHelper.query("gong_pin", new String[]{
				"type", "path", "url"});
			return cursor;
		}
		
		/** 把图片显示到屏幕上 */
		protected void showGongPins(Cursor cursor) {
			// A null cursor does nothing; otherwise all rows are applied and the cursor is closed
			// after the loop.
			if (cursor != null ) {
				Log.d(TAG, "count=" + cursor.getCount());
				while (cursor.moveToNext()) {
					int type = cursor.getInt(cursor.getColumnIndex("type"));
					String path = cursor.getString(cursor.getColumnIndex("path"));
					ImageView view = findTangKaView(type);
					Log.d(TAG, "thumbnailPath=" + path);
					// A row with no saved path gets the placeholder and, if it has a URL, a remote
					// load. A row with a path decodes that local file and falls back to the
					// placeholder when decoding returns null.
					if (TextUtils.isEmpty(path)) {
						view.setImageResource(R.drawable.ic_launcher);
						String url = cursor.getString(cursor.getColumnIndex("url"));
						if (!TextUtils.isEmpty(url)) {
							imageLoader.displayImage(url, view, displayOptions, new GongPinLoadListener(this, type, url), null);
						}
					} else {
						Bitmap bm = BitmapFactory.decodeFile(path);
						if (bm == null) {
							view.setImageResource(R.drawable.ic_launcher);
						} else {
							view.setImageBitmap(bm);
						}
					}
				}
				cursor.close();
			}
		}
	}

	/**
	 * Decodes the base asset and creates an ARGB_8888 bitmap 20 px taller, then draws the base 20
	 * px down, so items drawn at y 0 or 18 reach above its top edge; a 600×300 base gives a
	 * 600×320 result. Later assets are drawn at fixed pixel offsets in the order written, so later
	 * ones cover earlier ones where they overlap.
	 */
	private Bitmap composeGongPinImage() throws IOException {
		Log.d(TAG, "generateGongPin");
		AssetManager assets = getAssets();
		InputStream is = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
		is = assets.open("test/gong_pin_desk.png");
		Bitmap bitmapGongPinDesk = BitmapFactory.decodeStream(is);
		int bitmapWidth = bitmapGongPinDesk.getWidth();
		int bitmapHeight = bitmapGongPinDesk.getHeight();
		Log.d(TAG, "bg w=" + bitmapWidth + " h=" + bitmapHeight);
		final int topY = 20;
		Bitmap bitmapNew = Bitmap.createBitmap(bitmapWidth, bitmapHeight + topY, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapNew);
		canvas.drawBitmap(bitmapGongPinDesk, 0, topY, null);
		
		is = assets.open("test/tjin_gang_jue.png");
		Bitmap bitmapTJinGangJue01 = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTJinGangJue01, 40, 30, null);
		
		is = assets.open("test/tda_ri_ru_lai.png");
		Bitmap bitmapTDaRiRuLai = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTDaRiRuLai, 160, 0, null);
		
		is = assets.open("test/tjing_shu.png");
		Bitmap bitmapTJingShu = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTJingShu, 245, 45, null);
		
		is = assets.open("test/tshe_li_ta.png");
		Bitmap bitmapTSheLiTa = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTSheLiTa, 390, 0, null);
		
		is = assets.open("test/tzhuan_jin_lun.png");
		Bitmap bitmapTZhuanJinLun = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTZhuanJinLun, 460, 18, null);
		
		is = assets.open("test/tjin_gang_jue.png");
		Bitmap bitmapTJinGangJue02 = BitmapFactory.decodeStream(is);
		Bitmap mirrorBitmap = mirrorBitmap(bitmapTJinGangJue02);
		canvas.drawBitmap(mirrorBitmap, 545, 30, null);
		
		is = assets.open("test/tlun_wang_qi_bao.png");
		Bitmap bitmapTLunWangQiBao = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTLunWangQiBao, 40, 90, null);
		
		is = assets.open("test/tba_ji_xiang_01.png");
		Bitmap bitmapTBaJiXiang1 = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTBaJiXiang1, 165, 90, null);
		
		is = assets.open("test/tman_za.png");
		Bitmap bitmapTManZa = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTManZa, 270, 57, null);
		
		is = assets.open("test/tba_ji_xiang_02.png");
		Bitmap bitmapTBaJiXiang2 = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTBaJiXiang2, 355, 90, null);
		
		is = assets.open("test/tru_yi_bao.png");
		Bitmap bitmapTRuYiBao = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTRuYiBao, 460, 90, null);
		
		is = assets.open("test/tgong_feng_min.png");
		Bitmap bitmapTGongFengMin = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTGongFengMin, 530, 85, null);
		
		is = assets.open("test/tshi_zi.png");
		Bitmap bitmapTShiZi = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTShiZi, 15, 165, null);
		
		is = assets.open("test/thua_ping.png");
		Bitmap bitmapTHuaPing = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTHuaPing, 90, 100, null);
		
		is = assets.open("test/tfo_deng.png");
		Bitmap bitmapTFoDeng = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTFoDeng, 175, 170, null);
		
		is = assets.open("test/tshui_bei.png");
		Bitmap bitmapTShuiBei = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTShuiBei, 175, 230, null);
		
		is = assets.open("test/txiang_lu.png");
		Bitmap bitmapTXiangLu = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTXiangLu, 480, 165, null);
		
		is = assets.open("test/tshui_guo.png");
		Bitmap bitmapTshuiGuo = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTshuiGuo, 550, 175, null);
		
		is = assets.open("test/tjing_you.png");
		Bitmap bitmapTJingYou = BitmapFactory.decodeStream(is);
		canvas.drawBitmap(bitmapTJingYou, 545, 205, null);
		return bitmapNew;
	}

	/** 把一个bitmap左右镜像翻转一下 */
	private Bitmap mirrorBitmap(Bitmap bitmap) {
		// Rotating the Camera 180° about Y gives a matrix that negates x. createBitmap moves the
		// transformed bounds back to the origin, so the result is a horizontal flip instead of an
		// image shifted off to negative x.
		Matrix m = new Matrix();
		Camera camera = new Camera();
		camera.save();
		camera.rotateY(180);
		camera.getMatrix(m);
		camera.restore();
		Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), m, true);//创建一个新的和SRC长度宽度一样的位图
		return resultBitmap;
	}
}
