/*
 * Runs the user profile screen and the backup and restore of the gong_pin offerings. Profile
 * values come from the "userInfo" intent extra and from the user stored in UserPrefs; handleClick
 * turns the phone and email bind/verify state into the matching ModifyVerifyActivity mode. Album
 * or camera results are sent on to a crop activity with a target file in photoPath. Backup runs
 * startBackup → fillGongPinTypes → BackupTask, which reads the gong_pin table and writes
 * gong_pin.txt into the fo_tang folder, then zips that folder and uploads it. Restore runs
 * startRestore → requestBackupFile; DownloadRequestCallBack.onSuccess then starts RestoreTask,
 * which unzips temp.zip, rebuilds the table and downloads each image.
 */
package cc.qualevex.falv;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.book.DownloadManager;
import cc.qualevex.book.DownloadService;
import cc.qualevex.falv.user.ModifyVerifyActivity;
import cc.qualevex.falv.user.popup.ModifyPasswordPopup;
import cc.qualevex.falv.view.ResetDialog;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.FalvEntity;
import cc.qualevex.falvsdk.user.LogoutApi;
import cc.qualevex.falvsdk.user.UserApi;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserInfoApi2;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.AvatarLoader;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.PicConstants;
import cc.qualevex.library.utils.UriUtils;
import cc.qualevex.library.utils.ZipUtils;
import cc.qualevex.library.widget.WaitDialog;
import cc.qualevex.view.CircleImageView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileActivity extends BaseActivity implements NetBroadcastReceiver.NetworkChangeListener {
    /**
     * Request codes only need to differ from one another, because onActivityResult picks its
     * branch by comparing against them.
     */
    private static final int REQUEST_ALBUM = 0x65;
    private static final int REQUEST_CROP = 0x66;
    public static final int REQUEST_CAMERA = 0x67;

    /**
     * Used only for the unbind-phone launch, so that a RESULT_OK coming back can clear hasMobile.
     */
    public static final int REQUEST_UNBIND_PHONE = 0xc7;
    static final String TAG = UserProfileActivity.class.getSimpleName();

    /**
     * Assigned in startRestore from DownloadService.
     */
    DownloadManager downloader;
    
    TextView nickNameTv;

    /**
     * refreshProfile sets these from the stored user, and handleClick reads them to choose between
     * bindPhone, verifyPhone and unbindPhone.
     */
    private boolean hasMobile;
    private boolean mobileVerified;
    private String mobileNumber;

    CircleImageView photoView;

    /**
     * Target file of the crop step, always <user dir>/xjkj/photo/<user_id>.png, set just before
     * the crop activity is started.
     */
    private String photoPath;
    /**
     * Saved in onSaveInstanceState and read back in onCreate, so the camera branch of
     * onActivityResult can still read its path after the activity is recreated.
     */
    Uri photoUri;
    String nickName;
    private TextView phoneNumberTv;
    private TextView phoneSummaryTv;

    private TextView emailTv;

    private TextView emailSummaryTv;

    /**
     * Email counterparts of the phone flags; they pick bindEmail, verifyEmail or unbindEmail in
     * handleClick.
     */
    private boolean hasEmail;

    private boolean emailVerified;

    private String email;

	private TextView levelTv;

	private Intent intent;

	/**
	 * Comes from the launch intent; it supplies the nickname label, the level label and the
	 * user_id sent with a nickname update, and is passed on to UserLevelActivity.
	 */
	private FalvEntity userInfo;

	private String userId;

	private ApiClient apiClient;

	Context context;
    
    /**
     * Registered for "photo_change_state" in onStart and unregistered in onDestroy; it is built
     * with a reference to this activity.
     */
    public BroadcastReceiver photoChangeReceiver = new PhotoChangeReceiver3(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
		setContentView(R.layout.user_profile);
        // Set before ApiClient and the other helpers receive it, because they all take this
        // context.
        context=this;

		apiClient = new ApiClient(context);
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
		}

		// Order matters: refreshProfile reads userInfo, which initFromIntent sets, and it writes
		// into the views that bindViews looks up.
		initFromIntent();
        bindViews();
        refreshProfile();        
    }
    /**
     * Refilled by fillGongPinTypes before each backup; BackupTask removes every type it finds in
     * the database, so what remains are the types with no stored row.
     */
    private List<Integer> gongPinTypes = new ArrayList<Integer>();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

	private void initFromIntent() {
		intent = getIntent();
		// The extra is required, since it is dereferenced on the very next statement.
		userInfo = (FalvEntity) intent.getSerializableExtra("userInfo");
		userId = intent.getStringExtra("userId");

		Logger.debug("userInfo", userInfo.toString());
		((TextView) findViewById(R.id.title_tv)).setText(R.string.user_info);
	}
    private void bindViews() {
    	photoView = (CircleImageView) findViewById(R.id.photo_view);
        nickNameTv = (TextView) findViewById(R.id.nick_name_tv);
        
        phoneNumberTv = (TextView) findViewById(R.id.phone_number_tv);
        phoneSummaryTv = (TextView) findViewById(R.id.phone_summary_tv);
        emailTv = (TextView) findViewById(R.id.email_tv);
        emailSummaryTv = (TextView) findViewById(R.id.email_summary_tv);
		levelTv = (TextView) findViewById(R.id.level_tv);
    }
    
    /**
     * Reads the stored UserEntity, writes it back through UserPrefs.saveUser, then derives the
     * phone and email flags and fills the labels from them.
     */
    final void refreshProfile(){
    	UserEntity currentUser = UserPrefs.getUser(this);
    	
    	currentUser.setEmail_verified(currentUser.getEmail_verified());
    	currentUser.setMobile_verified(currentUser.getMobile_verified());

    	UserPrefs.saveUser(this, currentUser);
		String avatar = UserPrefs.getAvatar(this);
		
    	if (currentUser != null) {
    		
    		// The nickName field comes from the stored falv user, but the label below shows
    		// userInfo's nickname.
    		if (UserPrefs.getFalvUser(context)!=null) nickName = UserPrefs.getFalvUser(context).getNick_name();

            String mobile = currentUser.getMobile();

            String email = currentUser.getEmail();

            // Only a verified value of exactly 1 counts as verified; 0 or any other number leaves
            // the phone or email unverified.
            hasMobile= !TextUtils.isEmpty(mobile);
            mobileVerified = currentUser.getMobile_verified() == 1;

            hasEmail= !TextUtils.isEmpty(email);
            emailVerified = currentUser.getEmail_verified() == 1;
            nickNameTv.setText(userInfo.getNick_name());
			levelTv.setText("Lv" + userInfo.getLevel());
            // mobileNumber is written only when a number exists, so an empty mobile keeps the
            // previous value.
            if(hasMobile)mobileNumber =mobile;
            Logger.debug(TAG, "initValues " +  hasMobile+"  "+mobileVerified+"  "+mobileNumber);
            Logger.debug(TAG, "currentUser===" + currentUser);
            // bind summary
            if (!hasMobile) { // not bind
                phoneSummaryTv.setText(R.string.unbind);
            } else if (!mobileVerified) { // bind but not verify
                phoneSummaryTv.setText(R.string.unvalid);
            } else { // bind and verified
                phoneSummaryTv.setText(null);
            }
            phoneNumberTv.setText(mobile);
            
            // Unlike the phone summary, the email summary is also hidden (GONE) once the email is
            // verified.
            if (!hasEmail) { // not bind
                emailSummaryTv.setText(R.string.unbind);
                emailSummaryTv.setVisibility(View.VISIBLE);
            } else if (!emailVerified) { // bind but not verify
                emailSummaryTv.setText(R.string.unvalid);
                emailSummaryTv.setVisibility(View.VISIBLE);
            } else { // bind and verified
                emailSummaryTv.setText(null);
                emailSummaryTv.setVisibility(View.GONE);
            }
            if(hasEmail)this.email = email;
            emailTv.setText(currentUser.getEmail());

            Logger.debug(TAG, "avater = " + avatar);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, "UserProfileActivity getUserInfo");

		fetchUserInfo();
        UserEntity currentUser = UserPrefs.getUser(this);
    	AvatarLoader.displayUserAvatar(context, currentUser, photoView);
    }   
    /**
     * Requests user info through UserInfoApi2; the result goes to a UserProfileUpdateCallback that
     * holds this activity.
     */
    private void loadUserFromServer(){
    	UserInfoApi2 userInfoApi = new UserInfoApi2(context);
    	userInfoApi.requestUserInfo(new UserProfileUpdateCallback(this));
    }

	/**
	 * Asks UserApi for user info; ProfileFetchCallback receives the reply together with this
	 * activity.
	 */
	final void fetchUserInfo() {
		UserApi userApi = new UserApi(context);
		userApi.getUserInfo(new ProfileFetchCallback(this));

	}
    /**
     * Takes a View so it can be bound as a click handler, and only starts the backup when FoApp
     * reports a network; otherwise it shows the no_network toast.
     */
    public void backup( final View view ) {
        if( FoApp.isNetworkAvailable() ) {
            startBackup();
        } else {
            AppUtils.showToastResId(this, R.string.no_network);
        }
    }
    /**
     * Same network guard as backup, but for the restore flow.
     */
    public void restore( final View view ) {
        if( FoApp.isNetworkAvailable() ) {
            startRestore();
        } else {
            AppUtils.showToastResId(this, R.string.no_network);
        }
    }
    
    /**
     * Starts the logout with a null callback and returns RESULT_OK right away, without waiting for
     * the server to reply.
     */
    public void logout( final View view ) {
    	LogoutApi logoutApi = new LogoutApi(this);
    	logoutApi.logout(null);
        setResult(RESULT_OK);
        finish();
    }
    public void onBackButtonClick(View view) {
        finish();
    }
    
    /**
     * Dispatches taps on the profile rows by view id.
     */
    public void handleClick(View view) {
    	Log.d(TAG, "handleClick");
        switch (view.getId()) {
          case R.id.photo_layout:
              showPhotoPicker();
              break;
            case R.id.nick_name_layout:
                // The nickname dialog opens filled with the current label text; the submit
                // listener is given the EditText and the dialog so it can read the text and close
                // the dialog.
                final ResetDialog mResetDialog = new ResetDialog(this, R.style.ScheduleExitDialog);
                mResetDialog.show();
                EditText showNickNameText = (EditText) mResetDialog.findViewById(R.id.show_nickname);
                showNickNameText.setText(nickNameTv.getText().toString());
                mResetDialog.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(this, mResetDialog));
                mResetDialog.findViewById(R.id.submit).setOnClickListener(new NickNameSaveClickListener(this, showNickNameText, mResetDialog));
                break;
          // Opens the password popup for the stored user, centred over the root view.
          case R.id.change_password_layout:            	
            	UserEntity currentUser = UserPrefs.getUser(this);
            	ModifyPasswordPopup modifyPasswordPopup = new ModifyPasswordPopup(context, currentUser);
            	modifyPasswordPopup.showAtLocation((View) findViewById(R.id.user_profile), Gravity.CENTER, 0, 0);
              break;
          case R.id.phone_number_layout:  
        	  currentUser = UserPrefs.getUser(this);            	
        	  Logger.debug(TAG, "phone_number_layout"+currentUser.toString());
        	  
              // No number leads to bindPhone, a number that is not verified leads to verifyPhone,
              // and a verified number leads to unbindPhone. Only unbindPhone waits for a result,
              // through REQUEST_UNBIND_PHONE.
              if (!hasMobile) {
            	  Intent modifyIntent = new Intent(context, ModifyVerifyActivity.class);
                    modifyIntent.putExtra("activity_type", "bindPhone");
                    modifyIntent.putExtra("phone", mobileNumber);
                    startActivity(modifyIntent);
              } else if (hasMobile && !mobileVerified) {
            	  
            	  Intent modifyIntent = new Intent(context, ModifyVerifyActivity.class);
                  modifyIntent.putExtra("activity_type", "verifyPhone");
                  modifyIntent.putExtra("phone", mobileNumber);
                  startActivity(modifyIntent);
              } else if(mobileVerified) {
                  Intent modifyIntent = new Intent(context, ModifyVerifyActivity.class);
                  modifyIntent.putExtra("activity_type", "unbindPhone");
                  modifyIntent.putExtra("phone", mobileNumber);
                  startActivityForResult(modifyIntent, REQUEST_UNBIND_PHONE);
              }
              break;
          case R.id.email_layout:
              Logger.debug(TAG, "email_layout" + hasEmail+"    "+emailVerified);
              // The same three-way choice as the phone row, but unbindEmail is started without
              // waiting for a result.
              if (!hasEmail) { // not bind
            	  
                  Intent modifyVerifyIntent = new Intent(context, ModifyVerifyActivity.class);
                  modifyVerifyIntent.putExtra("activity_type", "bindEmail");
                  modifyVerifyIntent.putExtra("email", email);
                  startActivity(modifyVerifyIntent);
              } else if (hasEmail && !emailVerified) { // bind but not verified
            	  Intent modifyIntent = new Intent(context, ModifyVerifyActivity.class);
                  modifyIntent.putExtra("activity_type", "verifyEmail");
                  modifyIntent.putExtra("email", email);
                  startActivity(modifyIntent);
              } else if(hasEmail && emailVerified) { // bind and verified
                  Intent modifyIntent = new Intent(this, ModifyVerifyActivity.class);
                  modifyIntent.putExtra("activity_type", "unbindEmail");
                  modifyIntent.putExtra("email", email);
                  startActivity(modifyIntent);
              }
              
              break;
          case R.id.level_layout:
        	  	// This reuses the intent field, so from here on it no longer refers to the intent
        	  	// that launched this activity.
        	  	intent=new Intent(context,UserLevelActivity.class);
        	  	intent.putExtra("userInfo", userInfo);
    			intent.putExtra("userId", userId);
        	  	startActivity(intent);
        	  	break;
        }
    }
    
	/**
	 * Builds {"user_id", "nick_name"} and POSTs it signed with the session token. When the token
	 * is empty nothing is sent and nothing is reported. Replies go to the NickNameResponseListener
	 * and NickNameErrorListener objects.
	 */
	final void updateNickName(String nickName) {
        JSONObject params = new JSONObject();
        try {

			params.put("user_id", userInfo.getUser_id());
            params.put("nick_name", nickName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        String accessToken = UserPrefs.getUser(context).getSession_token();
        if (accessToken.length()>0) {
			apiClient.sendSignedRequest(
                    Request.Method.POST,
					"http://api.example/ucenter/v1/user_info",params,
					accessToken,
                    new NickNameResponseListener(this),
                    new NickNameErrorListener(this));
		}
		
	}
    
    /**
     * Lists the items of R.array.select_album; AvatarPickerDialogListener handles the tapped item.
     */
    private void showPhotoPicker() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(R.array.select_album, new AvatarPickerDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (resultCode == RESULT_OK) {
            Logger.debug(TAG, "requestCode =onActivityResult"+requestCode);
            // For an album pick, the content Uri is turned into a file path, the photo folder is
            // created if needed, and the crop activity is started by explicit class name with that
            // path and the target file.
            if (requestCode == REQUEST_ALBUM) {
            	Uri uri = data.getData();
            	if (uri != null) {
					String ImgPath = UriUtils.getPath(context, uri);
					Logger.debug("uri", uri.toString());
					Logger.debug("picturePath=", ImgPath);
            		String picturePath = FileUtils.getUserDirPath(context, "/xjkj/photo/");
            		
        	        File dir = new File(picturePath);
        	        if (!dir.exists()) {
        	        	dir.mkdirs();
        	        }
            		UserEntity user = UserPrefs.getUser(this);
            		if (user == null) {
                        Log.e(TAG, "user was null");
                        return;
            		}
            		
					// Example: user_id "42" gives <user dir>/xjkj/photo/42.png, so each new avatar
					// overwrites the last one for that user.
					photoPath = picturePath + user.getUser_id() + ".png";
					// The crop size comes from dimension resources converted to pixels, so it
					// follows the screen density.
					int cropWidth = getResources().getDimensionPixelSize(R.dimen.photo_width);
					int cropHeight = getResources().getDimensionPixelSize(R.dimen.photo_height);
					Log.d(TAG,"width="+cropWidth+" height="+cropHeight);
					Intent cropIntent = new Intent();
					cropIntent.setClassName("cc.qualevex.falv", "cc.qualevex.fotang.CropImageActivity");
					cropIntent.putExtra("uri", ImgPath);
					cropIntent.putExtra("uri_type", "file");
					cropIntent.putExtra("crop_saved_path", photoPath);
					cropIntent.putExtra("save_org_path", false);
					cropIntent.putExtra("user_center", true);
					cropIntent.putExtra("crop_width", cropWidth);
					cropIntent.putExtra("crop_height", cropHeight);
					startActivityForResult(cropIntent, REQUEST_CROP);	
            	}
            } else if (requestCode == REQUEST_CAMERA) {
            	
        		// The camera image path is read from photoUri. Inside this branch the local
        		// photoPath holds only the folder, and the field this.photoPath receives the full
        		// target file.
        		String url = this.photoUri.getPath();
        		String photoPath = FileUtils.getUserDirPath(context,"/xjkj/photo/");
        	
        	        File dir = new File(photoPath);
        	        if (!dir.exists()) {
        	        	dir.mkdirs();
        	        }
            		UserEntity user = UserPrefs.getUser(this);
            		Log.e(TAG, "user was null"+user);
            		if (user == null) {
                        Log.e(TAG, "user was null");
                        return;
            		} else {
						int cropWidth = getResources().getDimensionPixelSize(R.dimen.photo_width);
						int cropHeight = getResources().getDimensionPixelSize(R.dimen.photo_height);
						Intent cropIntent = new Intent();
						cropIntent.putExtra("crop_width", cropWidth);
						cropIntent.putExtra("crop_height", cropHeight);
						this.photoPath = photoPath + user.getUser_id() + ".png";
						cropIntent.setClassName("cc.qualevex.falv", "cc.qualevex.fotang.CropImageActivity");
						cropIntent.putExtra("uri", url);
						cropIntent.putExtra("uri_type", "file");
						cropIntent.putExtra("crop_saved_path", this.photoPath);
						cropIntent.putExtra("save_org_path", false);
						cropIntent.putExtra("user_center", true);
						startActivityForResult(cropIntent, REQUEST_CROP);            		
            		}
            } else if (requestCode == REQUEST_CROP) {
            	 	Log.d(TAG,"mPhotoPath="+this.photoPath);
            } else if (requestCode == REQUEST_UNBIND_PHONE) {
				// After a successful unbind, the next phone-row tap opens bindPhone, until
				// refreshProfile runs again.
				hasMobile = false;
			Logger.debug(TAG, " UNBIND_PHONE_CODE + " + hasMobile);
			}
            
    	}
    	
    }

	@Override
	public void onNetworkChanged() {
	}
	
    @Override
    public void onStart() {
        super.onStart();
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
     * Shows the wait dialog and resets the expected type list before BackupTask begins on a
     * background thread; onBackupDone closes the dialog.
     */
    private void startBackup() {
        WaitDialog.showWaitDialog(this);

		fillGongPinTypes();
		new BackupTask().execute();
    }
	
    /**
     * Deletes only regular files; a missing path or a directory is left alone.
     */
    private void deleteLocalFile( final String filePath ) {
        final File file = new File(filePath);
        if( file.isFile() && file.exists() ) {
            file.delete();
        }
    }

    /**
     * Clearing first lets repeated backups start again from the full set of type ids that every
     * gong_pin.txt must list.
     */
    private void fillGongPinTypes() {
        gongPinTypes.clear();
        gongPinTypes.add(3);
        gongPinTypes.add(4);
        gongPinTypes.add(5);
        gongPinTypes.add(6);
        gongPinTypes.add(7);
        gongPinTypes.add(81);
        gongPinTypes.add(82);
        gongPinTypes.add(9);
        gongPinTypes.add(10);
        gongPinTypes.add(11);
        gongPinTypes.add(14);
        gongPinTypes.add(15);
        gongPinTypes.add(16);
        gongPinTypes.add(17);
        gongPinTypes.add(18);
        gongPinTypes.add(19);
    }

	/**
	 * Returns null when the fo_tang folder does not exist. Otherwise it zips the whole folder,
	 * including gong_pin.txt, into the temp folder.
	 */
	private String zipFoTangDir() {
        // 打包整个的fotang文件夹，包括gong_pin.txt
        String fotangDirPath = FileUtils.getUserDirPath(context, "/xjkj/fo_tang/");
        File dir = new File(fotangDirPath);
        if(!dir.exists()) {
        	return null;
        }
		String zipTempFilePath = FileUtils.getUserDirPath(context, "/xjkj/temp/");
		File tempDir = new File(zipTempFilePath);
		if (!tempDir.exists()) {
			tempDir.mkdirs();
        }
		// File drops a trailing separator, so a folder path ending in "/xjkj/fo_tang/" gives the
		// name "fo_tang" and the zip path <user dir>/xjkj/temp/fo_tang.zip.
		zipTempFilePath += new File(fotangDirPath).getName() + ".zip";

		Log.d(TAG, "srcDir=" + fotangDirPath);
		Log.d(TAG, "zipFileString=" + zipTempFilePath);
		ZipUtils.zipDirectory(fotangDirPath, zipTempFilePath);

        return zipTempFilePath;
    }
	    
    /**
     * queryAndUpload runs on a worker thread and onBackupDone runs on the UI thread with its
     * return value: the zip path, or null.
     */
    class BackupTask extends AsyncTask< Void, Void, String > {

        @Override
        protected String doInBackground( final Void... params ) {
            return queryAndUpload(params);
        }

        @Override
        protected void onPostExecute( final String result ) {
            onBackupDone(result);
        }

        protected String queryAndUpload( final Void... params ) {
            final DBHelper db = new DBHelper(UserProfileActivity.this);
            final String[] projection = new String[]{ "url", "type" };
            final Cursor data = db.query("gong_pin", projection);
            // 拼装为json
            final JSONObject json = new JSONObject();
            // Each row becomes a name→url entry, with the name taken from the type id. When two
            // rows share a type, the later row replaces the earlier one's url.
            while( data.moveToNext() ) {
                final String url = data.getString(0);
                final int type = data.getInt(1);           
                final String name = PicConstants.GongPinType.getGongPinName(type, true);
                try {
					json.put(name, url);
                } catch( JSONException e ) {
                    e.printStackTrace();
                }
                // Integer.valueOf makes this remove(Object); a plain int would call remove(index),
                // so type 3 would remove the fourth list element.
                gongPinTypes.remove(Integer.valueOf(type));
            }

            // 对于没有下载下来的宫品，url设为空
            for( Integer type : gongPinTypes ) {
                final String name = PicConstants.GongPinType.getGongPinName(type, true);
                try {
					json.put(name, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "json=" + json.toString());
            
            // 写到gong_pin.txt文件中
            String fotangDirPath = FileUtils.getUserDirPath(context, "/xjkj/fo_tang/");
            String gongPinFileString = fotangDirPath + "gong_pin.txt";
            // This runs off the UI thread, so the toast goes through showToastOnUiThread, and the
            // task returns null before anything is written.
            if (!FileUtils.isSdCardMounted()) {
				AppUtils.showToastOnUiThread(UserProfileActivity.this, "未检测到外部存储卡");
				return null;
			}
			File fotangDir = new File(fotangDirPath);
			if (!fotangDir.exists()) {
				fotangDir.mkdirs();
			}
			// The JSON is written inside fo_tang so that zipFoTangDir puts it in the archive.
			FileUtils.writeStringToFile(UserProfileActivity.this, gongPinFileString, json.toString());
            
            // 释放数据
            data.close();

            // 压缩之
			String zipFileString = zipFoTangDir();
			UserEntity user = UserPrefs.getUser(UserProfileActivity.this);
			if (user == null) {
                Log.e(TAG, "user was null");
                return null;
			}
            String userId = user.getUser_id();
            try {
                // Multipart upload with the user id as "userObjId" and the zip as "file". The
                // response body is only logged.
                HttpPost httppost = new HttpPost("http://api.example/api.php/Member/uploadbuddismbackup");
                File upFile = new File(zipFileString);
                Log.d(TAG,"zipFile="+zipFileString);
                MultipartEntity reqEntity = new MultipartEntity();
                reqEntity.addPart("userObjId", new StringBody(userId));
                reqEntity.addPart("file", new FileBody(upFile));
                HttpClient httpclient = new DefaultHttpClient();
                httppost.setEntity(reqEntity);
                HttpResponse response = httpclient.execute(httppost);
                Log.d(TAG,"response="+response);
                
                Log.d(TAG, EntityUtils.toString(response.getEntity()));
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                return null;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // The zip path is returned so onBackupDone can delete the local archive.
            return zipFileString;
        }

        /**
         * Deletes the uploaded zip when a path came back, then closes the wait dialog.
         */
        protected void onBackupDone(String file ) {
        	if (file != null) {
				deleteLocalFile(file); //上传成功后删除压缩文件
        	}

			WaitDialog.dismissWaitDialog();
            AppUtils.showToastResId(UserProfileActivity.this, R.string.backup_success);
        }
    }

	private void startRestore() {
		WaitDialog.showWaitDialog(this);
        // Keeps DownloadService's manager in downloader, then sends the backup request.
        downloader = DownloadService.getDownloadManager(getApplicationContext());
        requestBackupFile();
	}
    /**
     * restoreGongPin runs on a worker thread and returns 0 for success or -1 for failure;
     * onRestoreResult shows the matching toast.
     */
    class RestoreTask extends AsyncTask< String, Integer, Integer > {

        @Override
        protected Integer doInBackground( final String... params ) {
            return restoreGongPin(params);
        }

        @Override
        protected void onPostExecute( final Integer result ) {
            onRestoreResult(result);
        }

        protected Integer restoreGongPin( final String... params ) {
			// The archive must already be at <user dir>/xjkj/temp/temp.zip; it is unpacked over
			// the fo_tang folder.
			String zipFileString = FileUtils.getUserDirPath(context, "/xjkj/temp/") + "temp.zip";
			String fotangDir = FileUtils.getUserDirPath(context, "/xjkj/fo_tang/");
			ZipUtils.unzip(zipFileString, fotangDir);

			File backupFile = new File(zipFileString);

            String gongPinFileString = fotangDir + "gong_pin.txt";
            File gongPinFile = new File(gongPinFileString);
            int processResult = 0;
            // Without gong_pin.txt there is nothing to restore, so the zip is deleted and -1 is
            // returned before the table is touched.
            if (!gongPinFile.exists()) {
            	backupFile.delete();
            	return -1;
            }

			DBHelper dbHelper = new DBHelper(UserProfileActivity.this);
			String gongPinJsonString = FileUtils.readFileToString(gongPinFile.getAbsolutePath());
            // 恢复数据库
            Map<String, String> urls = new HashMap<String, String>();
            try {
                final JSONObject jsonObj = new JSONObject(gongPinJsonString);
                // The table is emptied only once the text has parsed, so a parse failure leaves it
                // as it was.
                dbHelper.delete("gong_pin", null, null);
                Iterator<String> it = jsonObj.keys();
                while( it.hasNext() ) {
                    String key = it.next();
                    String value = jsonObj.getString(key);
                    // getGongPinId maps the name back to a type id, the reverse of the
                    // getGongPinName call used during backup.
                    int type = PicConstants.GongPinType.getGongPinId(key);
                    ContentValues values = new ContentValues();
                    values.put("type", type);
                    values.put("url", value);
                    dbHelper.insert("gong_pin", values);
                	Logger.debug(TAG, "name="+key+"  url="+value+"  type="+type);
                    urls.put(key, value);
                }
            } catch( JSONException e ) {
                AppUtils.showToastOnUiThread(UserProfileActivity.this, "解析文件出错");
                e.printStackTrace();
                processResult=-1;
            }
            // 删除压缩文件和gong_pin.txt
            backupFile.delete();
            gongPinFile.delete();
            
			for (String key : urls.keySet()) {
				String value = urls.get(key);
            	Logger.debug(TAG, key+"--"+value);
				// An empty url marks a type that had no row at backup time, so there is nothing to
				// download.
				if (TextUtils.isEmpty(value)) {
					continue;
				}
				String gongPinDir = FileUtils.getUserDirPath(UserProfileActivity.this.context, "/xjkj/gong_pin/");
				new File(gongPinDir).mkdirs();
				// Keys come from the unpacked file, so any key whose path resolves outside the
				// gong_pin folder, such as "../x", is skipped.
				if (!isInsideDir(new File(gongPinDir), new File(gongPinDir + key + ".png"))) {
					continue;
				}
				
				byte[] imageData=null;
				try {
					// A failed download sets the result to -1, but the loop goes on with the
					// remaining keys.
					imageData = downloadBytes(value);
				} catch (Exception e) {
					e.printStackTrace();
					processResult=-1;
				}
				
				if (imageData != null) {
					// The bytes are decoded into a bitmap and saved as <user
					// dir>/xjkj/gong_pin/<key>.png.
					FileUtils.saveBitmapToFile(
							FileUtils.getUserDirPath(UserProfileActivity.this.context, "/xjkj/gong_pin/") + key + ".png",
							BitmapFactory.decodeByteArray(imageData, 0,	imageData.length));
				}
			}

            return processResult;
        }

        protected void onRestoreResult( final Integer result ) {
            WaitDialog.dismissWaitDialog();
            // Any negative result shows restore_failed; 0 shows restore_success.
            if( result < 0 ) {
                // 更新失败
                AppUtils.showToastResId(UserProfileActivity.this, R.string.restore_failed);
            } else {
                // 更新成功
                AppUtils.showToastResId(UserProfileActivity.this, R.string.restore_success);
            }
        }

    }    

    /**
     * xUtils download callback. Only onSuccess acts, by starting RestoreTask; the "" argument is
     * ignored by restoreGongPin. The other callbacks only log.
     */
    class DownloadRequestCallBack extends RequestCallBack<File> {

        @Override
        public void onStart() {
            Log.d(TAG, "DownloadRequestCallBack onStart");
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            Log.d(TAG, "DownloadRequestCallBack onLoading");
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            Log.d(TAG, "DownloadRequestCallBack onSuccess");
            new RestoreTask().execute("");
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            Log.d(TAG, "DownloadRequestCallBack onFailure");
        }

        @Override
        public void onCancelled() {
            Log.d(TAG, "DownloadRequestCallBack onCancelled");
        }
    }

    /**
     * 获取网络上byte[]
     */
    public byte[] downloadBytes(String imageUrl) throws Exception {
        // Sets a 5-second connect timeout for a GET and returns the body only on status 200,
        // otherwise null. Exceptions reach the caller, which counts them as a failure.
        URL url = new URL(imageUrl);
        HttpURLConnection httpUrl= (HttpURLConnection) url.openConnection();
        httpUrl.setConnectTimeout(5 * 1000);
        httpUrl.setRequestMethod("GET");
        InputStream inS=httpUrl.getInputStream();
        if(httpUrl.getResponseCode()==200){
           return readStream(inS);
       }
        return null;
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The added separator stops a sibling folder
     * from matching, so "/a/gong_pin2/x.png" does not pass for "/a/gong_pin". An IOException
     * returns false, which skips the entry.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes the input; the
     * caller owns nothing afterwards.
     */
    public static byte[] readStream(InputStream in) throws Exception {
        ByteArrayOutputStream outS = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while( ( len = in.read(buffer) ) != -1 ) {
            outS.write(buffer, 0, len);
        }
        outS.close();
        in.close();
        return outS.toByteArray();
    }
    
    private void requestBackupFile(){
		UserEntity user = UserPrefs.getUser(this);
		
		// The stored user's id is sent as both userObjId and buserObjId.
		String fileUrl="https://api.example/api.php/Member/getbuddismbackup?userObjId="+user.getUser_id()+"&buserObjId="+user.getUser_id();                
		// A Volley GET added to the app-wide queue; the reply goes to AvatarDownloadListener and
		// errors go to ProfileErrorListener, each holding this activity.
		JsonObjectRequest jpr = new JsonObjectRequest(
				Request.Method.GET,
				fileUrl,
				(JSONObject) null,
				new AvatarDownloadListener(this),
				new ProfileErrorListener(this)
				);
		
		FoApp.getInstance().addToRequestQueue(jpr);
    }   

    @Override
    protected void onPause() {
        super.onPause();                
    }
    
}
