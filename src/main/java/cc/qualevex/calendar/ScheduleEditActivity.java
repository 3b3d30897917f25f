/*
 * Screen for adding a new schedule or editing one passed in the launching Intent under
 * "scheduleEntity". onCreate fills the start, end, interval and option fields either from that
 * entity or from the current time. It then attaches listener classes that receive this activity
 * and read or write its package-private fields, and finally renders every time and option text.
 * saveSchedule builds a fresh ScheduleEntity from those fields, updates or inserts it through
 * ScheduleQuery, and dispatches an alarm through AlarmScheduler once an id above zero is known. It
 * then finishes with result code 2 and the formatted start time; the repeat choice comes back
 * through onActivityResult with request and result code 1.
 */
package cc.qualevex.calendar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.qualevex.calendar.data.DateInfo;
import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.data2.BirthdayUtil;
import cc.qualevex.calendar.data2.DateUtil;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.widget.SelectRadioGroup;
import cc.qualevex.calendar.widget.SelectScheduleTime;
import cc.qualevex.calendar.widget.SelectTimeLayout;
import cc.qualevex.calendar.widget.TypePickerPopup;
import cc.qualevex.calendar.widget.alert.AlarmScheduler;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.widget.EmptyExitDialog;
import cc.qualevex.library.widget.ScheduleBackDialog;
import cc.qualevex.library.widget.ScheduleExitDialog;

import java.util.Calendar;
import java.util.Date;

public class ScheduleEditActivity extends FragmentActivity {
	private static final String TAG = "ScheduleEditActivity";
	
	/** 重复模式 **/
	private String[] repeatOptions;
	/** 开始时间TextView **/
	private TextView startDateText;
	/** 提前时间TextView **/
	private TextView earlyText;
	/** 重复模式TextView **/
	private TextView repeatModeText;
	/** 间隔时间TextView **/
	TextView intervalText;
	/** 结束时间 **/
	private TextView endTimeText;
	/**
	 * updateTimeVisibility shows addStartLayout alone when available is 0, and the two edit
	 * layouts when available is 1.
	 */
	private LinearLayout addStartLayout,editStartLayout,editEndLayout;
	/** 日程目标 **/
	private TextView goalText;
	/**
	 * Wheel that showWholeWheel initialises from the start fields and remindStartMode.
	 */
	SelectTimeLayout selectTimeLayout;
	SelectScheduleTime endTimeSelector;
	TypePickerPopup timeSelector;
	/** 输入框 **/
	EditText titleEdit;
	private EditText contentEdit;
	int startIntervalIndex;
	int repeatFlag = 0;
		
