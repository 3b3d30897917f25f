/*
 * Shows a user's level, experience, level name and level badge. onCreate reads userId from the
 * intent and requests user_info for it, with UserLevelResponseListener and UserLevelErrorListener
 * receiving the reply. initViews is not called from onCreate; it finds the views and fills them
 * from the package-visible falvEntity. When that entity is null it only sets the title and logs.
 */
package cc.qualevex.falv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.FalvEntity;
import cc.qualevex.library.utils.Logger;

/**
 * 描述： 用户等级
 */
public class UserLevelActivity extends BaseActivity{

	Button backButton;
	TextView titleView;
	TextView nameView,expView,levelView;
	ImageView levelImage;
	private Intent intent;
	FalvEntity falvEntity;
	private String userId;
	private ApiClient httpClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlevel_layout);
		httpClient = new ApiClient(this);
		intent = getIntent();
		// A missing extra gives null, which string concatenation turns into the text null in the
		// query.
		userId = intent.getStringExtra("userId");
		loadUserLevel();
	}
	
	/**
	 * 请求用户的法侣信息
	 */
	private void loadUserLevel(){
		httpClient.sendRequest(0, "https://app-api.vendor.example/ucenter/v1/user_info?user_id=" + userId, 
				null,
				new UserLevelResponseListener(this),
				new UserLevelErrorListener(this));
	}
	
	/**
	 * 初始化
	 */
	final void initViews() {
		backButton = (Button) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.title_tv);
		nameView = (TextView) findViewById(R.id.userlevel_name);
		expView = (TextView) findViewById(R.id.userlevel_exp);
		levelView = (TextView) findViewById(R.id.userlevel_level);
		levelImage = (ImageView) findViewById(R.id.userlevel_img);
		titleView.setText("法侣俱乐部");
		// With no entity, only the title is set and the other views keep their layout text.
		if(falvEntity == null){
			Logger.debug("userInfo", "userInfo为空");
		}else{
			expView.setText(""+falvEntity.getExp());
			// A level of 3 shows as Lv3.
			levelView.setText("Lv" + falvEntity.getLevel());
			nameView.setText(falvEntity.getLevel_name());
			updateLevelImage();
		}
	}
	
	/**
	 * 更新用户的等级标记
	 */
	private void updateLevelImage(){
		// Levels 1 to 3 map to star1 to star3, 4 to 6 to moon1 to moon3, and 7 to 9 to sun1 to
		// sun3; any other level leaves the image unchanged.
		switch (falvEntity.getLevel()) {
		case 1:
			levelImage.setImageResource(R.drawable.star1);
			break;
		case 2:
			levelImage.setImageResource(R.drawable.star2);
			break;
		case 3:
			levelImage.setImageResource(R.drawable.star3);
			break;
		case 4:
			levelImage.setImageResource(R.drawable.moon1);
			break;
		case 5:
			levelImage.setImageResource(R.drawable.moon2);
			break;
		case 6:
			levelImage.setImageResource(R.drawable.moon3);
			break;
		case 7:
			levelImage.setImageResource(R.drawable.sun1);
			break;
		case 8:
			levelImage.setImageResource(R.drawable.sun2);
			break;
		case 9:
			levelImage.setImageResource(R.drawable.sun3);
			break;
		}
	}
	
	public void onBackButtonClick(View view) {
		// Back returns RESULT_CANCELED to the caller.
		setResult(RESULT_CANCELED);
		finish();
	}

}
