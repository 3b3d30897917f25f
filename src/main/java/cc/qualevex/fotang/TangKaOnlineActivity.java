/*
 * Lets the user pick a tang ka image for the temple passed in the "source" and "number" extras,
 * either from five online category pages or from the camera or gallery. A ViewPager of
 * TangKaOnlineFragment pages and a group of five radio tabs stay in step through onCheckedChanged
 * and onPageSelected. The title bar's right button opens a camera-or-album menu, and camera and
 * gallery results go to CropImageActivity with save paths derived from the "pic_type" extra.
 * Results that come back under request code 1, from the search screen or the crop screen, are
 * passed on as this activity's own result before it closes.
 */
package cc.qualevex.fotang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.fotang.database.TempleEntity;
import cc.qualevex.fotang.fragment.TangKaOnlineFragment;
import cc.qualevex.library.indicator.PageIndicator;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.utils.PicConstants.GongPinType;
import cc.qualevex.library.utils.UriUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class TangKaOnlineActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener, NetBroadcastReceiver.NetworkChangeListener {
    static final String TAG = TangKaOnlineActivity.class.getSimpleName();
    /**
     * Page indices in tab order; TAB_COUNT must match the number of PAGE_ constants and the tabs
     * in the layout.
     */
    private static final int TAB_COUNT = 5;
    private static final int PAGE_SHANG_SHI = 0;
    private static final int PAGE_BEN_ZUN = 1;
    private static final int PAGE_HU_FA = 2;
    private static final int PAGE_KONG_XING = 3;
    private static final int PAGE_SHENG_RUI = 4;
    private static final int FIRST_PAGE = 0;
    /**
     * Request codes for the camera and gallery results; search and crop use 1 instead.
     */
    static final int REQUEST_CAMERA = 10;
    static final int REQUEST_GALLERY = 11;
    private static final int INVALID_PIC_TYPE = -1;
    /**
     * Picture type from the "pic_type" extra, or -1 when it is absent; forwarded to the search
     * screen.
     */
    int picType = INVALID_PIC_TYPE;
    Context context;
    private RadioButton shangShiTab;
    private RadioButton benZunTab;
    private RadioButton huFaTab;
    private RadioButton kongXingTab;
    private RadioButton shengRuiTab;
    private ViewPager viewPager;
    private int templeNumber;
    private TempleEntity source;
    /**
     * File uri of the camera photo, read when the camera result arrives.
     */
    Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tang_ka_online_layout);
        picType = getIntent().getIntExtra("pic_type", INVALID_PIC_TYPE);
        context = this;
        if (savedInstanceState != null) {
            // Restores the value saved in onSaveInstanceState; without it, a camera result
            // arriving after recreation would read a null uri.
            cameraUri = savedInstanceState.getParcelable("camera_uri");
        }
        initTitleBar();
        initTabs();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new TangKaPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(FIRST_PAGE);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // The pager does not save its own state, so after recreation it opens at the page set just
        // above.
        viewPager.setSaveEnabled(false);
        Logger.debug(TAG, "onViewCreated");
        Intent intent = getIntent();
        templeNumber = intent.getIntExtra("number", 0);
        source = (TempleEntity) (intent.getSerializableExtra("source"));
        PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(viewPager);
        // Page-change callbacks are registered through the indicator, which is bound to the pager.
        pageIndicator.setOnPageChangeListener(this);
    }

    private void initTitleBar() {
        TextView titleTV = (TextView) findViewById(R.id.title_tv);
        titleTV.setText(R.string.select_tang_ka);
        ImageView rightImage = (ImageView) findViewById(R.id.right_btn);
        rightImage.setVisibility(View.VISIBLE);
    }

    private void initTabs() {
        shangShiTab = (RadioButton) findViewById(R.id.tab_shang_shi);
        benZunTab = (RadioButton) findViewById(R.id.tab_ben_zun);
        huFaTab = (RadioButton) findViewById(R.id.tab_hu_fa);
        kongXingTab = (RadioButton) findViewById(R.id.tab_kong_xing);
        shengRuiTab = (RadioButton) findViewById(R.id.tab_sheng_rui);

        RadioGroup rgTangKaTabs = (RadioGroup) findViewById(R.id.tang_ka_tab_group);
        rgTangKaTabs.setOnCheckedChangeListener(this);
    }

    /**
     * Builds one TangKaOnlineFragment per page; FragmentPagerAdapter calls getItem only for pages
     * whose fragment the manager does not already hold.
     */
    private class TangKaPagerAdapter extends FragmentPagerAdapter {

        public TangKaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            Logger.debug(TAG, "Fragment getItem pos:" + position);
            TangKaOnlineFragment frag = new TangKaOnlineFragment();
            Bundle bundle = new Bundle();
            // Types start at 1: page 0 gets type 1, and page 4 (PAGE_SHENG_RUI) gets type 5.
            bundle.putInt("type", position+1);
            frag.setArguments(bundle);
            return frag;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Logger.debug(TAG, "Destroy position " + position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages never move or disappear, so the pager keeps its fragments when the data set is
            // reported as changed.
            return PagerAdapter.POSITION_UNCHANGED;
        }

    }

    /**
     * Opens the search screen with the same picture type, temple and number; its OK result comes
     * back under request code 1 and is forwarded in onActivityResult.
     */
    public void onSearch(View view) {
        Intent intent = new Intent(this, TangKaOnlineSearchActivity.class);
        intent.putExtra("pic_type", picType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("source", source);
        intent.putExtra("number", templeNumber);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);

    }

    /**
     * The method will be invoked whenever change the selection of Tab Page.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger.debug(TAG, "onCheckedChanged checkedId=" + checkedId);
        // Each tab maps to one page constant; an unknown id leaves the page unchanged.
        if (checkedId == R.id.tab_shang_shi) {
            viewPager.setCurrentItem(PAGE_SHANG_SHI);
        } else if (checkedId == R.id.tab_ben_zun) {
            viewPager.setCurrentItem(PAGE_BEN_ZUN);
        } else if (checkedId == R.id.tab_hu_fa) {
            viewPager.setCurrentItem(PAGE_HU_FA);
        } else if (checkedId == R.id.tab_kong_xing) {
            viewPager.setCurrentItem(PAGE_KONG_XING);
        } else if (checkedId == R.id.tab_sheng_rui) {
            viewPager.setCurrentItem(PAGE_SHENG_RUI);
        }

    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user begins, dragging, when the pager is
     * automatically settling to the current page, or when it is fully stopped/idle.
     * 
     * @param state The new scroll state. One of SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING or SCROLL_STATE_SETTLING.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * This method will be invoked when the current page is scrolled, either as part of a programmatically initiated
     * smooth scroll or a user initiated touch scroll.
     * 
     * @param position Position index of the first page currently being displayed. Page position+1 will be visible if
     *            positionOffset is nonzero.
     * @param positionOffset Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /** This method will be invoked when a new page becomes selected. Animation is not necessarily complete. */
    @Override
    public void onPageSelected(int position) {
        Logger.debug(TAG, "onPageSelected position=" + position);
        // Checks the tab for the newly shown page; setChecked on a button that is already checked
        // changes nothing, so a tab tap that moves the pager does not fire the tab listener again.
        switch (position) {
            case PAGE_SHANG_SHI:
                shangShiTab.setChecked(true);
                break;
            case PAGE_BEN_ZUN:
                benZunTab.setChecked(true);
                break;
            case PAGE_HU_FA:
                huFaTab.setChecked(true);
                break;
            case PAGE_KONG_XING:
                kongXingTab.setChecked(true);
                break;
            case PAGE_SHENG_RUI:
                shengRuiTab.setChecked(true);
                break;
            default:
                break;
        }
    }

    public void onBackButtonClick(View view) {
        finish();
    }

    public void handleRightButton(View view) {
        final Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The menu items come from the select_album array, and the choice is handled by
        // TangKaPickImageListener, which receives this activity.
        builder.setItems(R.array.select_album, new TangKaPickImageListener(this));
        dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera uri so that onCreate can restore it if the activity is recreated while
        // the camera app is in front.
        outState.putParcelable("camera_uri", cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The search screen and the crop screen both return under code 1; their data is
                // forwarded as this screen's result, and the screen closes.
                case 1:
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
                case REQUEST_CAMERA: {
                    String uriType = "file";
                    // The photo is read from cameraUri rather than from data, so the uri must be
                    // set before the camera is launched.
                    String uri = cameraUri.getPath();
                    startCrop(uriType, uri);
                    break;
                }
                case REQUEST_GALLERY:
                    // The gallery returns a content uri, which UriUtils turns into a file path;
                    // when the intent carries no uri, nothing is cropped.
                    Uri selectedImageUri = data.getData();
                    String uriType = "file";
                    String uri = null;
                    if (null != selectedImageUri) {
                        uri = UriUtils.getPath(context, selectedImageUri);
                        Logger.debug("uri",  selectedImageUri.toString());
                        Logger.debug("picturePath=", uri);
                        startCrop(uriType, uri);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Start Crop Activity
     * 
     * @param uriType type of the given uri
     * @param uri Uri data
     */
    public void startCrop(String uriType, String uri) {
        Intent intent1;
        // The picture type is read again from the launching intent, with -1 when absent, and it
        // chooses the file names below.
        int pictureType = getIntent().getIntExtra("pic_type", INVALID_PIC_TYPE);
        // Both images are saved in the /xjkj/fo_tang_temp/ folder under the user directory.
        String thumbnailPath = FileUtils.getUserDirPath(context, "/xjkj/fo_tang_temp/");
        String saveThumbnailName = GongPinType.getTangKaThumbnailKey(pictureType) + ".png";
        String orgImageFileName = GongPinType.getTangKaKey(pictureType) + ".png";
        intent1 = new Intent(this, CropImageActivity.class);
		intent1.putExtra("number", templeNumber);
		Bundle bundle = new Bundle();
		bundle.putSerializable("source", source);
		intent1.putExtras(bundle);
        intent1.putExtra("uri", uri);
        intent1.putExtra("uri_type", uriType);
        // Each save path is that folder, then the key for this picture type, then .png, one for
        // the full image and one for the cropped thumbnail.
        intent1.putExtra("org_saved_path", thumbnailPath + orgImageFileName);
        intent1.putExtra("crop_saved_path", thumbnailPath + saveThumbnailName);
        intent1.putExtra("save_org_path", true);
        // Request code 1 ties the crop result to the forwarding case in onActivityResult.
        startActivityForResult(intent1, 1);

        Log.d(TAG, "orgName=" + orgImageFileName);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd    hh:mm:ss");

        df.format(new Date());

    }

    @Override
    public void onNetworkChanged() {
        int netType = NetworkUtils.getNetworkType(this);
        // A network type of 0 is printed as a network error; any other value is printed as
        // connected.
        if (netType == 0) {
            System.out.println("net error");
        } else {
            System.out.println("net ok");
        }

    }
}
