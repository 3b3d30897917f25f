/*
 * Shows a user profile page, either the signed-in user's own or another user's whose id arrives in
 * the "userId" intent extra. onCreate picks the target id, builds the views and three tab
 * fragments, composes the user-info query and starts it, with the response and error handed to
 * callback objects that receive this activity. Each tab exists twice, once in the scrolling
 * content and once in a pinned top bar that onScroll swaps in, and every tab click updates both
 * copies so they stay in step. Follow, unfollow, background choice and profile edits go out as
 * requests or other activities, and their results return through onActivityResult.
 */
package cc.qualevex.falv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.download.util.TextUtils2;
import cc.qualevex.falv.fragment.Dongtai;
import cc.qualevex.falv.fragment.FollowFragment;
import cc.qualevex.falv.view.PullScrollView;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.FalvEntity;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.AvatarLoader;
import cc.qualevex.library.utils.FlagHolder;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.user.RestartService;
import cc.qualevex.view.CircleImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;

/**
 * One instance is the click listener for most header views and the scroll listener of the
 * PullScrollView, so onClick and onScroll see every event from them.
 */
public class UserCenter extends BaseFragmentActivity implements View.OnClickListener, PullScrollView.OnScrollListener {

	private String logTag = UserCenter.class.getSimpleName();
	boolean flagA = false;
	boolean enabled = true;
	/**
	 * Both imageLoader and imageLoaderAlt come from ImageLoader.getInstance(), so they are the
	 * same shared loader; the init call in initViews must run before showBackground displays
	 * anything through imageLoaderAlt, or the library throws.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	Context context;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	/**
	 * BG_TAG_KEY names the SharedPreferences file and BG_TAG the int key inside it; both hold the
	 * same string.
	 */
	private static final String BG_TAG = "bgTag";
	private static final String BG_TAG_KEY = "bgTag";
	private PullScrollView scrollView;
	private ImageView backgroundImage;
	private RadioButton dongtaiTab;
	private RadioButton followTab;
	private RadioButton favorTab;
	private RadioButton dongtaiTab2;
	private RadioButton followTab2;
	private RadioButton favorTab2;
	private RadioButton dongtaiIndicator;
	private RadioButton favorIndicator;
	private RadioButton followIndicator;
	private RadioButton dongtaiIndicator2;
	private RadioButton favorIndicator2;
	private RadioButton followIndicator2;
	private RelativeLayout topLayout;
	CircleImageView headImg;
	private LinearLayout layout1;
	private LinearLayout layout2;
	private int scrollY;
	private LinearLayout title1;
	private RelativeLayout title_layout;
	private ImageView backTop;
	private ImageView backBottom;
	ImageView certifiedImg;
	private TextView usernameTop;
	private TextView usernameBottom;
	ImageView is_follwedTop;
	ImageView is_followedBottom;
	private TextView levelText;
	private ImageView levelIcon;
	private ApiClient apiClient;
	/**
	 * Profile of the user being shown. This class only reads it; onFollowClicked, and
	 * showBackground when viewing another user, dereference it without a null check, so it must be
	 * filled in before those paths run.
	 */
	FalvEntity userInfo;
	UserEntity currentUser;
	/**
	 * Composed once in onCreate and reused by loadUserInfo and fetchUserInfo, so a retry sends
	 * exactly the same query.
	 */
	private String userInfoUrl = "";
	/**
	 * Empty until the first follow click, when onFollowClicked copies the current token here just
	 * before followUser or unfollowUser sign their request with it.
	 */
	private String sessionToken = "";
	private BitmapUtils bitmapUtils;
	private DisplayImageOptions options;

	/**
	 * All three fragments are added once into the same container; tab clicks only show or hide
	 * them, so each keeps its own state across switches.
	 */
	private Dongtai dongtaiFragment;

	private Dongtai favorFragment;

	private FollowFragment followFragment;

	/**
	 * Request code handed to the background picker in openBgPicker.
	 */
	private int bgRequestCode = 10086;
	/**
	 * No method here reassigns this field, so saveBgTag stores its initial value; the String bgTag
	 * in onActivityResult is a separate local that shadows it.
	 */
	private int bgTag = 3;

