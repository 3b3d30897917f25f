/*
 * onCreateView opens a writable database through UserInformationDao and registers the lock and
 * refresh receivers, and onDestroyView undoes both, so those two methods must stay paired.
 * onResume re-reads this page's temple entry, redraws it with refreshPicture, and may then ask to
 * save offerings. Every picture slot goes through the shared ImageLoader with one set of display
 * options. Clicks act only while the entry is editable and pass the entry to a picker screen.
 * saveMiZongSource and saveXianZongSource merge the picks held in IntegerStringCache over the
 * stored sources and write them back.
 */
package cc.qualevex.fotang.fragment;

import cc.qualevex.fotang.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.fotang.cache.BackStatePrefs;
import cc.qualevex.fotang.cache.DatabaseEntryCache;
import cc.qualevex.fotang.cache.GongPinPrefs;
import cc.qualevex.fotang.cache.IntegerStringCache;
import cc.qualevex.fotang.database.TempleEntity;
import cc.qualevex.fotang.database.UserInformationDao;
import cc.qualevex.fotang.entity.XianZongSource;
import cc.qualevex.library.entity.MiZongSource;
import cc.qualevex.library.utils.BitmapUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 一个佛堂页面。显宗(category 0)显示佛像和五样供品,密宗显示九幅唐卡和合成的供台。
 * 佛堂可以编辑(lock 1)时,点击打开选佛像、供品和唐卡的页面,并记下本页位置(BackStatePrefs)。
 * 供品页面选过供品回来时,问是否保存。
 */
public class FoTangChildFragment extends Fragment implements View.OnClickListener {
	public static String changeSortStateAction = FoTangMainFragment.ACTION_CHANGE_SORT;
	static final String LOG_TAG = "FoTangChildFragment";
	/**
	 * The array order fixes the numbering: index i is tang ka i+1, in both tangKaUrls and onClick.
	 */
	private static final int[] TANG_KA_IDS = { R.id.tang_ka_1, R.id.tang_ka_2, R.id.tang_ka_3,
			R.id.tang_ka_4, R.id.tang_ka_5, R.id.tang_ka_6, R.id.tang_ka_7, R.id.tang_ka_8,
			R.id.tang_ka_9 };

	Context context;
	TempleEntity currentEntry;
	/**
	 * Kept apart from currentEntry so reloadEntry can check that the database row it gets back is
	 * the same temple.
	 */
	int entryId;
	View titleXian;
	View titleMi;
	/**
	 * The page index from the arguments, or 0 when there are none; it keys DatabaseEntryCache and
	 * is compared with BackStatePrefs.
	 */
	private int position;
	private View rootView;
	private UserInformationDao dao;
	private SQLiteDatabase database;
	private final Gson gson = new Gson();
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private final LockStateReceiver lockReceiver = new LockStateReceiver(this);
	private final RefreshReceiver refreshReceiver = new RefreshReceiver(this);

