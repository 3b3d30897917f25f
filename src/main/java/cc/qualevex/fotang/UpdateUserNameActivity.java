/*
 * Screen for editing a stored name. It prefills the field from the name extra and shows the
 * keyboard after a delay. On the save button it writes the field's text through
 * UserInformationDao, using the row id from the intent and the logged-in user id. A toast reports
 * whether exactly one row was updated. Either way it returns RESULT_OK with a result extra and
 * finishes, and the DAO is closed in onDestroy.
 */
package cc.qualevex.fotang;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.fotang.database.UserInformationDao;
import cc.qualevex.library.utils.CommonUtils;

import java.util.Timer;

/**
 * 个人中心部分用户名称修改界面
 * 
 */
public class UpdateUserNameActivity extends BaseActivity {
	private TextView titleView; // 标题
	private Button rightButton;
	private Context context;
	/**
	 * Empty unless UserPrefs holds a user whose session token is non-empty.
	 */
	private String currentUserId;
	private UserInformationDao dbManager;
	private SQLiteDatabase database;
	private int userId;
	private String originalName;
	EditText nameInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_user_name);
		context = this;
		if (UserPrefs.getUser(context) != null
				&& UserPrefs.getUser(context).getSession_token()
						.length() > 0) {
			currentUserId = UserPrefs.getUser(context).getUser_id();
		} else {
			currentUserId = "";
		}

		initViews();
	}

	/**
	 * 页面控件的初始化
	 */
	private void initViews() {
		context = UpdateUserNameActivity.this;
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");

		nameInput = (EditText) findViewById(R.id.update_name);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText("修改名称");
		Intent intent = this.getIntent();
		// Defaults to -1 when the intent carries no id.
		userId = intent.getIntExtra("id", -1);
		originalName = intent.getStringExtra("name");
		nameInput.setText(originalName);
		dbManager = new UserInformationDao(context);
		database = dbManager.getDbHelper().getWritableDatabase();
		// The keyboard request runs on a Timer thread 500 ms later, instead of immediately during
		// onCreate.
		new Timer().schedule(new ShowUserNameKeyboardTask(this), 500);
	}

	public void onBackButtonClick(View view) {
		finish();
	}

	public void handleRightButton(View view) {
		String name = String.valueOf(nameInput.getText());
		// updateTitle returning 1 counts as success; any other count, including 0, shows the
		// failure toast.
		if (dbManager.updateTitle(database, userId, name, currentUserId) == 1) {
			CommonUtils.showToast(context, "修改成功");
		} else {
			CommonUtils.showToast(context, "修改失败");
		}
		// The result is RESULT_OK even after a failed update, so the caller sees the same result
		// either way.
		Intent intent = new Intent();
		intent.putExtra("result", "res");
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the DAO created in initViews.
		dbManager.close();
	}
}