	/**
	 * Set to "favor" before initViews builds favorFragment, which is how the second Dongtai gets
	 * the tag that the first one lacks.
	 */
	private String fragmentTag = "";

	/**
	 * Null means the signed-in user's own profile; non-null switches the page to viewing someone
	 * else, which disables the background and avatar clicks, changes the avatar source and
	 * supplies the id used in the follow and unfollow paths.
	 */
	private String intentUserId;

	String targetUserId = "";

	public DisplayImageOptions options2;

	/**
	 * Its parity picks between follow and unfollow on successive clicks, because is_followed in
	 * userInfo is not updated locally. With is_followed 0: count 0 gives follow, 1 gives unfollow,
	 * 2 gives follow again; with is_followed 1 the order is reversed.
	 */
	private int followToggleCount = 0;

	private View errorLayout;
	private ImageView errorText;
	/**
	 * Loading and error overlays, assigned by initLoadingViews and switched by setLoadingState.
	 */
	private View loadingLayout;

	private ImageLoader imageLoaderAlt = ImageLoader.getInstance();

	/**
	 * Order matters here: targetUserId must be set before initViews because the fragments are
	 * built with it, and initLoadingViews must run before loadUserInfo because setLoadingState
	 * touches the overlay views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if it is called
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Options for the background image: disk cache only, no memory cache, RGB_565 to halve
		// pixel memory, and the default background drawable when the URI is empty.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.backgroud).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		setContentView(R.layout.user_center);
		context = this;
		apiClient = new ApiClient(this);
		ViewUtils.inject(this);
		bitmapUtils = new BitmapUtils(context);
		intentUserId = getIntent().getStringExtra("userId");

		currentUser = UserPrefs.getUser(this);
		Logger.debug("follow_tag", intentUserId);

		// Without a "userId" extra this dereferences currentUser, so opening one's own profile
		// requires a stored user.
		targetUserId = intentUserId != null ? intentUserId : currentUser
				.getUser_id();
		initViews();
		// For another user's page, the background panels and avatar stop responding to taps, and a
		// signed-in viewer with a non-empty token adds their own id as cur_user; for target 42 and
		// viewer 7 the query becomes user_id=42&cur_user=7.
		if (intentUserId != null) {
			layout1.setClickable(false);
			layout2.setClickable(false);
			headImg.setClickable(false);
			if (currentUser != null
					&& currentUser.getSession_token().length() > 0) {
				userInfoUrl = "http://api.lawapp.example/ucenter/v1/user_info"
						+ "?user_id=" + targetUserId + "&cur_user="
						+ currentUser.getUser_id();
			} else {
				userInfoUrl = "http://api.lawapp.example/ucenter/v1/user_info"
						+ "?user_id=" + targetUserId;
			}
		} else {
			userInfoUrl = "http://api.lawapp.example/ucenter/v1/user_info" + "?user_id="
					+ targetUserId;
		}

		// The overlay views are looked up here, before loadUserInfo first calls setLoadingState.
		initLoadingViews();
		loadUserInfo();
	}

	/**
	 * Refreshes the whole header from one entity: scroll position, background, avatar, names,
	 * certification badge, follow button and level.
	 */
	void updateUserUi(FalvEntity entity) {
		scrollView.smoothScrollTo(0, 0);
		// 用户的背景
		showBackground(null);
		// 头像
		if (intentUserId == null) {
			// Own profile takes the avatar from the stored user; another user's avatar is loaded
			// from an image path built from intentUserId.
			AvatarLoader.displayUserAvatar(this, currentUser, headImg);

		} else {
			AvatarLoader.displayImageUrl(context,
					"http://images.lawapp.example/userfaces/" + intentUserId + ".png", headImg);
		}
		String nickname = entity.getNick_name();
		Logger.debug(logTag, "setUserUI " + entity.toString());
		Logger.debug(logTag, "setUserUI nickname" + nickname);
		// A null or empty nickname clears both name labels instead of leaving the text from
		// before.
		if (null == nickname || nickname.length() == 0) {
			usernameBottom.setText("");
			usernameTop.setText("");
		} else {
			usernameBottom.setText(nickname);
			usernameTop.setText(nickname);

		}
		// Only is_cert 0 shows the uncertified badge; any other value shows the certified one.
		if (entity.getIs_cert() == 0) {
			certifiedImg.setImageResource(R.drawable.uncertified);
		}

		else {

			// When the signed-in user's stored entity is itself certified, the badge and the
			// second background panel stop taking taps; otherwise the badge stays tappable.
			if (currentUser != null
					&& currentUser.getSession_token().length() > 0) {

				FalvEntity falvEntity = UserPrefs.getFalvUser(context);
				if (falvEntity != null && falvEntity.getIs_cert() == 1) {
					certifiedImg.setClickable(false);
					layout2.setClickable(false);
				} else {
					certifiedImg.setClickable(true);
				}
			}
			certifiedImg.setImageResource(R.drawable.certified);
		}
		// The follow button reflects is_followed only for a signed-in viewer: -1 shows the edit
		// icon, 0 the follow icon and 1 the followed icon, and any other value leaves the icons
		// unchanged. A signed-out viewer always sees the follow icon.
		if (currentUser != null
				&& currentUser.getSession_token().length() > 0) {
			switch (entity.getIs_followed()) {
			case -1:
				is_follwedTop.setImageResource(R.drawable.edit_white);
				is_followedBottom.setImageResource(R.drawable.edit_black);
				break;
			case 0:
				is_follwedTop.setImageResource(R.drawable.attention_white);
				is_followedBottom.setImageResource(R.drawable.attention_black);
				break;
			case 1:
				is_follwedTop.setImageResource(R.drawable.attentioned_white);
				is_followedBottom
						.setImageResource(R.drawable.attentioned_black);
				break;

			default:
				break;
			}
		} else {
			is_follwedTop.setImageResource(R.drawable.attention_white);
			is_followedBottom.setImageResource(R.drawable.attention_black);
		}
		// 等级
		int levelIdx = entity.getLevel();
		String level_name = entity.getLevel_name();
		// Levels 1 to 9 map to three stars, three moons and three suns in order; level 5 named X
		// gives "Lv5   X  " with moon2. Values outside 1 to 9 leave both text and icon as they
		// were.
		switch (levelIdx) {
		case 1:
			levelText.setText("Lv" + levelIdx + "   " + level_name+"  ");
			levelIcon.setImageResource(R.drawable.star1);
			break;
		case 2:
			levelText.setText("Lv" + levelIdx + "   " + level_name+"  ");
			levelIcon.setImageResource(R.drawable.star2);
			break;
		case 3:
			levelText.setText("Lv" + levelIdx + "   " + level_name+"  ");
			levelIcon.setImageResource(R.drawable.star3);
			break;
		case 4:
			levelText.setText("Lv" + levelIdx + "   " + level_name+"  ");
			levelIcon.setImageResource(R.drawable.moon1);
			break;
		case 5:
			levelText.setText("Lv" + levelIdx + "   " + level_name+"  ");
			levelIcon.setImageResource(R.drawable.moon2);
			break;
		case 6:
			levelText.setText("Lv" + levelIdx + "   " + level_name+"  ");
			levelIcon.setImageResource(R.drawable.moon3);
			break;
		case 7:
			levelText.setText("Lv" + levelIdx + "   " + level_name+"  ");
			levelIcon.setImageResource(R.drawable.sun1);
			break;
		case 8:
			levelText.setText("Lv" + levelIdx + "   " + level_name+"  ");
			levelIcon.setImageResource(R.drawable.sun2);
			break;
		case 9:
			levelText.setText("Lv" + levelIdx + "   " + level_name+"  ");
			levelIcon.setImageResource(R.drawable.sun3);
			break;
		default:
			break;
		}

	}

