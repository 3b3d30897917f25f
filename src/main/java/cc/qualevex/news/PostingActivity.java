/*
 * Builds and submits a post made of text, a category and up to four pictures. Categories are first
 * read from a private preferences cache and then replaced by a server fetch, which re-caches them.
 * The grid shows the `pictures` list, which is a set of file paths followed by an "add" slot. The
 * publish button starts `UploadTask`, which uploads each picture in the background and collects
 * the returned URLs. `publish` then posts the text, category id and comma-joined URLs. The shared
 * `waitDialog` is created by the task and dismissed by whichever callback ends the flow.
 */
package cc.qualevex.news;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.net.HttpUploader;
import cc.qualevex.library.net.UploadException;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.widget.ConfirmDialog;
import cc.qualevex.library.widget.EmptyExitDialog;
import cc.qualevex.news.view.CustomGridView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonPostRequest;
import com.avos.avoscloud.AVUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖
 */
@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class PostingActivity extends BaseActivity implements AdapterView.OnItemClickListener
	{
		// View types reported by `PictureAdapter.getItemViewType`; the add type marks the trailing
		// "add" slot, and any other entry is a picture path.
		private static final int ITEM_TYPE_ADD=0;
		private static final int ITEM_TYPE_PICTURE=1;
		// Request codes passed to `startActivityForResult` and told apart in `onActivityResult`.
		public static final int REQUEST_ALBUM = 100;
		public static final int REQUEST_CAMERA = 101;
		public static final int REQUEST_VIEW_PICTURE = 102;
		static final String TAG = PostingActivity.class.getSimpleName();
		// Sentinel entry in `pictures` that stands for the add slot rather than a file; upload and
		// view-type checks skip it by equality.
		private static final String ADD_TAG = "add";
		// Private preferences file whose keys are category ids as strings and whose values are
		// category names.
		private static final String CATEGORY_PREF_NAME = "posting_category";
		private CustomGridView gridView;
		List<Category> categories;
		private EditText contentEditText;
		private DisplayImageOptions displayOptions;
		private ImageLoader imageLoader = ImageLoader.getInstance();
		// Picture file paths in grid order, ending with `ADD_TAG` while fewer than four pictures
		// are chosen; the adapter reads this list directly.
		private List<String> pictures;
		private PictureAdapter adapter;
		Button typeButton;
		// Position in `categories` sent as the category id; it stays 0 (the first category) until
		// the user picks one in `selectType`.
		int selectedCategoryIndex = 0;
		// Progress dialog created by each `UploadTask` and dismissed by the upload-failure path or
		// by the publish response and error callbacks.
		Dialog waitDialog;
		// File target handed to the camera app; the `REQUEST_CAMERA` result is read from this
		// field, not from the returned intent.
		Uri cameraUri;

		@Override
		protected void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				// Restores the camera target so a capture can still be added if the activity was
				// recreated while the camera was open.
				if(savedInstanceState != null){
					cameraUri = savedInstanceState.getParcelable("cameraUri");
				}
				if(!FoApp.isNetworkAvailable()){
					AppUtils.showToastResId(PostingActivity.this, R.string.network_error);
					finish();
				}
				final FoApp app = FoApp.getInstance();
				app.addActivity(this);
				setContentView(R.layout.posting_layout);
				categories = new ArrayList<PostingActivity.Category>();
				pictures = new ArrayList<String>();
				// The grid starts with only the add slot, so the first tap opens the pick dialog.
				pictures.add(ADD_TAG);
				adapter = new PictureAdapter(this);
				initTitleBar();
				initViews();
				// Runs after `initViews` has loaded the cached categories, so the cache is usable
				// at once and the server result replaces it later.
				requestCategories();
			}

		@Override
		protected void onSaveInstanceState(Bundle outState)
			{
				super.onSaveInstanceState(outState);
				// Keeps the pending camera file across recreation; see `onCreate`.
				outState.putParcelable("cameraUri", cameraUri);
			}

		private void initTitleBar()
			{
				TextView titleTextView = (TextView)findViewById(R.id.title_tv);
				Button rightButton = (Button)findViewById(R.id.right_btn);
				titleTextView.setText(R.string.fa_tie);
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setText(R.string.publish);
				rightButton.setOnClickListener(this::handleRightButton);
				findViewById(R.id.back_btn).setOnClickListener(this::onBackButtonClick);
			}

		private void initViews()
			{
				contentEditText = (EditText)findViewById(R.id.content_et);
				typeButton = (Button)findViewById(R.id.type_posting);

				gridView = (CustomGridView)findViewById(R.id.grid_view);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(this);
				// Fills `categories` from the preferences cache before any network reply arrives.
				loadCategories();
			}

		private void loadCategories()
			{
				SharedPreferences sp = getSharedPreferences(CATEGORY_PREF_NAME, MODE_PRIVATE);
				// All stored values are strings because `saveCategories` writes them only with
				// `putString`.
				Map<String, String> contents = (Map)sp.getAll();

				if(contents != null && contents.size() > 0)
					{
						// The `TreeMap` orders categories by numeric id; for example, keys "12"
						// and "3" come out as 3 then 12, whereas string order would put "12"
						// first.
						SortedMap<Integer, String> sets = new TreeMap<Integer, String>();
						Set<String> keys = contents.keySet();
						for(String key: keys)
							{
								String value = contents.get(key);
								// Relies on `saveCategories` writing only integer ids as keys.
								sets.put(Integer.parseInt(key), value);
							}
						Set<Integer> sortedKeys = sets.keySet();
						for(Integer key: sortedKeys)
							{
								String value = sets.get(key);
								categories.add(new Category(key, value));
							}
					}
			}

		private void saveCategories(List<Category> list)
			{
				// An empty or missing list leaves the previous cache in place rather than wiping
				// it.
				if(list == null || list.size() <= 0) return;
				SharedPreferences sp = getSharedPreferences(CATEGORY_PREF_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// Clearing first ensures that categories dropped by the server do not survive in
				// the cache.
				editor.clear();
				for(Category c: list)
					{
						String key = String.valueOf(c.id);
						editor.putString(key, c.name);
					}
				editor.commit();
			}

		private void requestCategories()
			{
				final String url = "http://api.example/api.php/Faxun/getreleasecategory";
				// Plain GET with no parameters; a status of 1 means the body holds a category
				// list.
				JsonPostRequest request = new JsonPostRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>()
					{

						@Override
						public void onResponse(JSONObject response)
							{
								if(response != null)
									{
										int status = response.optInt("status");
										if(status == 1)
											{
												categories.clear();
												String json = response.toString();
												Gson gson = new GsonBuilder().create();
												// Gson maps the whole response onto `Categories`,
												// whose `categories` field receives the JSON
												// "categories" array of id/name objects.
												Categories tmp = gson.fromJson(json, Categories.class);
												List<Category> list = tmp.categories;
												// Replaces the list in place, so
												// `selectedCategoryIndex` now points into the new
												// server order.
												categories.addAll(list);
												saveCategories(categories);
											}
									}

							}
					}, new Response.ErrorListener(){

							@Override
							public void onErrorResponse(VolleyError error)
								{}
						});
				FoApp.getInstance().addToRequestQueue(request);
			}

		private void publish(List<String> urls)
			{
				final AVUser user = AVUser.getCurrentUser();
				if(user == null){
					AppUtils.showToastResId(this, R.string.login_first_please);
				}else if(categories.isEmpty()){
					if(waitDialog != null){
						waitDialog.dismiss();
					}
					showTitleDialog(R.string.posting_error);
				}else{
					final String userObjId = user.getObjectId();
					String url = "http://api.example/api.php/Faxun/release";
					Map<String, String> params = new HashMap<String, String>();
					params.put("userObjId", userObjId);
					// The chosen index is resolved against the current list at publish time.
					params.put("tid", String.valueOf(categories.get(selectedCategoryIndex).id)); // tid为分类ID
					params.put("adderId", String.valueOf(-1));
					params.put("content", contentEditText.getText().toString());
					// Joins the URLs with commas and no trailing comma; for example, ["a","b"]
					// becomes "a,b", and no pictures gives an empty string.
					String content = "";
					int len = urls.size();
					int index = 0;
					for(String s: urls)
						{
							if(index == len -1)
								{
									content += s;
								}else{
									content += s + ",";
								}
							index ++;
						}
					params.put("img", content);
					Logger.debug(TAG, "release urls=" + content);
					
					JsonPostRequest request = new JsonPostRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>()
						{

							@Override
							public void onResponse(JSONObject response)
								{
									waitDialog.dismiss();
									if(response != null){
										int status = response.optInt("status");
										Logger.debug(TAG, "publish status=" + status);
										if(status == 1)
											{
												String json = response.toString();
												Logger.debug(TAG, "publish result=" + json);
												// The "msg" field carries the new post's id; the
												// success dialog and the reset happen only when it
												// is not -1.
												int infoId = response.optInt("msg");
												Logger.debug(TAG, "info id=" + infoId);
												if(infoId != -1){
													showPostSuccessDialog();
													// Clears the form so the user can post again from
													// the success dialog.
													resetPosting();
												}
											} else if(status == 0){
												AppUtils.showToastResId(PostingActivity.this, R.string.posting_error);
											}
									}
								}
						}, new Response.ErrorListener(){

								@Override
								public void onErrorResponse(VolleyError error)
									{
										waitDialog.dismiss();
										Logger.debug(TAG, "failed to publish, error:");
									}
							});
					FoApp.getInstance().addToRequestQueue(request);
				}
				
				
			}
		
		private void showTitleDialog(int resID){
			final Dialog dialog = new EmptyExitDialog(this, R.style.ScheduleExitDialog);
				dialog.show();
				dialog.setTitle(resID);
		}
		
		final void showPostSuccessDialog(){
			// Success prompt that can only be closed through its buttons: one keeps the cleared
			// form for another post, the other finishes the activity.
			final Dialog dialog = new ConfirmDialog(this, R.style.ScheduleExitDialog);
			dialog.show();
			((ConfirmDialog)dialog).setCancelMode(false);
			((ConfirmDialog)dialog).setMessage(R.string.posting_success);
			dialog.setCanceledOnTouchOutside(false);
			((ConfirmDialog)dialog).setPositiveButton(R.string.posting_again, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			((ConfirmDialog)dialog).setNegativeButton(R.string.back_main_page, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
			
		}
		
		final void resetPosting(){
			// 清除内容
			contentEditText.setText("");
			// 清除之前选择的图片
			pictures.clear();
			pictures.add(ADD_TAG);
			adapter.notifyDataSetChanged();
			// Deletes every file in the directory where camera captures are written, which removes
			// captures once the post succeeds; album picks are stored elsewhere and are left
			// alone.
			String filepath = FileUtils.getUserDirPath(PostingActivity.this, "/newsapp/news/picture/");
			File file = new File(filepath);
			File[] fs = file.listFiles();
			if(fs != null && fs.length >0){
				fs = file.listFiles();
				for(File f: fs)
					{
						f.delete();
					}
			}
		}
		
		// Picks a power-of-scale factor from the shorter side. For example, a 1000x800 image
		// (wider than tall) with a requested height of 200 gives round(800/200) = 4. An image
		// already within both limits keeps 1.
		public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
			// Raw height and width of image
			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;
			if (height > reqHeight || width > reqWidth) {
				if (width > height) {
					inSampleSize = Math.round((float)height / (float)reqHeight);
				} else {
					inSampleSize = Math.round((float)width / (float)reqWidth);
				} 
			}
			return inSampleSize;
		}

		// Two-pass decode: the first pass reads only the dimensions, and the second decodes with
		// the computed sample size to limit memory.
		public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {

			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With `inJustDecodeBounds` set, this returns no bitmap but fills `outWidth` and
			// `outHeight` for `calculateInSampleSize`.
			BitmapFactory.decodeFile(filePath, options);
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(filePath, options);
		}
		
		private void showPickDialog()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(PostingActivity.this);
				builder.setItems(R.array.select_album, new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog, int which)
							{
								Intent intent = null;
								// `which` follows the order of the `R.array.select_album` entries:
								// 0 opens the gallery, 1 opens the camera.
								switch(which)
									{
										case 0:
											// 相册
											intent = new Intent(Intent.ACTION_PICK);
											intent.setType("image/*");
											startActivityForResult(intent, REQUEST_ALBUM);
											break;
										case 1:
											// 相机
											intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
											String filepath = FileUtils.getUserDirPath(PostingActivity.this, "/newsapp/news/picture/");
											// A timestamped name gives each capture its own file
											// inside the directory that `resetPosting` clears.
											File file = new File(filepath + File.separator + System.currentTimeMillis() + ".jpg");
											cameraUri = Uri.fromFile(file);
											intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
											startActivityForResult(intent, REQUEST_CAMERA);
											break;
									}
							}
					});
				builder.create().show();
			}


		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
			{
				// Cancelled picks, captures or views leave the grid unchanged.
				if(resultCode == RESULT_CANCELED)
					{
						return;
					}
				if(requestCode == REQUEST_ALBUM && data != null)
					{
						Uri selectedImage = data.getData();
						if(selectedImage == null) return;
						
						// Resolves the gallery URI to a file path through the `MediaStore` DATA
						// column, because the grid and the uploader work with file paths.
						String[] filePathColumn = { MediaStore.Images.Media.DATA };

						Cursor cursor = getContentResolver().query(selectedImage,
								filePathColumn, null, null, null);
						cursor.moveToFirst();

						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						String picturePath = cursor.getString(columnIndex);
						cursor.close();
						if(picturePath == null) return;
						Logger.debug("uri", selectedImage.toString());
						Logger.debug("picturePath=", picturePath);
						// New pictures go just before the add slot. For example, ["p1","add"]
						// becomes ["p1","p2","add"]. At size 4 (three pictures plus the add slot)
						// the slot is removed and the fourth picture is appended, which caps the
						// grid at four.
						int len = pictures.size();
						if(len == 4)
							{
								pictures.remove(ADD_TAG);
								pictures.add(picturePath);
							}else{
								pictures.add(len - 1, picturePath);
							}
					}else if(requestCode == REQUEST_CAMERA){
						String path = cameraUri.getPath();
						Logger.debug(TAG, path);
						int len = pictures.size();
						if(len == 4)
							{
								pictures.remove(ADD_TAG);
								pictures.add(path);
							}else{
								pictures.add(len - 1, path);
							}
					}else if(requestCode == REQUEST_VIEW_PICTURE){
						// The viewer returns the path of a picture to drop; removing it always
						// leaves room, so the add slot is restored if it was gone.
						String path = data.getStringExtra("path");
						pictures.remove(path);
						if(!pictures.contains(ADD_TAG)){
							pictures.add(ADD_TAG);
						}
					}
				adapter.notifyDataSetChanged();
			}

		public void selectType(View view)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(PostingActivity.this);
				// `ArrayAdapter` labels rows with `Category.toString`, which is the name.
				ArrayAdapter<Category> arrayAdapter = new ArrayAdapter<PostingActivity.Category>(this, R.layout.posting_type_layout, R.id.text1, categories);
				builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
							{
								Category category = categories.get(which);
								typeButton.setText(category.name);
								selectedCategoryIndex = which;
							}
					});
				builder.create().show();
			}
		
		public void handleRightButton(View view){
			// Stops early when the login check fails; the check is done by `AppUtils`.
			if(!AppUtils.checkLogin(this)) return;
			if(!FoApp.isNetworkAvailable()){
				AppUtils.showToastResId(PostingActivity.this, R.string.network_error);
				return;
			}
			// Pictures are optional, but text is required before uploading starts.
			final int len = contentEditText.length();
			if(len > 0) {
				// The task constructor builds `waitDialog` on this thread, and `onPreExecute`
				// shows it.
				new UploadTask().execute();
			} else {
				AppUtils.showToastResId(this, R.string.enter_posting_content);
			}
		}
		
		public void onBackButtonClick(View view){
			finish();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				final int count = adapter.getCount();
				Logger.debug(TAG, "position=" + position + " count=" + count);
				// Picture cells open the viewer for that path; the add cell opens the album/camera
				// chooser.
				final int itemType = adapter.getItemViewType(position);
				if(itemType == ITEM_TYPE_PICTURE){
					String dir = (String)gridView.getItemAtPosition(position);
					if(!TextUtils.isEmpty(dir))
						{
							Intent intent = new Intent(PostingActivity.this, ViewBitmapActivity.class);
							intent.putExtra("path", dir);
							startActivityForResult(intent, REQUEST_VIEW_PICTURE);
						}
				} else {
					showPickDialog();
				}
			}

		// Holds one category; Gson fills `id` and `name` through the no-argument constructor.
		class Category
			{
				public int id;
				public String name;

				public Category()
					{}

				public Category(int id, String name)
					{
						this.id = id;
						this.name = name;
					}

				/**
				 * Returning the name is what the category picker displays.
				 */
				@Override
				public String toString()
					{
						return name;
					}
			}
		
	// Grid adapter over the outer `pictures` list; the two view types keep recycled add-slot and
	// picture cells apart.
	class PictureAdapter extends BaseAdapter
		{
			private LayoutInflater inflater;
			private int itemWidth;
			private int itemSize;
			class PictureHolder{
				ImageView imageView;
				
			}
			
			public PictureAdapter(Context context)
				{
					inflater = LayoutInflater.from(context);
					// Quarter of the screen width, used with `itemSize` as the decode target for
					// thumbnails.
					itemWidth = getResources().getDisplayMetrics().widthPixels / 4;
					itemSize = getResources().getDimensionPixelSize(R.dimen.news_posting_add_picture_width);
				}

			@Override
			public int getCount()
				{
					return pictures.size();
				}

			@Override
			public Object getItem(int position)
				{
					return pictures.get(position);
				}
			
			
			@Override
			public int getItemViewType(int position)
				{
					String path = (String)getItem(position);
					// The view type is chosen by comparing the entry with `ADD_TAG`.
					return path.equals(ADD_TAG) ? ITEM_TYPE_ADD : ITEM_TYPE_PICTURE;
				}

			@Override
			public int getViewTypeCount()
				{
					return 2;
				}

			@Override
			public long getItemId(int position)
				{
					return position;
				}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
				{
					PictureHolder holder = null;
					if(convertView == null) {
						// Inflating with the parent but not attaching lets the grid apply its own
						// layout params.
						convertView = inflater.inflate(R.layout.add_picture_layout, parent, false);
						holder = new PictureHolder();
						assert convertView != null;
						holder.imageView = (ImageView)convertView.findViewById(R.id.image_view);
						convertView.setTag(holder);
					} else {
						holder = (PictureHolder)convertView.getTag();
					}
					String path = pictures.get(position);
					Logger.debug(TAG, "path=" + path);
					Logger.debug(TAG, "holder.imageView.getWidth()=" + holder.imageView.getWidth());
					Logger.debug(TAG, "holder.imageView.getHeight()=" + holder.imageView.getHeight());
						// load picture
						final int type = getItemViewType(position);
						if(type == ITEM_TYPE_ADD){
							holder.imageView.setImageResource(R.drawable.add);
							holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						}else{
							holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							// Decodes a down-sampled bitmap from the file each time a picture cell
							// is bound.
							holder.imageView.setImageBitmap(decodeSampledBitmap(path, itemWidth, itemSize));
						}
					return convertView;
				}
		}
	
		// Runs picture uploads off the main thread, then hands the URLs to `publish` on the main
		// thread. A null result means an upload failed.
		class UploadTask extends AsyncTask<Void, Void, List<String>>
			{

				public UploadTask()
					{
						waitDialog = new Dialog(PostingActivity.this, R.style.WaitDialogStyle);
						waitDialog.setContentView(R.layout.progress_dialog);
						waitDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

						TextView tv = (TextView)waitDialog.findViewById(R.id.msg_tv);
						tv.setText(R.string.proccessing);
						waitDialog.setCanceledOnTouchOutside(false);
						// Cancelling the dialog, for example with back, cancels the task so that
						// `publish` is never reached.
						waitDialog.setOnCancelListener(new CancelListener());
					}

				/**
				 * Runs instead of `onPostExecute` after `cancel`, so no post is sent.
				 */
				@Override
				protected void onCancelled(List<String> result)
					{
						super.onCancelled(result);
						if(result != null)
							{
								result.clear();
							}
						AppUtils.showToastResId(PostingActivity.this, R.string.posting_cancel);
						Logger.debug(TAG, "user cancelled");
					}

				class CancelListener implements DialogInterface.OnCancelListener
					{

						@Override
						public void onCancel(DialogInterface dialog)
							{
								if(dialog != null)
									{
										dialog.dismiss();
									}
								// `true` interrupts the background thread, which can stop a
								// blocking upload.
								cancel(true);
							}

					}


				@Override
				protected void onPreExecute()
					{
						waitDialog.show();
					}

				/**
				 * Uploads pictures in list order, skipping the add slot. It expects each reply to
				 * contain a "results" object with an "ossurl" string. The first IO, upload or JSON
				 * error ends the loop and makes the method return null, so a post never goes out
				 * with only some of its pictures.
				 */
				List<String> uploadPictures(Void... params)
					{
						List<String> urls = new ArrayList<String>();
						boolean success = true;
						int len = pictures.size();
						for(int i = 0; i < len && success; i++)
							{
								String path = pictures.get(i);
								Logger.debug(TAG, "FileUploadTask path" + path);
								if(!path.equals(ADD_TAG))
									{
										// 有效记录
										String json = null;
										try
											{
												json = HttpUploader.uploadFile(new File(path), "http://api.example/api.php/Faxun/uploadfile", null);
												JSONObject jsonObject = new JSONObject(json);
												JSONObject root = jsonObject.getJSONObject("results");
												String url = root.getString("ossurl");
												urls.add(url);
												success = true;
											}
										catch(IOException e)
											{
												e.printStackTrace();
												success = false;
											}
										catch(UploadException e)
											{
												e.printStackTrace();
												success = false;
											}
										catch(JSONException e)
											{
												e.printStackTrace();
												success = false;
											}
									}
							}

						// With no pictures chosen, this returns an empty list, and the post is
						// sent with no images.
						return success ? urls : null;
					}

				@Override
				protected List<String> doInBackground(Void... params)
					{
						return uploadPictures(params);
					}
				
				/**
				 * Null means an upload failed: the dialog closes and an error is shown. Otherwise
				 * the dialog stays open until the publish request answers.
				 */
				protected void onUploadFinished(List<String> urls){
					if(urls == null){
						// 发帖失败
						if(waitDialog !=  null){
							waitDialog.dismiss();
						}
						showTitleDialog(R.string.posting_error);
					} else {
						publish(urls);
					}
				}

				@Override
				protected void onPostExecute(List<String> result)
					{
						onUploadFinished(result);
					}

			}
	
	// Gson target for the category response; only its "categories" array is read.
	class Categories
	{
		List<Category> categories;
	}
	
}
