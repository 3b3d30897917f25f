/*
 * Lets the user pick a background from a grid filled from a server list. onCreate reads the stored
 * user and FalvEntity and creates UserBackgroundAdapter over an empty list, passing the current
 * bg_image. It then requests the list, and UserBgCallback and UserBgEmptyErrorCallback handle the
 * reply. A tap returns the chosen path under bgTag with RESULT_BG, sends it in a signed user_info
 * update when a session token exists, and finishes the screen without waiting for the reply.
 */
package cc.qualevex.falv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falv.adapter.UserBackgroundAdapter;
import cc.qualevex.falv.beans.ListEntity;
import cc.qualevex.falv.beans.UserBg;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.FalvEntity;
import cc.qualevex.falvsdk.user.UserEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户背景更换选择
 */
public class UserBgActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	Button backButton;
	TextView titleView;
	GridView bgGridView;
	UserBg userBg;
	UserBackgroundAdapter bgAdapter;
	Context context;
	ArrayList<ListEntity> bgList;
	UserEntity user;
	private ApiClient httpClient;
	private FalvEntity falvEntity;
	//默认选中第4个背景
	int selectedIndex = 3;
	/**
	 * This is the result code returned with the chosen path under the "bgTag" extra.
	 * onBackButtonClick returns RESULT_CANCELED instead.
	 */
	int RESULT_BG = 10086; 
	
	String TAG = UserBgActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_bg_layout);
		initViews();
		titleView.setText("更换背景");
		httpClient = new ApiClient(this);
		context = this;
		bgList = new ArrayList<ListEntity>();
		user = UserPrefs.getUser(context);
		falvEntity = UserPrefs.getFalvUser(context);
		// A FalvEntity must be stored, since getBg_image is called on it directly; the adapter
		// receives bgList while it is still empty.
		bgAdapter = new UserBackgroundAdapter(bgList,context,falvEntity.getBg_image());
		bgGridView.setOnItemClickListener(this);
		bgGridView.setAdapter(bgAdapter);
		loadBgImages();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.title_tv);
		bgGridView = (GridView) findViewById(R.id.user_bg_gv);
	}

	public void onBackButtonClick(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * 请求背景图片
	 */
	private void loadBgImages() {
		httpClient.sendRequest(0, "http://app-api.vendor.example/ucenter/v1/bg_image", null,
				new UserBgCallback(this), new UserBgEmptyErrorCallback(this));
	}
	
	/**
	 * 更新用户的背景图片
	 */
	private void updateUserBg(ListEntity entity){
		JSONObject params = new JSONObject();
		try {
			// If a put fails, the stack trace is printed and the request still goes out with
			// whatever fields were added.
			params.put("user_id",user.getUser_id());
			params.put("bg_image", entity.getPath());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String token = UserPrefs.getUser(context).getSession_token();
		// An empty token skips the update, but the screen still returns the chosen path; the token
		// is read again from UserPrefs, not from the user field.
		if(token.length() > 0){
			httpClient.sendSignedRequest(1, "https://app-api.vendor.example/ucenter/v1/user_info", params,token,
					new SetBackgroundCallback(this,entity), new UserBgErrorCallback(this));
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListEntity entity = (ListEntity) parent.getItemAtPosition(position);
		RadioButton rbtn = (RadioButton) view.findViewById(R.id.user_bg_item_tag);
		// Positions 0 to 8 set selectedIndex to the same number; any other position leaves it at
		// its previous value, 3 by default.
		switch (position) {
		case 0:
			selectedIndex = 0;
			break;
		case 1:
			selectedIndex = 1;
			break;
		case 2:
			selectedIndex = 2;
			break;
		case 3:
			selectedIndex = 3;
			break;
		case 4:
			selectedIndex = 4;
			break;
		case 5:
			selectedIndex = 5;
			break;
		case 6:
			selectedIndex = 6;
			break;
		case 7:
			selectedIndex = 7;
			break;
		case 8:
			selectedIndex = 8;
			break;
		}
		// Checks the tapped row's radio button just before the activity finishes.
		rbtn.setChecked(true);
		Intent intent = new Intent();
		intent.putExtra("bgTag", entity.getPath());
		// The result is set before finish, so the caller gets bgTag whether or not the update
		// request has completed.
		setResult(RESULT_BG, intent);
		updateUserBg(entity);
		finish();
	}

}