	final void loadUserInfo() {
		// Shows the loading overlay first, so a slow or failing request never leaves a blank page.
		setLoadingState(true, false);
		apiClient.sendRequest(0, userInfoUrl, null,
				new UserInfoCallback(this), new UserCenterErrorCallback(this));
	}

	protected void initViews() {

		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(this);
		// Initialises the shared loader with the default configuration; this must happen before
		// any image is displayed through either loader field.
		imageLoader.getInstance().init(config);
		options2 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.backgroud)
				.showImageForEmptyUri(R.drawable.backgroud)
				.showImageOnFail(R.drawable.backgroud).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		title1 = (LinearLayout) findViewById(R.id.title1);
		scrollView = (PullScrollView) findViewById(R.id.scroll_view_user);
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		topLayout = (RelativeLayout) findViewById(R.id.top);
		backgroundImage = (ImageView) findViewById(R.id.background_img);
		dongtaiTab = (RadioButton) findViewById(R.id.dongtai);
		followTab = (RadioButton) findViewById(R.id.guanzhu);
		favorTab = (RadioButton) findViewById(R.id.shoucang);
		dongtaiTab2 = (RadioButton) findViewById(R.id.dongtai2);
		followTab2 = (RadioButton) findViewById(R.id.guanzhu2);
		favorTab2 = (RadioButton) findViewById(R.id.shoucang2);
		levelText = (TextView) findViewById(R.id.tv_leave);
		levelIcon = (ImageView) findViewById(R.id.leave_icon);

