/*
 * Shows a pull-to-refresh grid of remote images, fetched ten at a time from the "buddhism" table
 * through AVQuery, and lets the user pick one of them or a photo from the local album for
 * cropping. onCreate builds the grid and adapter, shows the loading view and requests the first
 * page. loadItems fills the shared items list, which the inner ImageAdapter reads directly, so
 * every change to that list must be followed by notifyDataSetChanged. Both a grid tap and an album
 * pick lead to cropImage, which starts CropImageActivity under request code 1. When that returns
 * OK, its result intent is passed back to this screen's caller and the screen finishes.
 */
package cc.qualevex.fotang;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.PicConstants;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.UriUtils;
import cc.qualevex.library.utils.AppUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own grid click listener, network change listener and pull-to-refresh listener, so
 * onCreate wires all three to this same instance.
 */
@SuppressLint("NewApi")
public class TangKaOnlineActivity_o extends BaseActivity implements OnItemClickListener, NetBroadcastReceiver.NetworkChangeListener, PullToRefreshBase.OnRefreshListener2<GridView> {

    /**
     * {@link Log} TAG
     */
    static final String TAG = TangKaOnlineActivity_o.class.getSimpleName();

    /**
     * The request code to get an image from local album.
     */
    private static final int REQUEST_ALBUM_PICK = 10;


    /**
     * Shared by every grid cell: one default drawable is shown while loading, for an empty URL and
     * on failure, and bitmaps are decoded as RGB_565 and cached in memory and on disk.
     */
    private DisplayImageOptions imageOptions;

    PullToRefreshGridView gridView;
    /**
     * Backing data for the grid, indexed by position in ImageAdapter and onItemClick; loadItems
     * replaces it on pull-down and appends to it otherwise.
     */
    List<TangKaItem> items;

    /**
     * 图片地址
     */
    Uri imageUri;

    View loadingLayout;
    View errorLayout;
    ImageAdapter adapter;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Set from the "pic_type" extra in onCreate, -1 when absent; cropImage reads that extra again
     * into a local variable instead of using this field.
     */
    int picType = -1;