	public void setCurrentEntry(TempleEntity entry) {
		currentEntry = entry;
		entryId = entry.getId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		position = getArguments() == null ? 0 : getArguments().getInt("position");
		dao = new UserInformationDao(context);
		database = dao.getDbHelper().getWritableDatabase();
		// A null or failed URL shows fo_tang_empty. RGB_565 takes two bytes per pixel instead of
		// four, and gives up alpha to do so.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.fo_tang_empty)
				.showImageOnFail(R.drawable.fo_tang_empty)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		rootView = inflater.inflate(R.layout.fo_tang_child, container, false);
		titleXian = rootView.findViewById(R.id.title_xian);
		titleMi = rootView.findViewById(R.id.title_mi);
		rootView.findViewById(R.id.fo_xiang_iv).setOnClickListener(this);
		rootView.findViewById(R.id.xian_gong_pin_btn).setOnClickListener(this);
		rootView.findViewById(R.id.mi_gong_pin_btn).setOnClickListener(this);
		for (int id : TANG_KA_IDS) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		// Registered on the activity's context, so they stay live until onDestroyView unregisters
		// them.
		context.registerReceiver(lockReceiver, new IntentFilter(FoTangMainFragment.ACTION_CHANGE_LOCK));
		context.registerReceiver(refreshReceiver, new IntentFilter(FoApp.CHANGE_IMAGE_STATE));
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		reloadEntry();
		refreshPicture();
		// Only the page whose position was saved when its picker opened asks. For example, a tap
		// on page 2 stores 2, so pages 1 and 3 resuming alongside it skip the dialog.
		if (GongPinPrefs.isGongPinCreated(context) == 1
				&& BackStatePrefs.getBackState(context) == position) {
			// Cleared before the dialog shows, so a later resume does not ask again.
			GongPinPrefs.clearGongPinCreated(context);
			showSaveDialog();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		context.unregisterReceiver(lockReceiver);
		context.unregisterReceiver(refreshReceiver);
		// The writable database opened in onCreateView is closed here, before the dao.
		database.close();
		dao.close();
	}

	/**
	 * 取本页位置上的佛堂,再从数据库读它最新的内容(页面会被分页器重用)。
	 */
	void reloadEntry() {
		// A null from the cache keeps the entry set earlier, so currentEntry must already be set
		// by then or the query below fails.
		TempleEntity entry = DatabaseEntryCache.getEntry(position);
		if (entry != null) {
			setCurrentEntry(entry);
		}
		TempleEntity stored = dao.querySingleInformation(database, entryId, currentEntry.getUserId());
		// The id check stops a row for another temple from replacing this page's entry.
		if (stored != null && stored.getId() == entryId) {
			setCurrentEntry(stored);
		}
	}

	void refreshPicture() {
		boolean xian = currentEntry.getCategory() == FoTangMainFragment.XIAN_ZONG_TYPE;
		((TextView) rootView.findViewById(R.id.fo_tang_title)).setText(currentEntry.getTitle());
		rootView.findViewById(R.id.xian_layout).setVisibility(xian ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.mi_layout).setVisibility(xian ? View.GONE : View.VISIBLE);
		// INVISIBLE rather than GONE keeps the title's space, so a locked page lays out like an
		// editable one.
		int editable = currentEntry.getLock() == 1 ? View.VISIBLE : View.INVISIBLE;
		titleXian.setVisibility(xian ? editable : View.GONE);
		titleMi.setVisibility(xian ? View.GONE : editable);
		if (xian) {
			// The source is reparsed on every refresh, so a source changed in the database shows
			// after reloadEntry.
			XianZongSource source = gson.fromJson(currentEntry.getSource(), XianZongSource.class);
			show(source.getFoxiang(), R.id.fo_xiang_iv, new LoadingDialogListener(this));
			show(source.getHuaping(), R.id.hua_ping_iv, new ImageLoadListener(this));
			show(source.getShuibei(), R.id.shui_bei_iv, new ImageLoadListener(this));
			show(source.getXianglu(), R.id.xiang_lu_iv, new ImageLoadListener(this));
			show(source.getShuiguo(), R.id.shui_guo_iv, new ImageLoadListener(this));
			show(source.getZhutai(), R.id.zhu_tai_iv, new ImageLoadListener(this));
		} else {
			String[] tangKa = tangKaUrls(gson.fromJson(currentEntry.getSource(), MiZongSource.class));
			for (int i = 0; i < TANG_KA_IDS.length; i++) {
				// Layout slot i shows tangka(i+1); an empty or "null" entry shows the placeholder.
				show(tangKa[i], TANG_KA_IDS[i], new LoadingStartListener(this));
			}
			ImageView altar = (ImageView) rootView.findViewById(R.id.gong_pin_iv);
			// The offerings screen keeps each pick in gong_pin_temp; the temp lookup reads there,
			// then in gong_pin, then the bundled pictures.
			try {
				altar.setImageBitmap(BitmapUtils.generateGongPin(context, true,
						dao.queryImages(database, entryId)));
			} catch (Exception e) {
				// Any failure while building the altar picture falls back to the empty placeholder
				// instead of leaving the old bitmap.
				Logger.error(LOG_TAG, "generateGongPin " + e);
				altar.setImageResource(R.drawable.fo_tang_empty);
			}
		}
	}

	private void show(String url, int viewId, ImageLoadingListener listener) {
		imageLoader.displayImage(blankToNull(url), (ImageView) rootView.findViewById(viewId),
				displayOptions, listener);
	}

	/** Sources write a slot never chosen as the text "null". */
	private static String blankToNull(String url) {
		// For example, "", null and "null" all become null, which ImageLoader treats as an empty
		// URI.
		return url == null || url.length() == 0 || url.equals("null") ? null : url;
	}

	private static String[] tangKaUrls(MiZongSource s) {
		return new String[] { s.getTangka1(), s.getTangka2(), s.getTangka3(), s.getTangka4(),
				s.getTangka5(), s.getTangka6(), s.getTangka7(), s.getTangka8(), s.getTangka9() };
	}

	@Override
	public void onClick(View v) {
		// A locked entry ignores taps entirely, and no back state is recorded.
		if (currentEntry.getLock() != 1) {
			return;
		}
		// Saved before leaving so that onResume, on return, can tell which page opened the picker.
		BackStatePrefs.setBackState(context, position);
		int id = v.getId();
		Intent intent;
		if (id == R.id.fo_xiang_iv) {
			intent = screen("SelectFoXiangActivity");
		} else if (id == R.id.xian_gong_pin_btn) {
			intent = screen("XianZongGongPinActivity");
		} else if (id == R.id.mi_gong_pin_btn) {
			intent = screen("GongPinActivity");
		} else {
			// Only the nine tang ka views reach this branch, so the scan always ends; tang_ka_3
			// stops at number 3, which gives pic_type 103.
			int number = 1;
			while (TANG_KA_IDS[number - 1] != id) {
				number++;
			}
			intent = screen("TangKaOnlineActivity");
			intent.putExtra("pic_type", 100 + number);
			intent.putExtra("number", number);
		}
		// Passing this object to putExtra requires TempleEntity to be Serializable or Parcelable.
		intent.putExtra("source", currentEntry);
		startActivity(intent);
	}

	/** The screens of this package are opened by name, as the app opens CropImageActivity. */
	private Intent screen(String name) {
		Intent intent = new Intent();
		// The class is found by name at run time, so moving or renaming those activities fails
		// only when the screen opens.
		intent.setClassName(context.getPackageName(), "cc.qualevex.fotang." + name);
		return intent;
	}

	private void showSaveDialog() {
		Dialog dialog = new Dialog(context, R.style.ScheduleExitDialog);
		dialog.setContentView(R.layout.standard_dialog);
		((TextView) dialog.findViewById(R.id.title)).setText(R.string.save_gong_pin_title);
		((TextView) dialog.findViewById(R.id.content)).setText(R.string.save_gong_pin_tips);
		dialog.findViewById(R.id.dialog_button_submit).setOnClickListener(new GongPinClickListener(this, dialog));
		dialog.findViewById(R.id.dialog_button_cancel).setOnClickListener(new DismissDialogListener(this, dialog));
		// Not cancelable: back does not close the dialog, so one of its two buttons has to be
		// chosen.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 用已选供品(IntegerStringCache, 键3..20)覆盖密宗供台并写回数据库。
	 */
	void saveMiZongSource(TempleEntity entry) {
		MiZongSource s = dao.queryImages(database, entry.getId());
		// Each slot takes the cached pick if there is one, else the stored value. For example, a
		// URL under key 14 replaces hua_ping, while a missing key 9 keeps man_za.
		MiZongSource merged = new MiZongSource(pick(3, s.getJin_gang_jue()), pick(4, s.getDa_ri_ru_lai()),
				pick(5, s.getShe_li_ta()), pick(6, s.getZhuan_jin_lun()), pick(7, s.getLun_wang_qi_bao()),
				pick(81, s.getBa_ji_xiang_01()), pick(82, s.getBa_ji_xiang_02()), pick(9, s.getMan_za()),
				pick(10, s.getRu_yi_bao()), pick(11, s.getGong_feng_min()), pick(13, s.getShi_zi()),
				pick(14, s.getHua_ping()), pick(15, s.getFo_deng()), pick(16, s.getShui_bei()),
				pick(17, s.getXiang_lu()), pick(18, s.getJing_you()), pick(19, s.getShui_guo()),
				pick(20, s.getJin_gang_ling()));
		dao.updateImages(database, merged, entry.getId());
	}

	/**
	 * 用已选供品(IntegerStringCache, 键2..6)覆盖显宗供品并写回数据库,佛像不变。
	 */
	void saveXianZongSource(TempleEntity entry) {
		// Re-read from the database rather than taken from entry, so the merge starts from the
		// latest stored source.
		TempleEntity stored = dao.querySingleInformation(database, entry.getId(), entry.getUserId());
		XianZongSource s = gson.fromJson(stored.getSource(), XianZongSource.class);
		XianZongSource merged = new XianZongSource(s.getFoxiang(), pick(2, s.getHuaping()),
				pick(3, s.getShuibei()), pick(4, s.getXianglu()), pick(5, s.getShuiguo()),
				pick(6, s.getZhutai()));
		dao.updateXianZongInformation(database, entry.getId(), merged, entry.getUserId());
	}

	private static String pick(int key, String stored) {
		String chosen = IntegerStringCache.getString(Integer.valueOf(key));
		// A cached null and a missing key look alike, so in either case the stored value stays.
		return chosen == null ? stored : chosen;
	}
}