	/**   获取编辑(添加)日程传进来的日程数据 **/
	private   ScheduleEntity scheduleEntity ;
	/** 提醒间隔时间 **/
	long intervalMillis;
	/**获得系统当前年月日时分,编辑模式 开始时间显示 **/
	int startYear, startMonth, startDay, startHour, startMinute;
	/**农历显示**/
	private LunarCalendar calendarHelper;
	/**编辑模式 结束时间**/
	int pickedYear, pickedMonth, pickedDay, pickedHour, pickedMinute;
	int dayOfWeek;
	/** 1 once a start time has been picked; the end wheel opens only then. */
	int startTimeSet;
	/**
	 * 1 marks an all-day schedule: showWholeWheel then passes -1 for hour and minute, and
	 * saveSchedule forces 9:00.
	 */
	int wholeMode;
	private String title;
	private String content;
	int repeatIndex = 0;
	/**
	 * Read from and written to the entity's calendarType, and handed to the start wheel.
	 */
	int remindStartMode ;
	/** 日程类型 **/
	int goalIndex;
	/**
	 * Index 0 to 5 into the early-alert options; selectEarlyOption maps each index to its radio
	 * button and label.
	 */
	int early ;
	/**
	 * Index 0 to 6 of the interval presets; 6 means a custom length longer than one day whose
	 * label is built from intervalMillis.
	 */
	int interval ;
	private TextView repeatButton ;
	private String repeatName ;
	/**提醒布尔0:为关闭 ,1:为开启  默认为开启**/
	int available = 1;
	/**
	 * Stays -1 in add mode; saveSchedule updates an existing row only when this is above zero,
	 * otherwise it inserts and takes the returned id.
	 */
	private int scheduleId = -1;
	private ScheduleQuery scheduleDao  = null;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_add_frame);	
		context = this;
		// Time.month is 0-based, so the month derived from it below is shifted by one to match the
		// 1-based fields.
		Time time = new Time();
		time.setToNow();
		int year = time.year;
		int month = time.month + 1;
		int day = time.monthDay;
		startHour = time.hour;
		startMinute = time.minute;
		//进入添加或者编辑活动 传入参数
		Intent intent = getIntent();
		
		scheduleEntity = (ScheduleEntity) intent.getSerializableExtra("scheduleEntity");
		TextView remedit = (TextView) findViewById(R.id.title);
		remedit.setVisibility(View.VISIBLE);
		
		String[] goalOptions = getResources().getStringArray(R.array.sch_type_add);
		calendarHelper = new LunarCalendar();
		// Opened once per launch and closed at the end of saveSchedule.
		scheduleDao = new ScheduleQuery(this.context);
		scheduleEntity = new ScheduleEntity();
		// This read decides the mode: a missing extra leaves the field null and the add branch
		// runs.
		scheduleEntity = (ScheduleEntity) intent.getSerializableExtra("scheduleEntity");
		// Must precede every use of the cached views, including the goal label set a few lines
		// below.
		findViews();
		//编辑日程
		if (scheduleEntity != null) {
			remedit.setText(R.string.modify_schedule);
			scheduleId =  scheduleEntity.getScheduleID() ;
			goalIndex = scheduleEntity.getEventId();
			goalText.setText(goalOptions[goalIndex]);
			repeatIndex =  scheduleEntity.getRepeatType();
			title = scheduleEntity.getTitle();
			//日程内容相关
			content = scheduleEntity.getMark() ;
			available =  scheduleEntity.getAvailable(); 
			startYear =  scheduleEntity.getStartYear() ;
			startMonth = scheduleEntity.getStartMonth() ;
			// 获得数据库中星期
			dayOfWeek =   scheduleEntity.getStartWeek() ;
			startDay =   scheduleEntity.getStartDay() ;
			// The stored start time must have the form hour:minute as written by saveSchedule, for
			// example "9:0"; any other form makes parseInt or the [1] index throw.
			startHour = Integer.parseInt(scheduleEntity.getStartTime().split(":")[0]);
			startMinute = Integer.parseInt(scheduleEntity.getStartTime().split(":")[1]);
			remindStartMode =  scheduleEntity.getCalendarType();
			wholeMode =  scheduleEntity.getIsWholeDay();
			
            // endInterval is in seconds; multiplying by 1000L keeps the product a long, so 1800
            // seconds becomes 1,800,000 ms.
            long offsetMillis = scheduleEntity.getEndInterval() * 1000L;
            String[] timeParts = scheduleEntity.getStartTime().split(":");
            // The start fields plus the offset go to DateUtil.shiftDateTimeMillis, whose epoch
            // milliseconds are then split back into calendar fields.
            long endMillis = DateUtil.shiftDateTimeMillis(startYear, startMonth, startDay, Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]), offsetMillis);
            Date endDate = new Date(endMillis);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endDate);
            pickedYear = endCalendar.get(Calendar.YEAR);
			// Calendar.MONTH is 0-based, so adding 1 keeps pickedMonth in the same 1-based range
			// as startMonth.
			pickedMonth = endCalendar.get(Calendar.MONTH)+1;
			pickedDay = endCalendar.get(Calendar.DAY_OF_MONTH);
			pickedHour = endCalendar.get(Calendar.HOUR_OF_DAY);
			pickedMinute = endCalendar.get(Calendar.MINUTE);
			
			
			//更新提醒显示状态
			ImageView remindmode = (ImageView) findViewById(R.id.available_mode);
       		if (available ==1) {
				remindmode.setImageResource(R.drawable.click_bg_on);
			} else {
				remindmode.setImageResource(R.drawable.click_bg_off);
			}
			
			this.early = scheduleEntity.getEarlyTime(); 
			//将秒转换为毫秒
			applyIntervalMillis((long) (scheduleEntity.getEndInterval() * 1000));
			// Keeps the exact stored length, so a custom duration that fits no preset still
			// reaches saveSchedule unchanged.
			intervalMillis = offsetMillis;
			Logger.info(TAG,"intervalId = "+interval);
		} else { //添加活动
			remedit.setText(R.string.add_schedule);
			startYear = year;
			startMonth = month;
			startDay = day;
			// Add mode proposes an end time one DateUtil.HALF_HOUR_MILLIS after the current start.
			DateInfo defaultEnd = DateUtil.addMillisToDateTime(startYear, startMonth, startDay, startHour, startMinute, DateUtil.HALF_HOUR_MILLIS);
			pickedYear = defaultEnd.getYear();
			pickedMonth = defaultEnd.getMonth();
			pickedDay = defaultEnd.getDay();
			pickedHour = defaultEnd.getWeekday();
			pickedMinute = defaultEnd.getLunarDay();
			interval = 0;
		}
		// Picks which start and end layouts are visible from the reminder flag before the texts
		// are filled.
		updateTimeVisibility(available);
		goalText.setText(goalOptions[goalIndex]);
		bindGoalClick(goalText,goalOptions);
		
		updateAvailableMode(available);
		updateWholeMode(wholeMode);
		
		initButtons();
		initTitleAndContent();
		
		selectEarlyOption(early);
		showEarlyText(early);
		// At this point interval holds 0 to 6 from the branches above, so the first branch runs,
		// and showIntervalText leaves the label unchanged for 6.
		if(interval>=0){
			showIntervalText(interval);
		}else{
			selectIntervalOption(interval);	
		}
		
		bindAddStartClick();
		bindEditStartClick();
		bindEditEndClick();
		bindRepeatClick();
		bindRepeatSelectClick();
		updateRepeatText();
		bindRemindGroup();
		bindIntervalGroup();
		bindWholeMode();	
		bindAvailableMode();	
		//添加和编辑的开始时间
		showStartTime(startYear, startMonth, startDay, startHour, startMinute);
		
		showEndTime(pickedYear, pickedMonth, pickedDay, pickedHour, pickedMinute);
		// 添加开始时间
		showAddStartTime(startYear, startMonth, startDay, startHour, startMinute);
		Logger.debug(TAG, "available="+available);
	}
	private void bindGoalClick(TextView goaltext,String[] goalOptions) {
		LinearLayout parent = (LinearLayout) findViewById(R.id.select_goal);
		parent.setOnClickListener(new ItemPickerClickListener(this,goaltext,goalOptions));
	}
	
	private void bindAddStartClick() {
		addStartLayout.setOnClickListener(new StartWheelClickListener(this));
	}
	
	private void bindRepeatClick() {
		//显示重复时间
		 repeatButton = (TextView) findViewById(R.id.calendar_schedule_repeat_btn);
		 repeatButton.setOnClickListener(new RepeatModeClickListener(this));	
	}
	
	private void bindRepeatSelectClick() {
		// 单独的重复模式点击事件
		ImageView repeatselect = (ImageView) findViewById(R.id.calendar_schedule_select_repeat);
		repeatselect.setOnClickListener(new RepeatModeOpenListener(this));
	}
	
	/** 绑定提前时间选择事件按钮监听*/
	private void bindRemindGroup() {
		SelectRadioGroup addRemindGroup = (SelectRadioGroup) findViewById(R.id.remind_group);
		addRemindGroup.setOnCheckedChangeListener(new EarlyAlertSelectListener(this));
	}
	
	/**
	 * 编辑模式 开始时间
	 */
	private void bindEditStartClick() {
		editStartLayout.setOnClickListener(new RepeatWheelOpenListener(this));
	}
	
	/**
	 * 编辑模式 结束时间
	 */
	private void bindEditEndClick() {
		editEndLayout.setOnClickListener(new EndWheelOpenListener(this));
	}
	
	/** 绑定间隔时间选择事件按钮监听*/
	private void bindIntervalGroup(){
		SelectRadioGroup intervalGroup = (SelectRadioGroup) findViewById(R.id.interval_group);
		intervalGroup.setOnCheckedChangeListener(new ScheduleEditIntervalListener(this));	
	}
	
	/** 绑定 全天模式切换*/
	private void bindWholeMode(){
		ImageView wholemode = (ImageView) findViewById(R.id.whole_mode);
	  	wholemode.setOnClickListener(new ScheduleEditToggleListener(this,wholemode));
	}
	
	
	/** 绑定日程提醒 类型切换*/
	private void bindAvailableMode(){
		ImageView availablemode = (ImageView) findViewById(R.id.available_mode);
	  	availablemode.setOnClickListener(new ToggleSwitchClickListener(this,availablemode));
	}

    /**
     * Reopens the start wheel; for an all-day schedule hour and minute are passed as -1 instead of
     * the stored time.
     */
    final void showWholeWheel() {
        if (wholeMode == 0) {
            selectTimeLayout.initWholeWheel(context, startYear, startMonth, startDay, startHour, startMinute, remindStartMode);
        } else {
            selectTimeLayout.initWholeWheel(context, startYear, startMonth, startDay, -1, -1, remindStartMode);
        }
    }

    /**
     * Only exact matches select a preset: 2 × 60 × 60 × 1000 = 7,200,000 ms gives 2, anything
     * above 86,400,000 ms gives 6, and any other value leaves interval as it was.
     */
    void applyIntervalMillis(long millis) {
        if (millis == 30 * 60 * 1000) {
            interval = 0;
        } else if (millis == 60 * 60 * 1000) {
            interval = 1;
        } else if (millis == 2 * 60 * 60 * 1000) {
            interval = 2;
        } else if (millis == 3 * 60 * 60 * 1000) {
            interval = 3;
        } else if (millis == 5 * 60 * 60 * 1000) {
            interval = 4;
        } else if (millis == 24 * 60 * 60 * 1000) {
            interval = 5;
        } else if (millis > 24 * 60 * 60 * 1000) {
            interval = 6;
        }
    }

	/**
	 * Sets early, checks the matching radio button and writes its label; an id outside 0 to 5
	 * changes nothing.
	 */
	private void selectEarlyOption(int earlyId) {
		switch (earlyId) {
		case 0:
			early = 0;
			((RadioButton) findViewById(R.id.zhengdianButton)).setChecked(true);
			((TextView) findViewById(R.id.early_time_text)).setText(R.string.schedule_alert_early_one);
			break;
		case 1:
			early = 1;
			((RadioButton) findViewById(R.id.wufenBtn)).setChecked(true);
			((TextView) findViewById(R.id.early_time_text)).setText(R.string.schedule_alert_early_two);
			break;
		case 2:
			early = 2;
			((RadioButton) findViewById(R.id.shifenBtn)).setChecked(true);
			((TextView) findViewById(R.id.early_time_text)).setText(R.string.schedule_alert_early_three);
			break;
		case 3:
			early = 3;
			((RadioButton) findViewById(R.id.thirtyfenBtn)).setChecked(true);
			((TextView) findViewById(R.id.early_time_text)).setText(R.string.schedule_alert_early_four);
			break;
		case 4:
			early = 4;
			((RadioButton) findViewById(R.id.onehourBtn)).setChecked(true);
			((TextView) findViewById(R.id.early_time_text)).setText(R.string.schedule_alert_early_five);
			break;
		case 5:
			early = 5;
			((RadioButton) findViewById(R.id.onedayBtn)).setChecked(true);
			((TextView) findViewById(R.id.early_time_text)).setText(R.string.schedule_alert_early_six);
			break;
		default:
			break;
		}
		
	}
	
	/** 综合间隔时间选择*/
	final void selectIntervalOption(int intervalId) {
		// Cases 0 to 5 set interval, the matching DateUtil constant, the radio button and the
		// label together; case 6 keeps the current intervalMillis.
		switch (intervalId) {
		case 0:
			interval = 0;
			intervalMillis = DateUtil.HALF_HOUR_MILLIS;
			((RadioButton) findViewById(R.id.thirtyButton)).setChecked(true);
			((TextView) findViewById(R.id.interval_time_text)).setText(R.string.schedule_alert_interval_one);
			break;
		case 1:
			interval = 1;
			intervalMillis = DateUtil.HOUR_MILLIS;
			((RadioButton) findViewById(R.id.onehourButton)).setChecked(true);
			((TextView) findViewById(R.id.interval_time_text)).setText(R.string.schedule_alert_interval_two);
			break;
		case 2:
			interval = 2;
			intervalMillis = DateUtil.TWO_HOURS_MILLIS;
			((RadioButton) findViewById(R.id.twohourButton)).setChecked(true);
			((TextView) findViewById(R.id.interval_time_text)).setText(R.string.schedule_alert_interval_three);
			break;
		case 3:
			interval = 3;
			intervalMillis = DateUtil.THREE_HOURS_MILLIS;
			((RadioButton) findViewById(R.id.threehourButton)).setChecked(true);
			((TextView) findViewById(R.id.interval_time_text)).setText(R.string.schedule_alert_interval_four);
			break;
		case 4:
			interval = 4;
			intervalMillis = DateUtil.FIVE_HOURS_MILLIS;
			((RadioButton) findViewById(R.id.fivehourButton)).setChecked(true);
			((TextView) findViewById(R.id.interval_time_text)).setText(R.string.schedule_alert_interval_five);
			break;
		case 5:
			interval = 5;
			intervalMillis = DateUtil.DAY_MILLIS;
			((RadioButton) findViewById(R.id.onedayButton)).setChecked(true);
			((TextView) findViewById(R.id.interval_time_text)).setText(R.string.schedule_alert_interval_six);
			break;
		case 6:
			interval = 6;
			// A custom length has no radio button of its own, so every preset is unchecked
			// instead.
			clearIntervalRadios();
			((TextView) findViewById(R.id.interval_time_text)).setText(CommonUtils.getStringRes(context,R.string.schedule_alert_interval)+DateUtil.formatDurationLabel(intervalMillis));
			break;
		default:
			break;
		}
		
	}

    /**
     * Unchecks the six preset interval radio buttons used by selectIntervalOption cases 0 to 5.
     */
    private void clearIntervalRadios() {
        ((RadioButton) findViewById(R.id.thirtyButton)).setChecked(false);
        ((RadioButton) findViewById(R.id.onehourButton)).setChecked(false);
        ((RadioButton) findViewById(R.id.twohourButton)).setChecked(false);
        ((RadioButton) findViewById(R.id.threehourButton)).setChecked(false);
        ((RadioButton) findViewById(R.id.fivehourButton)).setChecked(false);
        ((RadioButton) findViewById(R.id.onedayButton)).setChecked(false);
    }

	final void showIntervalText(int id) {// 显示所选间隔对应的时间
		// Index 6 stands for a custom length with no entry in the selectinterval array, so the
		// label is left as it is.
		if (id < 6) {
			String[] intervalOptions = getResources().getStringArray(R.array.selectinterval);
			intervalText.setText(intervalOptions[id]);
		}
	}

	/**
	 * No bounds check: early must be a valid index into the selectearly array.
	 */
	final void showEarlyText(int id) {// 显示所选提前量对应的时间
		String[] earlyOptions = getResources().getStringArray(R.array.selectearly);
		earlyText.setText(earlyOptions[id]);
	}
	/**
	 * Caches the views and the repeat option array; every bind and show method depends on these
	 * fields being set first.
	 */
	private void findViews() {
		
		repeatOptions = getResources().getStringArray(R.array.selectrepeat);
		startDateText = (TextView) findViewById(R.id.start_date);
		intervalText = (TextView) findViewById(R.id.interval_time);
		earlyText = (TextView) findViewById(R.id.early_time);
		repeatModeText = (TextView) findViewById(R.id.repeat_mode);
		endTimeText = (TextView) findViewById(R.id.end_time);
		addStartLayout = (LinearLayout) findViewById(R.id.add_start_time);
		editStartLayout = (LinearLayout) findViewById(R.id.edit_start_time);
		editEndLayout = (LinearLayout) findViewById(R.id.edit_end_time);
		selectTimeLayout = (SelectTimeLayout) findViewById(R.id.select_layout);
		endTimeSelector = (SelectScheduleTime) findViewById(R.id.end_layout);
		goalText = (TextView) findViewById(R.id.goal_text);
	}

	private void initTitleAndContent() {
		titleEdit = (EditText) findViewById(R.id.edit_title_text);
		contentEdit = (EditText) findViewById(R.id.edit_content_text);
		titleEdit.setOnFocusChangeListener(new FocusHidePickerListener(
				this));
		// In add mode title and content are still null, and TextView.setText(null) shows empty
		// text.
		titleEdit.setText(title);
		contentEdit.setOnFocusChangeListener(new FocusHidePopupListener(
				this));
		//记事内容
		contentEdit.setText(content);
	}
	/**初始化标题栏  **/
	private void initButtons() {
		//标题栏返回按钮
		Button  left =(Button) this.findViewById(R.id.back);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new SubmitClickListener(this));
		//标题栏保存按钮
		Button right =(Button) this.findViewById(R.id.title_right);
		right.setVisibility(View.VISIBLE);
		right.setText(R.string.add_save);
		right.setOnClickListener(new TitleCheckSaveListener(
				this));
	}

	/**
	 * repeatIndex must be valid for both selectrepeat and selectrepeatwhole, since it indexes each
	 * array.
	 */
	private void updateRepeatText() {
		this.repeatName = repeatOptions[repeatIndex];
		repeatButton.setText(repeatName+"重复");
		String[] repeatWhole = getResources().getStringArray(R.array.selectrepeatwhole);
		repeatModeText.setText(repeatWhole[repeatIndex]);
		
		
	}
	
	private void updateAvailableMode(int available) {
		ImageView availablemode = (ImageView) findViewById(R.id.available_mode);
		// The check reads the field this.available, not the parameter; onCreate passes the same
		// value, so both agree there.
		if(this.available ==0){
			availablemode.setImageResource(R.drawable.click_bg_off);
		}else{
			availablemode.setImageResource(R.drawable.click_bg_on);
		}
	}
	
	private void updateWholeMode(int wholeId) {
		ImageView wholemode = (ImageView) findViewById(R.id.whole_mode);
		
		 Logger.debug(TAG, "wholeId="+wholeId);
		// 0 shows the off image; every other value shows the on image.
		if(wholeId ==0){
			wholemode.setImageResource(R.drawable.click_bg_off);
			 Logger.debug(TAG, "1111111    listener");
		}else{
			wholemode.setImageResource(R.drawable.click_bg_on);
			 Logger.debug(TAG, "2222222    listener");
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 重复模式跳转
		if (requestCode == 1 && resultCode == 1) {
			if (data != null) {
				Bundle b = data.getExtras();
				String remindid = b.getString("repeatMode");
				// The repeat mode arrives as a string and is parsed to an int, so a non-numeric
				// value throws NumberFormatException.
				repeatIndex = Integer.parseInt(remindid);
				System.out.println("remindId " + repeatIndex);
				repeatName = repeatOptions[repeatIndex];
				repeatButton.setText(repeatName+CommonUtils.getStringRes(context,R.string.repeat));
				repeatModeText.setText(CommonUtils.getStringRes(context,R.string.repeat_blank)+repeatName);
				String[] repeatWhole = getResources().getStringArray(R.array.selectrepeatwhole);
				// This assignment replaces the text set two lines earlier, so the label comes from
				// the selectrepeatwhole array.
				repeatModeText.setText(repeatWhole[repeatIndex]);	
			}
		}
	}
	
	final void showExitDialog() {
		// The dialog must be shown before findViewById on it can find the buttons; each listener
		// receives the dialog so it can close it.
		final Dialog dialog = new ScheduleBackDialog(this,R.style.ScheduleExitDialog);
		dialog.show();
		TextView cancel=(TextView) dialog.findViewById(R.id.dialog_button_cancel);
		cancel.setOnClickListener(new DismissDialogListener(this,dialog));
		TextView submit=(TextView) dialog.findViewById(R.id.dialog_button_submit);
		submit.setOnClickListener(new DismissDialogFinishListener(this,dialog));	
	}
	
	private void showConfirmExitDialog() {
		final Dialog exitDialog = new ScheduleExitDialog(this,R.style.ScheduleExitDialog);
		exitDialog.show();
		TextView cancel=(TextView) exitDialog.findViewById(R.id.dialog_button_cancel);
		cancel.setOnClickListener(new CancelDialogListener(this,exitDialog));
		TextView submit=(TextView) exitDialog.findViewById(R.id.dialog_button_submit);
		submit.setOnClickListener(new TitleCheckDialogListener(this,exitDialog));	
	}
	private void showEmptyTitleDialog() {
		final Dialog emptyTitleDialog = new EmptyExitDialog(this,R.style.ScheduleExitDialog);
		emptyTitleDialog.show();
		TextView submit=(TextView) emptyTitleDialog.findViewById(R.id.dialog_empty_button_submit);
		submit.setOnClickListener(new CancelDialogOnlyListener(this,emptyTitleDialog));	
	}
	
	/**
	 *保存日程
	 */
	final void saveSchedule(){
		// A title that is empty after trimming opens the empty-title dialog and nothing is saved.
		if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
			showEmptyTitleDialog();
		}else{
			Calendar c = Calendar.getInstance();
			// Calendar months are 0-based, hence the -1; seconds and milliseconds keep the current
			// clock values, and the division by 1000 turns the result into seconds.
			c.set(startYear, startMonth - 1, startDay, startHour, startMinute);
			Date date = c.getTime();
			// 时间转为以秒为长度的long类型
			long startTimeMillis = date.getTime()/ 1000;
			//获得星期
			dayOfWeek = calendarHelper.getWeekday(startYear,
					 startMonth,startDay);
			// 全天日程固定为9:00
            if (wholeMode == 1) {
                startHour = 9;
                startMinute = 0;
            }
			// Hour and minute are not zero-padded, for example "9:0", and onCreate splits this
			// form on ":" when editing.
			String earlyStartTime =  Integer.toString(startHour)+":"+Integer.toString(startMinute);
            ScheduleEntity mScheduleEntity = new ScheduleEntity();
			mScheduleEntity.setEventId(goalIndex);
			mScheduleEntity.setRepeatType(repeatIndex);
			mScheduleEntity.setCalendarType(remindStartMode);
			Logger.debug(TAG,"scheduleStartMode"+remindStartMode);
			mScheduleEntity.setAddTime(startTimeMillis);
			mScheduleEntity.setTitle(titleEdit.getText().toString());
			mScheduleEntity.setMark(contentEdit.getText().toString());
			mScheduleEntity.setStartYear(startYear);
			mScheduleEntity.setStartMonth(startMonth);
			mScheduleEntity.setStartWeek(dayOfWeek);
			mScheduleEntity.setStartDay(startDay);
			mScheduleEntity.setStartTime(earlyStartTime);
			mScheduleEntity.setEarlyTime(early);
			mScheduleEntity.setAvailable(available);
			mScheduleEntity.setIsWholeDay(wholeMode);
			mScheduleEntity.setBirthdayId(-1);
			// With the reminder on, a 30-minute length is stored as 1800 seconds; with it off, 0
			// is stored.
			if(available ==1){
				mScheduleEntity.setEndInterval((int) (intervalMillis / 1000));
			}else{
				mScheduleEntity.setEndInterval(0);
			}
			
			//保存数据库
			AlarmScheduler schedule = new AlarmScheduler();
			//如果是修改提醒
			if(scheduleId>0){
				schedule.scheduleById(this, scheduleId);
				scheduleDao.updateSchedule(scheduleId, mScheduleEntity);
	            BirthdayUtil.markScheduleChanged(context);
				CommonUtils.showToastOnce(context,R.string.schedule_mofify_success);
				
			}else{//添加提醒
				// save returns the new id; a result not above zero skips the alarm below.
				scheduleId = scheduleDao.save(mScheduleEntity);
	            BirthdayUtil.markScheduleChanged(context);
			}
			// Closed on both paths; nothing in this activity uses the query object after this.
			scheduleDao.close();
			//启动提醒
			if(scheduleId>0){
				schedule.dispatchAlarm(this, scheduleId,repeatIndex,early,startYear,startMonth,dayOfWeek,
						startDay,startHour,startMinute,mScheduleEntity.getTitle());
			}
			// The launching Intent is reused as the result, carrying the start as "yyyy-MM-dd
			// HH:mm" with two spaces, padded by twoDigits.
			Intent data = getIntent();
			data.putExtra("startTime", startYear + "-" + LunarCalendar.twoDigits(startMonth) + "-" 
					+ LunarCalendar.twoDigits(startDay)+"  "+LunarCalendar.twoDigits(startHour)+":"+LunarCalendar.twoDigits(startMinute));
			// Result code 2 tells the caller a schedule was saved.
			this.setResult(2, data);
			this.finish();
		}
	}
	
	/** 
	 * 编辑日程显示开始时间 更新
	 */
	final void showStartTime(int startYear, int startMonth, int startDay,
			int startHour, int startMinute) {
		// 显示公历的时间。
		String dayofweek =  calendarHelper.getWeekdayName(startYear, startMonth , startDay);
		
		// solarToLunar takes day, month, year in that order; by the indexing here, [0] is the
		// lunar day, [1] the lunar month (both 1-based) and [3] a flag that adds the "闰" prefix
		// when non-zero.
		int[] lunar = LunarCalendar.solarToLunar(startDay, startMonth, startYear);
		String capital = LunarCalendar.lunarMonths[lunar[1]-1]+LunarCalendar.lunarDays[lunar[0]-1];
		if(lunar[3] != 0 ){			
			capital = "闰"+LunarCalendar.lunarMonths[lunar[1]-1]+LunarCalendar.lunarDays[lunar[0]-1];
		}
		String startTime = startYear + "-" + LunarCalendar.twoDigits(startMonth)+ "-" + LunarCalendar.twoDigits(startDay)+"  "+LunarCalendar.twoDigits(startHour)+":"+LunarCalendar.twoDigits(startMinute);
	
		startDateText.setText(startTime+"    "+capital+"   "+dayofweek);
	}
	
	/** 
	 * 添加日程的开始时间更新
	 */
	final void showAddStartTime(int startYear, int startMonth, int startDay,
			int startHour, int startMinute) {
		// 显示公历的时间。
		String dayofweek =  calendarHelper.getWeekdayName(startYear, startMonth , startDay);
		
		// Same lunar formatting as showStartTime, written to the add-mode start label instead.
		int[] lunar = LunarCalendar.solarToLunar(startDay, startMonth, startYear);

		String capital = LunarCalendar.lunarMonths[lunar[1]-1]+LunarCalendar.lunarDays[lunar[0]-1];
		if(lunar[3] != 0 ){			
			capital = "闰"+LunarCalendar.lunarMonths[lunar[1]-1]+LunarCalendar.lunarDays[lunar[0]-1];
		}
		
		String startTime = startYear + "-" + LunarCalendar.twoDigits(startMonth)+ "-" + LunarCalendar.twoDigits(startDay)+"  "+LunarCalendar.twoDigits(startHour)+":"+LunarCalendar.twoDigits(startMinute);
	
		TextView data = (TextView)findViewById(R.id.add_start_time_text);
		data.setText(startTime+"    "+capital+"   "+dayofweek);
	}
	
	
	/**
	 * 显示结束时间
	 */
	final void showEndTime(int endYear, int endMonth, int endDay,
			int endHour, int endMinute) {
		// 显示公历的时间。
		String dayofweek =  calendarHelper.getWeekdayName(endYear, endMonth , endDay);
		
		// The end time goes through the same lunar and weekday formatting as the start labels.
		int[] lunar = LunarCalendar.solarToLunar(endDay, endMonth, endYear);

		String capital = LunarCalendar.lunarMonths[lunar[1]-1]+LunarCalendar.lunarDays[lunar[0]-1];
		if(lunar[3] != 0 ){			
			capital = "闰"+LunarCalendar.lunarMonths[lunar[1]-1]+LunarCalendar.lunarDays[lunar[0]-1];
		}
		
		String endTime = endYear + "-" + LunarCalendar.twoDigits(endMonth)+ "-" + LunarCalendar.twoDigits(endDay)+"  "+LunarCalendar.twoDigits(endHour)+":"+LunarCalendar.twoDigits(endMinute);
	
		endTimeText.setText(endTime+"    "+capital+"   "+dayofweek);
	}
	/**
	 * Empty here; it is protected and has no body, so nothing happens when it is called on this
	 * class.
	 */
	protected void onSchedulePicked(int year, int month, int day, int hour,
			int minute, int second) {
	}
	
	
	//根据提醒开关切换时间布局
	final void updateTimeVisibility(int available) {
		 // Values other than 0 and 1 leave the visibility of all three layouts unchanged.
		 if (available == 0) {
			 addStartLayout.setVisibility(View.VISIBLE);
			 editStartLayout.setVisibility(View.GONE);
			 editEndLayout.setVisibility(View.GONE);

		} else if (available == 1) {
		    addStartLayout.setVisibility(View.GONE);
		    editStartLayout.setVisibility(View.VISIBLE);
		    editEndLayout.setVisibility(View.VISIBLE);

		}
	}
	/***
	 * Back button 退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the confirm dialog and consumes the key event; other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