    /**
     * Created on the thread that runs field initialisers, the UI thread, and used to delay
     * revealing the grid after a load.
     */
    private Handler handler = new Handler();

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pull-down restarts from the first record: loadItems(true) uses skip 0 and clears the
        // list before adding the new page.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        loadItems(true);        
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pull-up asks for the next page: loadItems(false) skips as many records as the adapter
        // already holds and appends the results.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        loadItems(false);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tang_ka_online_layout_o);

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.select_tang_ka_default)
                .showImageForEmptyUri(R.drawable.select_tang_ka_default)
                .showImageOnFail(R.drawable.select_tang_ka_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565) // 使用RGB_565会比使用ARGB_8888少消耗2倍的内存
                .build();
        // Read before the views are set up; -1 when the launching intent carries no pic_type.
        picType = getIntent().getIntExtra("pic_type", -1);

        items = new ArrayList<TangKaItem>();
        setupTitleBar();

        gridView = (PullToRefreshGridView)findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        adapter = new ImageAdapter(this);

        gridView.setAdapter(adapter);
        gridView.setOnRefreshListener(this);
        // Mode.BOTH enables both pull directions, so either refresh callback above can fire.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);

        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);

        // A tap on the error view shows the spinner again and retries with loadItems(false), which
        // skips however many items are already loaded; after a failed first load that is zero.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingState(true, false);
                loadItems(false);
            }
        });

        // The spinner stays up until the first loadItems callback either reveals the grid or shows
        // the error view.
        showLoadingState(true, false);

        loadItems(false);     
    }
    
    /**
     * Three-way switch between spinner, error view and grid. An error takes precedence over
     * loading. Loading shows only the spinner. Otherwise the grid is revealed 300 ms later through
     * the handler.
     */
    private void showLoadingState(boolean loading, boolean show_error) {
        if (show_error) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            if (loading) {
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
            } else {
                // The delay of 300 ms applies only to the success path; the loading and error
                // states are applied immediately.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                    }
                }, 300);        
            }
        }
    }

    private void setupTitleBar() {
        TextView title = (TextView)findViewById(R.id.title_tv);
        // The title and the right button come from the title bar in this layout; the right button
        // is relabelled as the album entry and made visible.
        title.setText(R.string.select_tang_ka);
        Button btn = (Button)findViewById(R.id.right_btn);
        btn.setVisibility(View.VISIBLE);
        btn.setText(R.string.album);
    }

    /**
     * On back button clicked.
     */
    public void onBackButtonClick(View v) {
        finish();
    }

    /**
     * On right button clicked.
     */
    public void handleRightButton(View v) {
        // Shows a list dialog built from the select_album array. Only the first entry (which == 0)
        // acts: it opens a system image picker, whose result comes back to onActivityResult under
        // REQUEST_ALBUM_PICK.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setItems(R.array.select_album, new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
               if (which == 0) {
                   Intent intent = new Intent(Intent.ACTION_PICK);
                   intent.setType("image/*");
                   startActivityForResult(intent, REQUEST_ALBUM_PICK);
               }
           }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }       

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
            // Request code 1 is the crop screen started by cropImage. Its result intent is handed
            // unchanged to whoever started this activity, and then this screen closes.
            case 1:{
                setResult(RESULT_OK, data);
                finish();
            }
            break;

            case REQUEST_ALBUM_PICK:
                // For an album pick, the returned content URI is converted to a file path by
                // UriUtils, and that path is cropped as a "file" source.
                imageUri = data.getData();
                cropImage("file", UriUtils.getPath(this, imageUri));
                break;
            default:
                break;
            }
        }
    }

    /**
     * Crop an image.
     * @param url The url of the image.
     * @param uriType The type of the uri, network or file.
     */
    public void cropImage(String uriType, String url) {
        // Both output files go into one temporary directory, and their names come from the
        // pic_type keys. The same picture type therefore always reuses the same two PNG names: one
        // for the full image and one for the thumbnail-keyed crop.
        int picType = getIntent().getIntExtra("pic_type", -1);
        String orgDir = FileUtils.getDirPath(this, "/xjkj/fo_tang_temp/");
        String cropFileName = PicConstants.GongPinType.getTangKaThumbnailKey(picType) + ".png";
        String orgFileName = PicConstants.GongPinType.getTangKaKey(picType) + ".png";
        Intent cropIntent = new Intent(this, CropImageActivity.class);
        cropIntent.putExtra("uri", url);
        cropIntent.putExtra("uri_type", uriType);
        cropIntent.putExtra("org_saved_path", orgDir + orgFileName);
        cropIntent.putExtra("crop_saved_path", orgDir + cropFileName);
        cropIntent.putExtra("save_org_path", true);
        // Request code 1 matches the case that forwards the crop result in onActivityResult.
        startActivityForResult(cropIntent, 1);
    }


    @Override
    public void onNetworkChanged() {
        // Only prints to standard output, treating a network type of 0 as no connection; nothing
        // is reloaded when connectivity changes.
        if (NetworkUtils.getNetworkType(this) == 0) {
            System.out.println("net error");
        } else {
            System.out.println("net ok");
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes items directly, which is the same order that ImageAdapter renders.
        TangKaItem ka = items.get(position);
        Log.d(TAG, "ka.url=" + ka.url);
        // Remote picks are cropped with "http" as the uri type and the URL built in loadItems.
        cropImage("http", ka.url);
    }

    /**
     * Queries up to ten records of type 1, sorted by "sort" ascending. With drag_down true it
     * starts at skip 0 and replaces the list; otherwise it skips adapter.getCount() and appends.
     * For example, with 20 items shown, a pull-up asks for records 20 to 29. On success the
     * refresh indicator is completed and the grid is revealed even when the page is empty.
     */
    private void loadItems(final boolean drag_down) {
        AVQuery<AVObject> query = new AVQuery<AVObject>("buddhism");
        query.setLimit(10);
        query.setSkip(drag_down ? 0 : adapter.getCount());
        query.whereEqualTo("type", 1);
        query.orderByAscending("sort");
        query.findInBackground(new FindCallback<AVObject>() {
            public void done(List<AVObject> avObjects, AVException e) {
                if (e == null) {
                    gridView.onRefreshComplete();
                    showLoadingState(false, false);
                    // A null or empty page leaves the list untouched, so pulling up past the last
                    // record only ends the refresh.
                    if (avObjects != null && avObjects.size() > 0) {
                        // The page is built into a temporary list first, so a pull-down clears the
                        // old items only after every record of the new page has been read.
                        List<TangKaItem> tmp_items = new ArrayList<TangKaItem>();
                        TangKaItem item = null;
                        for (AVObject avObject : avObjects) {
                            item = new TangKaItem();
                            item.id = avObject.getInt("id");
                            item.type = avObject.getInt("type");
                            item.name = avObject.getString("name");
                            item.path = avObject.getString("path");
                            String avosUrl = avObject.getString("avos_url");
                            // The stored URL is avos_url with a fixed suffix appended; the grid
                            // displays this URL and cropImage receives it.
                            item.url = avosUrl + "!singleton";

                            tmp_items.add(item);
                        }
                        if (drag_down)  items.clear();
                        items.addAll(tmp_items);
                        adapter.notifyDataSetChanged();
                    } 
                } else {
                    e.printStackTrace();
                    // On failure, a pull-down keeps the current grid and shows a toast, while a
                    // first load, retry or pull-up replaces the screen with the error view.
                    if (drag_down) {                        
                        gridView.onRefreshComplete();
                        AppUtils.showToastResId(TangKaOnlineActivity_o.this, R.string.fetching_failed);
                    } else {
                        showLoadingState(false, true);   
                    }
                }

            }
        });
        
    }


    /**
     * Holder for one fetched record; url drives both display and cropping, and the other fields
     * appear only in toString.
     */
    class TangKaItem {
        public int id;
        public int type;
        public String name;
        public String path;
        public String url;

        @Override
        public String toString() {
            return "id=" + id + " name=" + name + " path=" + path + " url=" + url;
        }
    }

    /**
     * Reads the outer items list rather than a copy, so its count and rows always reflect that
     * list as of the last notifyDataSetChanged.
     */
    class ImageAdapter extends BaseAdapter {
        
        private LayoutInflater inflater;
        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids refer to slots and not to records once a
            // pull-down replaces the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated only when no recycled view is supplied; the ViewHolder kept
            // in the tag avoids repeating findViewById on reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                assert convertView != null;
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TangKaItem node = items.get(position);
            // Loads asynchronously with the shared options, so the default drawable shows until
            // the image arrives or fails.
            imageLoader.displayImage(node.url, holder.image, imageOptions, null, null);
            return convertView;
        }
    }

    /**
     * Holds the image view of one grid cell, stored in that cell's tag.
     */
    class ViewHolder {
        ImageView image;
    }

    
}
