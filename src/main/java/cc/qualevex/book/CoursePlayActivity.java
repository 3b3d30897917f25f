/*
 * Runs the course playback screen: it starts and binds the player service, listens for its
 * broadcasts, and shows every chapter's images in one scrolling list. When the read_data_ready
 * broadcast arrives, chapters are fetched from the service and ChapterLoader builds the list. From
 * then on, chapter_state_changed broadcasts update the progress text and player_state_changed
 * broadcasts update the play and pause buttons. In picture mode (playType 2) no chapter or loop
 * counts come from the service; the chapter shown is worked out from scroll position instead. The
 * list position of a chapter is always the sum of the image counts of the chapters before it.
 */
package cc.qualevex.book;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.book.prefs.CourseNamePrefs;
import cc.qualevex.library.play.service.IPlayerService;
import cc.qualevex.library.play.service.PlayChapter;
import cc.qualevex.library.play.service.PlayerService;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CoursePlayActivity extends ListActivity implements OnScrollListener{
	static final String TAG = CoursePlayActivity.class.getSimpleName();
	
	/** 播放按钮 */
	private Button playButton;
	/** 暂停按钮 */
	private Button pauseButton;
	/** 停止按钮 */
	private Button stopButton;
	/** 重新播放 */
	private ImageView replayButton;
	private TextView chapterCountText;
	private TextView recycleCountText;
	private TextView titleText;
	
	private String chapterCountFormat;
	private String recycleCountFormat;
	
	private Context context;
	
	/**
	 * Every branch in this class tests only for the value 2, which selects picture mode; any other
	 * value is treated as audio mode.
	 */
	int playType = 0;//是看图还是听歌
	
	/**
	 * Service proxy used for all playback calls; onClick and playNext do nothing while it is null.
	 */
	IPlayerService player;
	/**
	 * Filled from the service on read_data_ready; the list, the scroll handling and the chapter
	 * dialog all index into it.
	 */
	List<PlayChapter> chapters;
	private boolean playRequested = false;
	private boolean isChapter = false;
	private String courseName;
	private int chapterId;
	private int chapterTotal;
	private ServiceConnection serviceConnection = new CoursePlayServiceConnection(this);
	private BroadcastReceiver receiver = new AudioReceiver();
	/**
	 * Cached by onScroll so that onScrollStateChanged can map it to a chapter once scrolling
	 * stops.
	 */
	private int firstVisibleItem = 0;
	/**
	 * Zero-based chapter chosen from the scroll position in picture mode; the progress text shows
	 * it plus one.
	 */
	private int currentChapterIndex = 0;
	
	/**
	 * Static, so every instance shares it; savePlayingState writes the isPlaying flag into it.
	 */
	private static SharedPreferences prefs; 
	private SharedPreferences.Editor prefsEditor;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_play_layout);
		prefs = getSharedPreferences("mReplayBtn_state", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		context = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		playButton = (Button) findViewById(R.id.play_btn);
		pauseButton = (Button) findViewById(R.id.pause_btn);
		stopButton = (Button) findViewById(R.id.stop_btn);
		replayButton = (ImageView) findViewById(R.id.replay_btn);
		View bottomPanel = findViewById(R.id.bottom_panel);
		chapterCountText = (TextView) findViewById(R.id.chapter_count_tv);
		recycleCountText = (TextView) findViewById(R.id.recycle_count_tv);
		titleText = (TextView) findViewById(R.id.title_tv);
		
		Intent playIntent = getIntent();
		int mCourseId = playIntent.getIntExtra("_id", -1);
		playType = playIntent.getIntExtra("is_pic", 0);
		isChapter = playIntent.getBooleanExtra("isChapter", false);
		courseName = playIntent.getStringExtra("course_name");
		chapterId = playIntent.getIntExtra("chapter_id",0);
		titleText.setText(courseName);
		// A non-empty name from the intent clears the stored name; onPause then stores the current
		// name again.
		if(courseName != null && !courseName.equals("")){
			CourseNamePrefs.setCourseName(context,"");
		}
		// Picture mode hides the audio controls and stops any running player service before it is
		// bound and started again below.
		if(playType == 2){
			bottomPanel.setVisibility(View.GONE);
			stopButton.setVisibility(View.GONE);
			recycleCountText.setVisibility(View.GONE);
			//显示图片的时候需要关闭音频？
			Intent intent = new Intent();
			intent.setClass(CoursePlayActivity.this, PlayerService.class);
			intent.setPackage(this.getPackageName());
			this.stopService(intent);
		}
		
		//绑定保持音频服务联接
		Intent serviceIntent = new Intent();
		serviceIntent.setClass(CoursePlayActivity.this, PlayerService.class);
		serviceIntent.setPackage(this.getPackageName());
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		//启动音频服务
		Intent i = new Intent(CoursePlayActivity.this, PlayerService.class);
		i.putExtra("_id", mCourseId);
		i.putExtra("is_pic", playType);
		i.putExtra("isChapter", isChapter);
		i.putExtra("chapter_id", chapterId);
		startService(i);

		Log.d(TAG, "onCreate mCourseId=" + mCourseId + " mPlayType=" + playType);
		
		IntentFilter intentFilter = new IntentFilter("read_data_ready");
		intentFilter.addAction("player_state_changed");
		intentFilter.addAction("chapter_state_changed");
		// Set before registering: the sticky chapter_state_changed arrives inside registerReceiver.
		chapterCountFormat = getString(R.string.chapter_count_format);
		recycleCountFormat = getString(R.string.recycle_count_format);
		registerReceiver(receiver, intentFilter);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.i(TAG, "onStop called.");
	}
	
	@Override
	protected void onResume() {
		com.umeng.analytics.MobclickAgent.onPageStart("念诵界面");
		com.umeng.analytics.MobclickAgent.onResume(this);
		Logger.debug(TAG, " courseName  "+ courseName);
		// The intent may carry no name, for example when the screen is recreated, so the name
		// saved in onPause is restored here.
		if(courseName == null){
			courseName = CourseNamePrefs.getCourseName(context);
			Logger.debug(TAG, " courseName  courseName "+ courseName);
				titleText.setText(courseName);
		}
		Logger.debug(TAG, "onSaveInstanceState onResume"+courseName);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Ends the analytics page timing that onResume started, then saves the name that onResume
		// restores.
		com.umeng.analytics.MobclickAgent.onPageEnd("念诵界面");
		com.umeng.analytics.MobclickAgent.onPause(this);
		Logger.debug(TAG, "onSaveInstanceState onPause"+courseName);
		CourseNamePrefs.setCourseName(context, courseName);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Receiver and binding were both made in onCreate, so they are released here, once per
		// instance.
		unregisterReceiver(receiver);
		unbindService(serviceConnection);
	}
	
	final void updateProgressText(int chapterNo, int chapterTotal, String chapterName, 
			int nowLoopTime, int totalLoopTime) {
		chapterCountText.setText(String.format(chapterCountFormat, chapterName, chapterNo, chapterTotal));
		String totalLoopStr;
		// A total of -1 means unlimited looping: a total of -1 shows the unlimited string, while a
		// total of 3 shows "3".
		if (totalLoopTime == -1) {
			totalLoopStr = getString(R.string.unlimited);
		} else {
			totalLoopStr = String.valueOf(totalLoopTime);
		}
		Logger.debug(TAG, "CoursePlayActivity chapterName = " + chapterName + "nowLoop = " + nowLoopTime + ", totalLoopStr = " + totalLoopStr);
		recycleCountText.setText(String.format(recycleCountFormat, nowLoopTime, totalLoopStr));
	}
	
	/**
	 * Handles the three actions registered in onCreate; an empty or failed chapter fetch closes
	 * the screen.
	 */
	class AudioReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Logger.debug(TAG, "AudioReceiver onReceive action=" + action);
			if (action.equals("read_data_ready")) {
				try {
					chapters = player.getChapters();
				} catch (RemoteException e) {
					e.printStackTrace();
					finish();
				}
				if(chapters!=null&&chapters.size()>0){
					// The posted ChapterLoader runs on a later pass of the main loop, after this
					// onReceive has returned.
					new Handler().post(new ChapterLoader());
				}else{
					finish();
				}
				
			} else if (action.equals("player_state_changed")) {
				try {
					boolean isPlaying = player.isPlaying();
					updatePlayButtons(isPlaying);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else if (action.equals("chapter_state_changed")) {
				// In picture mode the progress text is driven by scrolling, so service updates are
				// ignored.
				if (playType != 2) {
					int chapterNo = intent.getIntExtra("now_chapter_index", 1);
					int chapterTotal = intent.getIntExtra("chapter_count", 1);
					String chapterName = intent.getStringExtra("chapter_name");
					
					int nowLoopTime = intent.getIntExtra("now_loop_time", 1);
					int totalLoopTime = intent.getIntExtra("total_loop_time", 1);
					Logger.debug(TAG, "PlayerService.ACTION_CHAPTER_STATE_CHANGED nowLoopTime = " + nowLoopTime);
					updateProgressText(chapterNo, chapterTotal, chapterName, 
							nowLoopTime, totalLoopTime);
				}
			}
		}
	}
	
	/**
	 * Joins every chapter's image paths, in chapter order, into one flat list so that one row is
	 * one image.
	 */
	class ChapterLoader implements Runnable {
		@Override
		public void run() {
			ListView lv = getListView();
			List<String> images = new ArrayList<String>();
			int chapterTotal = chapters.size();
			CoursePlayActivity.this.chapterTotal = chapterTotal;
			for (int i = 0; i < chapterTotal; i++) {
				PlayChapter chapter = chapters.get(i);
				images.addAll(chapter.images);
			}
			lv.setAdapter(new ImageAdapter(CoursePlayActivity.this, images));
			
			try {
				boolean isPlaying = player.isPlaying();
				updatePlayButtons(isPlaying);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
			if (playType == 2) {
				// In picture mode the screen starts on chapter 1 with loop counts fixed at 1, and
				// only this mode tracks scrolling.
				updateProgressText(1, chapterTotal, chapters.get(0).title, 1, 1);
				lv.setOnScrollListener(CoursePlayActivity.this);
			}
		}
	}
	
	/**
	 * Shows exactly one of play or pause and saves the state so that it persists beyond this
	 * activity.
	 */
	private void updatePlayButtons(boolean isPlaying) {
		playButton.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
		pauseButton.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
		savePlayingState(isPlaying);
	}
	
	private void savePlayingState(boolean isPlaying) {
		Logger.debug(TAG, "updateMusicViews" + isPlaying);
		prefsEditor.putBoolean("isPlaying", isPlaying);
		// commit writes to storage synchronously on the calling thread, unlike apply.
		prefsEditor.commit();
	}
	
	/**
	 * 底部栏中的button点击事件
	 * @param v
	 */
	public void onClick(View v) {
		int btnId = v.getId();
		// Buttons do nothing until the service proxy is available.
		if (player == null)
			return;
		if (btnId == R.id.play_btn) {
			try {
				playRequested = false;
				// If play alone does not start playback, the course restarts from chapter 0 and
				// the list jumps to that chapter.
				player.play();
				if (!player.isPlaying()) {
					player.playChapter(0);
					player.play();
					if (playType == 2)
						scrollToSelectedChapter();
					else
						scrollToPlayingChapter();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// The buttons switch to the playing state even when a remote call above failed.
			updatePlayButtons(true);
		} else if (btnId == R.id.pause_btn) {
			try {
				if(player.isPlaying())
					player.pause();
				
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
			// After a pause, stop and replay are enabled again.
			stopButton.setEnabled(true);
			replayButton.setEnabled(true);
			savePlayingState(false);
		} else if (btnId == R.id.stop_btn) {
			try {
				player.stop();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			updatePlayButtons(false);
			// Stopping playback also closes the screen.
			finish();
		} else if (btnId == R.id.replay_btn) {
			if (playType == 2)
				scrollToSelectedChapter();
			else
				scrollToPlayingChapter();
		}
	}
	
	/**
	 * Scrolls to the first image of the chapter the service is playing. With chapters of 3, 5 and
	 * 2 images and chapter index 2 playing, the selection is 3+5=8; if the index cannot be read,
	 * it stays 0.
	 */
	private void scrollToPlayingChapter() {
		int playingChapterIndex = 0;
		try {
			playingChapterIndex = player.getChapterIndex();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		ListView lv = getListView();
		int total = 0;
		for(int i = 0; i < playingChapterIndex; i++) {
			PlayChapter chapter = chapters.get(i);
			total += chapter.images.size();
		}
		lv.setSelection(total);
	}
	
	/**
	 * Same offset sum as scrollToPlayingChapter, but uses the chapter found from scrolling and
	 * also resets the progress text, with both loop counts set to 0.
	 */
	private void scrollToSelectedChapter() {
		PlayChapter chapter = chapters.get(currentChapterIndex);
		updateProgressText(currentChapterIndex + 1, chapters.size(), chapter.title, 0,0);
		ListView lv = getListView();
		int total = 0;
		for(int i = 0; i < currentChapterIndex; i++) {
			PlayChapter node = chapters.get(i);
			total += node.images.size();
		}
		lv.setSelection(total);
	}

	class ImageAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<String> imagePaths;
		/**
		 * Width in pixels that an image may take on screen; it sets the sample size in getView.
		 */
		private int imageWidth;
		
		@SuppressWarnings("deprecation")
		public ImageAdapter(Context context, List<String> images) {
			inflater = LayoutInflater.from(context);
			imagePaths = images;
			
			Resources res = getResources();
			int padding = res.getDimensionPixelSize(R.dimen.course_play_content_padding);
			
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// inJustDecodeBounds reads only the drawable's size without allocating pixels. With a
			// 1080 px screen, 40 px padding and a 120 px drawable, imageWidth is 1080-40-120=920.
			BitmapFactory.decodeResource(res, R.drawable.fo, opts);
			int width = opts.outWidth;
			
			DisplayMetrics metrics = res.getDisplayMetrics();
			int screenWidth = metrics.widthPixels;
			Logger.debug(TAG, "fo width=" + width);
			Logger.debug(TAG, "screen width is " + screenWidth + " screen height is " + metrics.heightPixels);
			imageWidth = screenWidth - padding - width;
		}
		
		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return imagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageHolder holder;
			if (convertView == null) {
				holder = new ImageHolder();
				convertView = inflater.inflate(R.layout.course_play_item_layout,
						parent, false);
				holder.imageView = (ImageView) 
						convertView.findViewById(R.id.content);
				convertView.setTag(holder);
			} else {
				holder = (ImageHolder) convertView.getTag();
			}
			String path = imagePaths.get(position);
			try {
				path = new String(path.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.d(TAG, "path=" + path);
			// First pass reads only the file's dimensions; the second decode below then loads a
			// scaled-down bitmap.
			BitmapFactory.Options opts = new BitmapFactory.Options();  
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			Logger.debug(TAG, opts.outHeight + "  " + opts.outWidth);
			holder.imageView.setMinimumWidth(opts.outWidth);
			BitmapFactory.Options options = new BitmapFactory.Options();  
			options.inPurgeable = true;
			options.inInputShareable = true;
			// 图片宽于可用宽度时按比例向上取整计算采样率
			if (imageWidth > opts.outWidth) {
				options.inSampleSize = 1;
			} else {
				// A 2000 px image with imageWidth 920 gives div 2 and remainder 160, so the sample
				// size is 3; a width equal to imageWidth gives 1.
				int remainder = opts.outWidth % imageWidth;
				int div = opts.outWidth / imageWidth;
				options.inSampleSize = remainder == 0 ? div : (div + 1);
			}
			// RGB_565 uses two bytes per pixel instead of four and drops alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			Logger.debug(TAG, "image view width=" + imageWidth);
			Logger.debug(TAG, "in sample size=" + options.inSampleSize);
			Bitmap bitmap = BitmapFactory.decodeFile(path,options);
			holder.imageView.setImageBitmap(bitmap);
			return convertView;
		}
		class ImageHolder {
			public ImageView imageView;
		}
	}

	public void playNext(View v){
		if(player!=null){
			try {
				// On the last chapter a toast is shown and the chapter does not advance; if the
				// check fails, next is still attempted.
				if(player.isLastChapter()){
					AppUtils.showToastResId(getApplication(), R.string.ke_song_over);
					return;
				}
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
			try {
				player.next();
				updatePlayButtons(true);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Opens a chapter-picker dialog; the touch and item-click listeners receive this activity and
	 * the dialog.
	 */
	public void showChapters(View v) {
		LayoutInflater factory = LayoutInflater.from(this);
		View contentView = factory.inflate(R.layout.select_chapter_dialog, null);
		
		final Dialog dialog = createChapterDialog(this, contentView);
		
		ListView lv = (ListView) contentView.findViewById(R.id.chapter_list);
		lv.setOnTouchListener(new CoursePlayTouchListener(this));
		lv.setAdapter(new ChapterAdapter(this));
		lv.setOnItemClickListener(new CoursePlayChapterClickListener(this, dialog));
		dialog.show();
	}
	
	public void changeSpeed(View v) {
	}
	
	public void onBackButtonClick(View v) {
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	class ChapterAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		
		public ChapterAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			// Returns 0 until the chapters arrive, so a dialog opened early shows an empty list.
			return chapters == null ? 0 : chapters.size();
		}

		@Override
		public Object getItem(int position) {
			return chapters.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChapterHolder holder;
			if (convertView == null) {
				holder = new ChapterHolder();
				convertView = inflater.inflate(R.layout.select_chapter_item,
						parent, false);
				holder.nameText = (TextView) 
						convertView.findViewById(R.id.chapter_name);
				convertView.setTag(holder);
			} else {
				holder = (ChapterHolder) convertView.getTag();
			}
			holder.nameText.setText(chapters.get(position).title);
			return convertView;
		}
		
		public final class ChapterHolder {
			public TextView nameText;
		}
	}
	
	/**
	 * Builds a cancelable, semi-transparent dialog anchored to the top right, with a fixed width
	 * and a top offset from resources.
	 */
	private Dialog createChapterDialog(Context context, View contentView) {
		Dialog dialog = new Dialog(context, R.style.chapter_dialog_style);
		dialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(contentView);
		
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		
		Resources res = getResources();
		int topMargin = res.getDimensionPixelSize(R.dimen.chapter_dialog_margin_top);
		int width = res.getDimensionPixelSize(R.dimen.chapter_dialog_width);
		
		lp.y = topMargin;
        lp.alpha = 0.8f;
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        
        dialog.getWindow().setAttributes(lp);
        
        return dialog;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Chapters are looked up only when scrolling stops, not on every scroll frame.
		case OnScrollListener.SCROLL_STATE_IDLE:
			Logger.debug(TAG, "mFirstVisibleItem=" + firstVisibleItem + " getListView().getLastVisiblePosition()="+ getListView().getLastVisiblePosition() );
			int total = 0;
			int size = chapters.size();
			// Finds the first chapter whose running image total passes the top visible row. With
			// counts 3, 5, 2 and row 6, the totals are 3 and then 8, so the index is 1 and "2" is
			// shown; if no chapter matches, the previous index stays.
			for(int i = 0; i < size; i++) {
				PlayChapter node = chapters.get(i);
				total += node.images.size();
				if (firstVisibleItem < total) {
					currentChapterIndex = i;
					break;
				}
			}
			PlayChapter chapter = chapters.get(currentChapterIndex);
			updateProgressText(currentChapterIndex + 1, chapters.size(), chapter.title, 0,0);
			break;
		}
		}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only cached here; the scroll listener is registered in picture mode alone.
		this.firstVisibleItem = firstVisibleItem;
	}
}
