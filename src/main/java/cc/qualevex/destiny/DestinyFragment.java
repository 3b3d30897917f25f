/*
 * Hosts the main reading menu: three equally sized cards, each with an introduction icon, whose
 * clicks go to separate listener classes that receive this fragment. Setup happens in
 * onCreateView, where initTitle must run first because it assigns context, which initCards and the
 * IntroDialog use. When the cache version is -1, the saved records are deleted and the version is
 * set to 0. The fragment joins PhotoChangeReceiver's listener list to refresh the avatar and
 * leaves it in onDestroyView.
 */
package cc.qualevex.destiny;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.destiny.db.SaveDao;
import cc.qualevex.destiny.widget.dialog.IntroDialog;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.receiver.PhotoChangeReceiver;
import cc.qualevex.library.utils.AvatarLoader;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.DestinyCache;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.view.CircleImageView;

public class DestinyFragment extends BaseFragment implements View.OnClickListener,
		PhotoChangeReceiver.PhotoChangeListener {
	protected Context context;
	private View rootView;
	private ImageView guanYinIntroduce, shuLuoHanIntroduce, wenShuIntroduce,
			dialogDismiss;
	private CircleImageView photoView;
	private FrameLayout photoLayout;
	private TextView introText, submitView;
	IntroDialog introDialog;
	private int imageWidth;
	private String logTag = DestinyFragment.class.getSimpleName();
	private SaveDao guideHelper;

	/**
	 * Returns a new instance rather than this one.
	 */
	public DestinyFragment createFragment() {

		return new DestinyFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.destiny_main, container, false);
		initTitle();
		initCards();

		introDialog = new IntroDialog(context, R.style.ScheduleExitDialog);

		// Setting version 0 after the wipe stops it from repeating on later views.
		if (DestinyCache.getCacheVersion(context) == -1) {
			guideHelper = new SaveDao(context);
			guideHelper.deleteAll();
			DestinyCache.setCacheVersion(context, 0);
		}
		// Paired with the removal in onDestroyView, so the static list holds the fragment only
		// while its view exists.
		PhotoChangeReceiver.listeners.add(this);
		return rootView;
	}

	private void initTitle() {
		TextView title = (TextView) rootView.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.destiny_name);
		// Assigned here, so initTitle must come before every other use of context.
		context = getActivity();
		// 头像
		photoView = (CircleImageView) rootView
				.findViewById(R.id.photo_iv_destiny);
		photoLayout = (FrameLayout) rootView.findViewById(R.id.photo_layout);
		photoLayout.setOnClickListener(this);
		UserEntity entity = UserPrefs.getUser(getActivity());
		AvatarLoader.displayUserAvatar(context, entity, photoView);

		ImageView titleRight = (ImageView) rootView
				.findViewById(R.id.title_right);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setOnClickListener(new FragmentResultClickListener(this));
	}

	private void initCards() {

		RelativeLayout wenShu = (RelativeLayout) rootView
				.findViewById(R.id.wenshu);
		RelativeLayout guanYin = (RelativeLayout) rootView
				.findViewById(R.id.guanyin);
		RelativeLayout shuLuoHan = (RelativeLayout) rootView
				.findViewById(R.id.shuluohan);
		int screenWidth = CommonUtils.getScreenWidth(getActivity());
		// Card width is the screen width minus 40 dp, and the height keeps a 435:137 ratio; a 960
		// px width gives 302 px.
		imageWidth = screenWidth - CommonUtils.dipToPx(context, 40.0F);

		int imageHeight = imageWidth * 137 / 435;
		// One LayoutParams object is shared by all three cards.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				imageWidth, imageHeight);
		wenShu.setLayoutParams(lp);
		guanYin.setLayoutParams(lp);
		shuLuoHan.setLayoutParams(lp);
		Logger.debug(logTag, "initView imageWidth = " + imageWidth
				+ " imageHeight " + imageHeight);

		wenShuIntroduce = (ImageView) rootView
				.findViewById(R.id.wenshu_introduce);
		guanYinIntroduce = (ImageView) rootView
				.findViewById(R.id.guanyin_introduce);
		shuLuoHanIntroduce = (ImageView) rootView
				.findViewById(R.id.shuluohan_introduce);
		wenShuIntroduce.setOnClickListener(new FragmentOneDialogListener(this));
		guanYinIntroduce.setOnClickListener(new FragmentTwoDialogListener(this));
		shuLuoHanIntroduce
				.setOnClickListener(new FragmentThreeDialogListener(this));
		wenShu.setOnClickListener(new FragmentSelectOneListener(this));
		guanYin.setOnClickListener(new FragmentSelectTwoListener(this));
		shuLuoHan.setOnClickListener(new FragmentGalleryListener(this));
	}

	final void bindIntroDialog(final IntroDialog dialog, int zhanId) {
		// Views are looked up in the introDialog field, while the dialog parameter is passed on to
		// the two listeners.
		dialogDismiss = (ImageView) introDialog.findViewById(R.id.dialog_dismiss);
		submitView = (TextView) introDialog.findViewById(R.id.submit);
		introText = (TextView) introDialog
				.findViewById(R.id.destiny_introduce_text);
		// Ids 1-3 each pick a text and make it scrollable; any other id leaves the text as it was.
		if (zhanId == 1) {
			introText.setText(R.string.wen_shu_introduce);
			introText.setMovementMethod(ScrollingMovementMethod.getInstance());
		} else if (zhanId == 2) {
			introText.setText(R.string.guan_yin_introduce);
			introText.setMovementMethod(ScrollingMovementMethod.getInstance());
		} else if (zhanId == 3) {
			introText.setText(R.string.shu_luo_huan_introduce);
			introText.setMovementMethod(ScrollingMovementMethod.getInstance());
		}
		dialogDismiss.setOnClickListener(new DialogDismissListener2(this, dialog));
		submitView.setOnClickListener(new DialogChoiceListener(this, dialog,
				zhanId));
	}

	final void openIntroduce(int zhanId) {
		Intent intent = new Intent();
		intent.setClass(context, DestinyIntroduceActivity.class);
		// Sent as a string because DestinyIntroduceActivity reads it with Integer.parseInt.
		intent.putExtra("zhanId", Integer.toString(zhanId));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.photo_layout) {
			// 打开左侧菜单
			Intent intent = new Intent();
			// Requests the menu through a broadcast on this action, carrying isShow 1 for the
			// receiver to read.
			intent.setAction("sliding_menu_state");
			intent.putExtra("isShow", 1);
			context.sendBroadcast(intent);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		PhotoChangeReceiver.listeners.remove(this);
		super.onDestroyView();
	}

	@Override
	public void onPhotoChanged() {
		// Called through PhotoChangeReceiver's listener list; it re-reads the stored user and
		// reloads the avatar.
		UserEntity entity = UserPrefs.getUser(context);
		AvatarLoader.displayUserAvatar(context, entity, photoView);
	}

}
