/*
 * TangKa search screen that swaps between a history fragment and a result fragment in the content
 * container. A keyword that is typed, or picked from history, is normalized and rejected with a
 * toast if empty. Otherwise it is moved to the front of an in-memory history capped at five
 * entries and shown in a new result fragment. History is read from shared preferences as a
 * comma-joined string in onCreate and written back in onDestroy. startCropActivity sends a picture
 * URI to CropImageActivity, and a successful crop result is handed back to this activity's caller
 * before the screen finishes.
 */
package cc.qualevex.fotang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.fotang.database.TempleEntity;
import cc.qualevex.fotang.fragment.TangKaSearchHistoryFragment;
import cc.qualevex.fotang.fragment.TangKaSearchResultFragment;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.utils.PicConstants;
import cc.qualevex.library.utils.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class TangKaOnlineSearchActivity extends BaseFragmentActivity implements
		OnEditorActionListener, 
		TangKaSearchHistoryFragment.HistoryListener,NetBroadcastReceiver.NetworkChangeListener {
	private static final String TAG = TangKaOnlineSearchActivity.class
			.getSimpleName();
	public static final String KEY_WORD_KEY = "key_word";
	public static final String HISTORIES_KEY = "histories";
	private static final String HISTORY_TYPE = "history";
	private static final String RESULT_TYPE = "result";
	// 图片编号
	private int number;
	// 佛堂的详细信息
	private TempleEntity pictureSource;
	private EditText etKeywords;
	/**
	 * Most recent keyword first; new keywords are inserted at index 0, and the list is persisted
	 * only when the activity is destroyed.
	 */
	private ArrayList<String> histories = new ArrayList<String>();
	private Context context;
	// 图片类型
	private int picType = -1;

	/**
	 * Reads pic_type (default -1), the source TempleEntity and number (default 0) from the
	 * launching intent; all three are only used by startCropActivity. History must be loaded
	 * before the first fragment is built, because the history fragment receives the list in its
	 * arguments.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tang_ka_online_search_layout);
		picType = getIntent().getIntExtra("pic_type", -1);
		pictureSource = (TempleEntity) getIntent().getSerializableExtra(
				"source");
		number = getIntent().getIntExtra("number", 0);
		context = TangKaOnlineSearchActivity.this;
		
		initTitle();
		initKeywordInput();
		loadSearchHistory();
		this.switchFragment(HISTORY_TYPE, null);
	}

	private void initTitle() {
		TextView tvTitle = (TextView) findViewById(R.id.title_tv);
		tvTitle.setText(R.string.search_tang_ka);
	}

	/**
	 * 设置输入部分控件以及监听
	 */
	private void initKeywordInput() {
		// 文字输入框
		etKeywords = (EditText) findViewById(R.id.et_keywords);
		// 软件盘上面搜索按键
		etKeywords.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// The activity itself handles the keyboard's search action through onEditorAction.
		etKeywords.setOnEditorActionListener(this);
	}

	/**
	 * Returns true, consuming the event, only when a search was attempted, even if the keyword
	 * then turns out to be empty.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Logger.debug(TAG, "onEditorAction actionId=" + actionId);
		Logger.debug(TAG, "onEditorAction EditorInfo.IME_ACTION_SEARCH="
				+ EditorInfo.IME_ACTION_SEARCH);
		boolean handled = false;

		// Either the IME search action or a hardware Enter key event starts a search; event can be
		// null, so it is checked before its key code is read.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// 进行相关的搜索工作
			search();

			handled = true;
			Logger.debug(TAG, "onEditorAction actionId======" + actionId);
		}
		return handled;
	}

	/**
	 * 切换Fragment
	 */
	private void switchFragment(String type, String key_word) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment fragment = null;
		// Each call builds a new fragment and replaces whatever is in R.id.content, tagging it
		// with the type string.
		if (type.equals(HISTORY_TYPE)) {
			// 查询历史界面
			fragment = new TangKaSearchHistoryFragment();

			Bundle bundle = new Bundle();
			// The history fragment receives the current list in its arguments, and this activity
			// is registered as its listener for history clicks and clearing.
			bundle.putStringArrayList(HISTORIES_KEY, histories);

			fragment.setArguments(bundle);
			((TangKaSearchHistoryFragment) fragment).setListener(this);
			transaction.replace(R.id.content, fragment, type);

		} else {
			// 查询结果界面
			fragment = new TangKaSearchResultFragment();

			Bundle bundle = new Bundle();
			// The result fragment receives only the normalized keyword.
			bundle.putString(KEY_WORD_KEY, key_word);

			fragment.setArguments(bundle);
			transaction.replace(R.id.content, fragment, type);
		}
		transaction.commit();
	}

	/**
	 * 查询相应的内容
	 */
	private void search() {
		// 隐藏软键盘
		hideKeyboard();

		String keyWord = etKeywords.getText().toString();
		// Normalizing comes before the empty check, so input that normalizes to nothing is
		// rejected as well.
		keyWord = AppUtils.normalize(keyWord);

		if (TextUtils.isEmpty(keyWord)) {
			CommonUtils.showCenterToastRes(TangKaOnlineSearchActivity.this,
					R.string.import_search_content);
			// Returning here leaves both the history and the shown fragment unchanged.
			return;
		}

		// 添加历史记录
		addSearchHistory(keyWord);
		// 切换到结果界面
		this.switchFragment(RESULT_TYPE, keyWord);
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard() {
		// Uses the keyword field's window token; HIDE_NOT_ALWAYS does not hide a keyboard that was
		// forced open.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etKeywords.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 加载历史查询记录
	 */
	private void loadSearchHistory() {
		// History is stored as one comma-joined string under tang_ka_search_history_key in the
		// tang_ka_search_history preferences; the empty default means no history.
		String res = (String) SpUtil.getValue(this, "tang_ka_search_history",
				"tang_ka_search_history_key", "");

		if (!TextUtils.isEmpty(res)) {
			// A stored value of a,b,c yields three entries in stored order, most recent first.
			String[] strings = res.split(",");
			List<String> datas = Arrays.asList(strings);
			histories.addAll(datas);
		}
	}

	/**
	 * 保存搜索记录
	 */
	private void saveSearchHistory() {
		// The preference file is cleared before writing, and the list is then joined with commas
		// and no trailing comma: [a, b] is stored as a,b and an empty list as an empty string.
		SpUtil.clearPreferences(this, "tang_ka_search_history");
		int size = histories.size();
		String str = "";
		for (int i = 0; i < size; i++) {
			str += histories.get(i);
			if (i < size - 1) {
				str += ",";
			}
		}
		SpUtil.putValue(this, "tang_ka_search_history",
				"tang_ka_search_history_key", str);
	}

	/**
	 * 添加一条记录
	 */
	private void addSearchHistory(String text) {
		int size = histories.size();
		// A repeated keyword is moved to the front instead of being added again, so the size stays
		// the same.
		if (histories.contains(text) == true) {
			// 重复，不添加
			Logger.debug(TAG, "key words exist, do not add");
			histories.remove(text);
			histories.add(0, text);
		} else {

			// Below five entries the list grows by one. At five or more, the new keyword goes in
			// front and the last entry is dropped, so [e, d, c, b, a] plus f becomes [f, e, d, c,
			// b].
			if (size < 5) {

				histories.add(0, text);
			} else {

				histories.add(0, text);
				histories.remove(histories.size() - 1);
			}
			Logger.debug(TAG, histories.toString());
		}
	}

	public void onBackButtonClick(View view) {
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This is the only place history is written, so every change made while the screen is open
		// is saved once, here.
		saveSearchHistory();
	}

	/**
	 * Clears both the stored preferences and the in-memory list; the save in onDestroy then writes
	 * an empty string.
	 */
	@Override
	public void onHistoriesCleared() {
		SpUtil.clearPreferences(this, "tang_ka_search_history");
		histories.clear();
	}

	/**
	 * Putting the keyword into the field lets search() run the same normalize, history and
	 * fragment steps as typed input.
	 */
	@Override
	public void onHistoryClick(String keyWord) {
		etKeywords.setText(keyWord);
		search();
	}

	/**
	 * Builds two paths in the temp folder from picType: the full image is saved as the TangKa key
	 * plus .png, and the crop as the thumbnail key plus .png.
	 */
	public void startCropActivity(String uriType, String uri) {
		String folder = FileUtils.getDirPath(context, "/xjkj/fo_tang_temp/");

		String objectKey = PicConstants.GongPinType
				.getTangKaThumbnailKey(picType);
		String thumbnailKey = objectKey + ".png";

		objectKey = PicConstants.GongPinType.getTangKaKey(picType);
		objectKey += ".png";

		Intent intent = new Intent(this, CropImageActivity.class);

		// number and the TempleEntity from this activity's own intent are forwarded unchanged.
		intent.putExtra("number", number);
		Bundle bundle = new Bundle();
		bundle.putSerializable("source", pictureSource);
		intent.putExtras(bundle);

		intent.putExtra("uri", uri);
		intent.putExtra("uri_type", uriType);
		intent.putExtra("org_saved_path", folder + objectKey);
		intent.putExtra("crop_saved_path", folder + thumbnailKey);

		intent.putExtra("save_org_path", true);
		// Request code 1 is the one matched in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug(TAG, "onActivityResult resultCode=" + resultCode
				+ " requestCode=" + requestCode);
		// Only RESULT_OK for request 1 is acted on: its data is passed to this activity's caller
		// and the screen closes, while cancels and other codes are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				setResult(resultCode, data);
				finish();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onNetworkChanged() {
		// A network type of 0 is reported as a network error and any other value as connected;
		// only a console message is printed.
		if(NetworkUtils.getNetworkType(this)==0){
			System.out.println("net error");
		}else{
			System.out.println("net ok");
		}
	}
}
