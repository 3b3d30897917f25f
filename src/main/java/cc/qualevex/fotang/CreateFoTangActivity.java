/*
 * Creates a new fo tang record for the current user from a typed name and the checked category
 * radio. onCreate opens a writable database through UserInformationDao and counts the user's
 * existing records once. The right button checks the name and a limit of ten records, inserts a
 * record with the category, that count, the chosen source's string form and an unlocked state,
 * then stores the count in BackStatePrefs and closes.
 */
package cc.qualevex.fotang;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.fotang.cache.BackStatePrefs;
import cc.qualevex.fotang.database.UserInformationDao;
import cc.qualevex.fotang.entity.XianZongSource;
import cc.qualevex.fotang.fragment.FoTangMainFragment;
import cc.qualevex.library.entity.MiZongSource;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import java.util.Timer;

/**
 * 创建佛堂
 */
public class CreateFoTangActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

	private static final String TAG = "CreateFoTangActivity";
	private Context context;
	private TextView titleTv;
	private Button backBtn;
	private Button rightBtn;
	EditText nameEdit;
	RadioButton xianZongRadio;
	RadioButton miZongRadio;

	private XianZongSource xianZongSource;
	private MiZongSource miZongSource;

	// 对佛堂的记录进行存储
	private UserInformationDao dao ;
	private SQLiteDatabase db;
	// 计算总共有多少佛堂
	private int existingCount;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.create_fo_tang);
		dao = new UserInformationDao(context);
		db = dao.getDbHelper().getWritableDatabase();

		// A user id is used only when a user is stored and has a non-empty session token;
		// otherwise records are counted and saved under the empty id.
		if(UserPrefs.getUser(context)!= null && UserPrefs.getUser(context).getSession_token().length()>0){
			userId = UserPrefs.getUser(context).getUser_id();
		}else{
			userId = "";
		}
		// The count is read once here and not read again; the screen closes after one insert.
		existingCount = dao.countByUser(db, userId);
		initViews();
	}

	private void initViews() {
		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText(R.string.done);
		rightBtn.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText(R.string.create_fo_tang);
		titleTv.setTextColor(Color.WHITE);
		
		
		xianZongRadio = (RadioButton) findViewById(R.id.create_xian_zong_rb);
		miZongRadio = (RadioButton) findViewById(R.id.create_mi_zong_rb);
		nameEdit = (EditText) findViewById(R.id.create_fo_tang_new_name);
		// ShowCreateKeyboardTask runs once, 500 ms later, on the Timer's own thread.
		new  Timer().schedule(new ShowCreateKeyboardTask(this),500);
		// The keyboard's action key becomes the search action, which onEditorAction consumes.
		nameEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		nameEdit.setOnEditorActionListener(this);
		miZongSource = new MiZongSource();
		xianZongSource = new XianZongSource();
		xianZongRadio.setOnClickListener(new UncheckFirstBoxListener(this));
		miZongRadio.setOnClickListener(new UncheckSecondBoxListener(this));
	}

	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if(id == R.id.right_btn){
			String name = nameEdit.getText().toString();
			if(name.isEmpty()){
				CommonUtils.showToastOnce(context, R.string.please_input_fo_tang);
				return;
			}
			int category;
			if (xianZongRadio.isChecked()) {
				category = FoTangMainFragment.XIAN_ZONG_TYPE;
				// With ten existing records the insert is refused; with nine, the insert goes
				// ahead and passes 9 as the count.
				if(existingCount == 10){
					CommonUtils.showToastOnce(context, R.string.fo_tang_full);
					return;
				}
				dao.insertInformation(db, category, existingCount, name, xianZongSource.toString(), FoTangMainFragment.UNLOCKED_STATE, userId);
			} else if (miZongRadio.isChecked()) {
				category = FoTangMainFragment.MI_ZONG_TYPE;
				if(existingCount == 10){
					CommonUtils.showToastOnce(context, R.string.fo_tang_full);
					return;
				}
				dao.insertInformation(db, category, existingCount, name, miZongSource.toString(), FoTangMainFragment.UNLOCKED_STATE, userId);
			} 
			CommonUtils.showToastOnce(context, R.string.create_success);
			// The count saved here is the one read before the insert.
			BackStatePrefs.setBackState(context, existingCount);
			finish();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Logger.error(TAG, "onEditorAction actionId=" + actionId);
		// Returning true consumes the search action so the editor's default handling does not run;
		// other actions return false and keep default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			return true;
		}
		return false;
	}
}