		scrollView.setHeader(backgroundImage);
		usernameBottom = (TextView) findViewById(R.id.username);
		levelText = (TextView) findViewById(R.id.tv_leave);
		certifiedImg = (ImageView) findViewById(R.id.certified_img);
		 is_follwedTop = (ImageView) findViewById(R.id.is_followed);
		is_followedBottom = (ImageView) findViewById(R.id.is_followed2);
		usernameTop = (TextView) findViewById(R.id.tv_username2);
		backTop = (ImageView) findViewById(R.id.info_back2);
		backBottom = (ImageView) findViewById(R.id.info_back);
		headImg = (CircleImageView) findViewById(R.id.headImg);
		layout1 = (LinearLayout) findViewById(R.id.layout_bg1);
		layout2 = (LinearLayout) findViewById(R.id.layout_bg2);
		dongtaiIndicator = (RadioButton) findViewById(R.id.dt_view);
		favorIndicator = (RadioButton) findViewById(R.id.sc_view);
		followIndicator = (RadioButton) findViewById(R.id.gz_view);
		dongtaiIndicator2 = (RadioButton) findViewById(R.id.dt_view2);
		favorIndicator2 = (RadioButton) findViewById(R.id.sc_view2);
		followIndicator2 = (RadioButton) findViewById(R.id.gz_view2);
		// Both rows of tabs, the two follow buttons, the background panels, the level text and the
		// avatar all route to onClick, which tells them apart by view id.
		dongtaiTab.setOnClickListener(this);
		followTab.setOnClickListener(this);
		favorTab.setOnClickListener(this);
		dongtaiTab2.setOnClickListener(this);
		followTab2.setOnClickListener(this);
		favorTab2.setOnClickListener(this);
		scrollView.setOnScrollListener(this);
		backgroundImage.setOnClickListener(this);
		backBottom.setOnClickListener(this);
		backTop.setOnClickListener(this);
		is_follwedTop.setOnClickListener(this);
		is_followedBottom.setOnClickListener(this);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		levelText.setOnClickListener(this);
		headImg.setOnClickListener(this);
		// Set before the fragments are constructed so favorFragment is built with the "favor" tag.
		fragmentTag = "favor";
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		dongtaiFragment = new Dongtai(targetUserId);
		favorFragment = new Dongtai(targetUserId, fragmentTag);
		followFragment = new FollowFragment(targetUserId);
		// All three fragments go into one container in a single transaction, with only the dongtai
		// fragment visible, matching the first tab's starting state.
		fragmentTransaction.add(R.id.fragment_layout, dongtaiFragment);
		fragmentTransaction.add(R.id.fragment_layout, favorFragment);
		fragmentTransaction.add(R.id.fragment_layout, followFragment);
		fragmentTransaction.show(dongtaiFragment).hide(favorFragment)
				.hide(followFragment);
		fragmentTransaction.commit();
		// A view keeps only its last click listener, so this replaces the onClick registration
		// made for backBottom above; certifiedImg gets its own listener here.
		backBottom.setOnClickListener(new FinishClickListener(this));
		certifiedImg.setOnClickListener(new UserCenterClickListener(this));
	}

	/**
	 * 获得用户信息
	 */
	final FalvEntity fetchUserInfo() {
		// Sends the same user-info query as loadUserInfo but with different listeners, and returns
		// whatever userInfo holds when the call is made, not a value from this request.
		apiClient.sendRequest(0, userInfoUrl, null,
				new UserInfoResponseListener(this),
				new UserInfoErrorListener(this));

		return userInfo;

	}

	@Override
	public void onClick(View v) {
		// The tab cases come in pairs: the plain ids are the row in the scrolling content and the
		// ids ending in 2 are the pinned bar. A click in either row colours both rows (selected
		// rgb(186,0,0), others black) and moves both indicators, so the rows always agree.
		switch (v.getId()) {
		case R.id.layout_bg1:
			openBgPicker();
			break;
		case R.id.layout_bg2:
			openBgPicker();
			break;
		// A negative request code starts the activity without any result being delivered back to
		// onActivityResult.
		case R.id.headImg:
			Intent photoIntent = new Intent(this, HeadPhotoActivity.class);
			startActivityForResult(photoIntent, -1);
			break;
		case R.id.tv_leave:
			Intent intent = new Intent(this, UserLevelActivity.class);
			intent.putExtra("userInfo", userInfo);
			intent.putExtra("userId", targetUserId);
			startActivity(intent);
			break;
		// The first-row dongtai and guanzhu tabs hide the pinned bar, the second-row tabs show it,
		// and the first-row shoucang tab leaves it as it is.
		case R.id.dongtai:
			dongtaiTab.setTextColor(Color.rgb(186, 0, 0));
			favorTab.setTextColor(Color.rgb(0, 0, 0));
			followTab.setTextColor(Color.rgb(0, 0, 0));
			dongtaiIndicator.setVisibility(View.VISIBLE);
			followIndicator.setVisibility(View.INVISIBLE);
			favorIndicator.setVisibility(View.INVISIBLE);

			dongtaiTab2.setTextColor(Color.rgb(186, 0, 0));
			favorTab2.setTextColor(Color.rgb(0, 0, 0));
			followTab2.setTextColor(Color.rgb(0, 0, 0));
			dongtaiIndicator2.setVisibility(View.VISIBLE);
			followIndicator2.setVisibility(View.INVISIBLE);
			favorIndicator2.setVisibility(View.INVISIBLE);
			// A committed FragmentTransaction cannot be reused, so every tab switch begins a fresh
			// one.
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.show(dongtaiFragment).hide(followFragment)
					.hide(favorFragment);
			topLayout.setVisibility(View.GONE);
			fragmentTransaction.commit();
			break;
		case R.id.shoucang:
			favorTab.setTextColor(Color.rgb(186, 0, 0));
			dongtaiTab.setTextColor(Color.rgb(0, 0, 0));
			followTab.setTextColor(Color.rgb(0, 0, 0));
			favorIndicator.setVisibility(View.VISIBLE);
			followIndicator.setVisibility(View.INVISIBLE);
			dongtaiIndicator.setVisibility(View.INVISIBLE);

			favorTab2.setTextColor(Color.rgb(186, 0, 0));
			dongtaiTab2.setTextColor(Color.rgb(0, 0, 0));
			followTab2.setTextColor(Color.rgb(0, 0, 0));
			favorIndicator2.setVisibility(View.VISIBLE);
			followIndicator2.setVisibility(View.INVISIBLE);
			dongtaiIndicator2.setVisibility(View.INVISIBLE);

			fragmentTag = "favor";
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.show(favorFragment).hide(dongtaiFragment)
					.hide(followFragment);
			fragmentTransaction.commit();
			break;
		case R.id.guanzhu:
			followTab.setTextColor(Color.rgb(186, 0, 0));
			dongtaiTab.setTextColor(Color.rgb(0, 0, 0));
			favorTab.setTextColor(Color.rgb(0, 0, 0));
			followIndicator.setVisibility(View.VISIBLE);
			favorIndicator.setVisibility(View.INVISIBLE);
			dongtaiIndicator.setVisibility(View.INVISIBLE);

			followTab2.setTextColor(Color.rgb(186, 0, 0));
			dongtaiTab2.setTextColor(Color.rgb(0, 0, 0));
			favorTab2.setTextColor(Color.rgb(0, 0, 0));
			followIndicator2.setVisibility(View.VISIBLE);
			favorIndicator2.setVisibility(View.INVISIBLE);
			dongtaiIndicator2.setVisibility(View.INVISIBLE);
			topLayout.setVisibility(View.GONE);
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.show(followFragment).hide(favorFragment)
					.hide(dongtaiFragment);
			fragmentTransaction.commit();
			break;
		// Closes the page from the pinned bar; the lower back button closes it through
		// FinishClickListener.
		case R.id.info_back2:
			finish();
			break;
		// Both follow buttons, pinned and in-content, lead to the same handler.
		case R.id.is_followed2:
			onFollowClicked();
			break;
		case R.id.dongtai2:
			dongtaiTab2.setTextColor(Color.rgb(186, 0, 0));
			favorTab2.setTextColor(Color.rgb(0, 0, 0));
			followTab2.setTextColor(Color.rgb(0, 0, 0));
			dongtaiIndicator2.setVisibility(View.VISIBLE);
			followIndicator2.setVisibility(View.INVISIBLE);
			favorIndicator2.setVisibility(View.INVISIBLE);

			dongtaiTab.setTextColor(Color.rgb(186, 0, 0));
			favorTab.setTextColor(Color.rgb(0, 0, 0));
			followTab.setTextColor(Color.rgb(0, 0, 0));
			dongtaiIndicator.setVisibility(View.VISIBLE);
			followIndicator.setVisibility(View.INVISIBLE);
			favorIndicator.setVisibility(View.INVISIBLE);
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.show(dongtaiFragment).hide(followFragment)
					.hide(favorFragment);
			topLayout.setVisibility(View.VISIBLE);
			fragmentTransaction.commit();
			break;
		case R.id.shoucang2:
			favorTab2.setTextColor(Color.rgb(186, 0, 0));
			dongtaiTab2.setTextColor(Color.rgb(0, 0, 0));
			followTab2.setTextColor(Color.rgb(0, 0, 0));
			favorIndicator2.setVisibility(View.VISIBLE);
			followIndicator2.setVisibility(View.INVISIBLE);
			dongtaiIndicator2.setVisibility(View.INVISIBLE);

			favorTab.setTextColor(Color.rgb(186, 0, 0));
			dongtaiTab.setTextColor(Color.rgb(0, 0, 0));
			followTab.setTextColor(Color.rgb(0, 0, 0));
			favorIndicator.setVisibility(View.VISIBLE);
			followIndicator.setVisibility(View.INVISIBLE);
			dongtaiIndicator.setVisibility(View.INVISIBLE);
			fragmentTag = "favor";
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.show(favorFragment).hide(followFragment)
					.hide(dongtaiFragment);
			topLayout.setVisibility(View.VISIBLE);
			fragmentTransaction.commit();
			break;
		case R.id.guanzhu2:
			followTab2.setTextColor(Color.rgb(186, 0, 0));
			dongtaiTab2.setTextColor(Color.rgb(0, 0, 0));
			favorTab2.setTextColor(Color.rgb(0, 0, 0));
			followIndicator2.setVisibility(View.VISIBLE);
			favorIndicator2.setVisibility(View.INVISIBLE);
			dongtaiIndicator2.setVisibility(View.INVISIBLE);

			followTab.setTextColor(Color.rgb(186, 0, 0));
			dongtaiTab.setTextColor(Color.rgb(0, 0, 0));
			favorTab.setTextColor(Color.rgb(0, 0, 0));
			followIndicator.setVisibility(View.VISIBLE);
			favorIndicator.setVisibility(View.INVISIBLE);
			dongtaiIndicator.setVisibility(View.INVISIBLE);
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.show(followFragment).hide(dongtaiFragment)
					.hide(favorFragment);
			fragmentTransaction.commit();
			topLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.is_followed:
			onFollowClicked();
			break;

		default:
			break;
		}

	}

	private void openBgPicker() {
		// The picker receives the stored background tag, 3 when none was saved, and returns
		// through onActivityResult.
		Intent intent = new Intent(this, UserBgActivity.class);
		intent.putExtra("tag", readBgTag());
		startActivityForResult(intent, bgRequestCode);
	}

	/**
	 * Chooses the background source. With a stored entity, another user's page uses userInfo's
	 * image and the own page uses bgImage when given, else the stored image. Without a stored
	 * entity it uses userInfo's image if present, and bgImage is ignored.
	 */
	private void showBackground(String bgImage) {
		FalvEntity falvEntity = UserPrefs.getFalvUser(context);
		Logger.debug("falvEntity.getBg_image()",
				"getBg_image0=" + (falvEntity != null ? falvEntity.getBg_image() : ""));
		if (falvEntity != null) {
			if (intentUserId != null) {
				imageLoaderAlt.displayImage(userInfo.getBg_image(),
						backgroundImage, options, null, null);
			} else {
				if (bgImage == null) {
					imageLoaderAlt.displayImage(falvEntity.getBg_image(),
							backgroundImage, options, null, null);
				} else {
					imageLoaderAlt.displayImage(bgImage, backgroundImage,
							options, null, null);
				}
			}

			Logger.debug("falvEntity.getBg_image()",
					"getBg_image=" + falvEntity.getBg_image());
		} else {
			if (userInfo != null) {
				imageLoaderAlt.displayImage(userInfo.getBg_image(),
						backgroundImage, options, null, null);
			}
			Logger.debug("falvEntity.getBg_image()",
					"getBg_image1=" + (userInfo != null ? userInfo.getBg_image() : ""));
		}
	}

	/**
	 * Signed in: is_followed -1 opens the profile editor with request code 2, while 0 or 1
	 * alternate between follow and unfollow by click parity. Not signed in: the stored user is
	 * read again, and the login screen opens only if that read still has no token.
	 */
	private void onFollowClicked() {
		// 判断是否登录，对自己不可关注
		if (currentUser != null
				&& currentUser.getSession_token().length() > 0) {
			sessionToken = currentUser.getSession_token();

			if (userInfo.getIs_followed() == -1) {
				Intent profileIntent = new Intent(this, UserProfileActivity.class);
				profileIntent.putExtra("userInfo", userInfo);
				profileIntent.putExtra("userId", targetUserId);
				startActivityForResult(profileIntent, 2);
				Logger.debug("userInfo", "guanzhuClick");
			} else if (userInfo.getIs_followed() == 0) {
				Logger.debug("userInfo", "guanzhuClick1");

				if ((followToggleCount++) % 2 == 0) {
					followUser();
				} else {
					unfollowUser();
				}

			} else if (userInfo.getIs_followed() == 1) {
				Logger.debug("userInfo", "guanzhuClick2");
				
				if ((followToggleCount++) % 2 == 0) {
					unfollowUser();
				} else {
					followUser();
				}


			}
		} else {
			UserEntity user =UserPrefs.getUser(this);
			if (user == null
					|| TextUtils2.isEmpty(user.getSession_token())) {
				Intent loginIntent = new Intent();
				// The login screen is named by package and class string, not by a class literal.
				loginIntent.setClassName("cc.qualevex.falv", "cc.qualevex.falv.user.LoginActivityMain");
				loginIntent.putExtra("finish_after_login", true);
				// The extra key is spelled "useId", and the receiver reads it under that name.
				loginIntent.putExtra("useId", user != null ? user.getUser_id() : null);
				startActivity(loginIntent);
			}

		}
	}

	private void unfollowUser() {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", currentUser.getUser_id());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The request body carries the signed-in user's id, the target comes from intentUserId in
		// the path, and the session token signs the request.
		apiClient.sendSignedRequest(
				1,
				"https://api.lawapp.example/ucenter/v1/unfollowing_user/" + intentUserId,
				params, sessionToken, new UnfollowResponseListener(this),
				new UnfollowErrorListener(this));

	}

	private void followUser() {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", currentUser.getUser_id());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Mirrors unfollowUser with the following path and its own response and failure listeners.
		apiClient.sendSignedRequest(
				1,
				"https://api.lawapp.example/ucenter/v1/following_user/" + intentUserId, params,
				sessionToken, new FollowResponseListener(this),
				new FollowFailCallback(this));
	}

	@Override
	public void onScroll(int y) {
		scrollY = y;

		// For example, title1 at top 600 with a 120 high title bar gives a threshold of 480: from
		// y 480 up the pinned bar replaces the title bar, and any y below 480 reverts, since it is
		// also at most 600.
		int threshold = title1.getTop() - title_layout.getHeight();
		if (y >= threshold) {

			topLayout.setVisibility(View.VISIBLE);
			title_layout.setVisibility(View.INVISIBLE);

		} else if (y <= threshold + title_layout.getHeight()) {

			topLayout.setVisibility(View.GONE);
			title_layout.setVisibility(View.VISIBLE);

		}
		// Reaching the bottom of the scroll range is only logged; no loading is triggered from
		// here.
		if (scrollView.getScrollY() + scrollView.getHeight() >= scrollView.computeVerticalScrollRange()) {
			Log.d("UserCerteronScroll", "------滚动到最下方------");
		}else{
			Log.d("UserCerteronScroll", "没有到最下方");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on the returned result code, not the request code, so the returning
		// activity's code alone picks the branch.
		switch (resultCode) {
		case Activity.RESULT_OK:
		// RESULT_OK and 2 both copy the "NickName" extra into both name labels, and only when data
		// is present.
		case 2:
			if (data != null) {

				usernameBottom.setText(data.getStringExtra("NickName"));
				usernameTop.setText(data.getStringExtra("NickName"));
			}
			break;
		// The "bgTag" string extra is passed to showBackground as the image to display, after the
		// int tag has been saved.
		case 10086:
			String bgTag = data.getStringExtra("bgTag");
			saveBgTag();
			showBackground(bgTag);
			break;
		default:
			break;
		}

	}

	private int readBgTag() {
		// Reads the int stored under "bgTag" in the "bgTag" prefs file, falling back to 3 when
		// nothing is stored.
		final SharedPreferences settings = getSharedPreferences(BG_TAG_KEY,
				Context.MODE_PRIVATE);
		return settings.getInt(BG_TAG, 3);
	}

	private void saveBgTag() {
		final SharedPreferences settings = getSharedPreferences(BG_TAG_KEY,
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putInt(BG_TAG, bgTag);
		// commit writes to storage synchronously, so the value is on disk before showBackground
		// runs.
		editor.commit();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registers for "photo_change_state" broadcasts each time the page starts; the receiver is
		// unregistered only in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("photo_change_state");
		context.registerReceiver(photoChangeReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(photoChangeReceiver);
	}

	/**
	 * The field initialiser runs during construction, before onCreate, so the receiver already
	 * exists by the time onStart registers it.
	 */
	public BroadcastReceiver photoChangeReceiver = new PhotoChangeReceiver2(
			this);

	@Override
	protected void onResume() {
		super.onResume();
		// The global flag is cleared before anything else so the restart happens once; the page
		// then closes and RestartService is asked to reopen it for the same targetUserId.
		if (FlagHolder.getFlag()) {
			
			FlagHolder.setFlag(false);
			finish();
			Intent restartIntent = new Intent(this,
					RestartService.class);
			restartIntent.putExtra("type", "UserCenter");
			restartIntent.putExtra("userId", targetUserId);
			startService(restartIntent);
			
		}
	}

	public void scrollToTop() {
		scrollView.smoothScrollTo(0, 0);
	}

	public void hideTitleBar() {
		topLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private void initLoadingViews() {
		loadingLayout = findViewById(R.id.loading_layout);
		errorLayout = findViewById(R.id.error_layout);
		Logger.debug(logTag, "initListView showLoadingOrError ");
		errorText = (ImageView) findViewById(R.id.error_text);
		// Tapping the error image goes to UserCenterRefreshListener, which is built with this
		// activity.
		errorText.setOnClickListener(new UserCenterRefreshListener(this));
	}

	/**
	 * error wins over loading: (true, true) shows the error view. Loading keeps the scroll view
	 * visible under its overlay, while the last branch hides both overlays without touching the
	 * scroll view, so after an error it stays hidden until a later loading call shows it.
	 */
	public void setLoadingState(boolean loading, boolean error) {
		if (error) {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		} else if (loading) {
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		}
	}

}
