/*
 * Shows one group's details, passed in by the starting intent, and lets the user follow or
 * unfollow it. onCreate reads the serialized GroupFirstEntity and the isAttention flag and binds
 * the views; the button then picks follow or unfollow from isAttention and sends a request signed
 * with the user's session token, and a signed-out user goes to the login check instead. Results
 * come back through listener objects that receive this activity, and onBackButtonClick returns the
 * current isAttention to the caller.
 */
package cc.qualevex.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.group.entity.GroupFirstEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class GroupIntroduceActivity extends BaseActivity implements
        View.OnClickListener {

    static String TAG = GroupIntroduceActivity.class.getSimpleName();

    private Context context;
    private ImageView groupImage;
    private TextView titleView;
    private TextView attentionTimesView;
    private TextView articleTimesView;
    private TextView introduceView;
    private UserEntity currentUser;

    private DisplayImageOptions displayOptions;
    private GroupFirstEntity groupEntity;
    private LinearLayout cancelLayout;
    ImageView cancelButton;
    private String sessionToken = null;
    private String userId = "";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 1 means the user follows the group; it comes from the intent with a default of 0 and picks
     * both the button image and the action.
     */
    int isAttention = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_introduce_layout);
        context = this;
        // RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory; EXIF orientation is
        // applied and images are cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Null when the extra is missing; bindGroupData and onClick both check for that before
        // touching it.
        groupEntity = (GroupFirstEntity) getIntent().getSerializableExtra(
                "GroupFirstEntity");
        isAttention = getIntent().getIntExtra("isAttention", 0);

        Logger.debug(TAG, "isAttention GroupIntroduceActivity " + isAttention);
        initViews();
        bindGroupData();
        currentUser = UserPrefs.getUser(context);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.group_detail);
        groupImage = (ImageView) findViewById(R.id.group_item_image);
        titleView = (TextView) findViewById(R.id.group_title);
        attentionTimesView = (TextView) findViewById(R.id.attention_times);
        articleTimesView = (TextView) findViewById(R.id.article_times);
        introduceView = (TextView) findViewById(R.id.introduce_text);
        cancelButton = (ImageView) findViewById(R.id.group_cancel_btn);
        cancelButton.setOnClickListener(this);
        cancelLayout = (LinearLayout) findViewById(R.id.group_cancel_layout);
    }

    private void bindGroupData() {
        if (null != groupEntity) {
            imageLoader.displayImage(groupEntity.getImage(), groupImage, displayOptions,
                    null);
            titleView.setText(groupEntity.getTitle());
            // Concatenating with an empty string turns the count into text, because setText with
            // an int would look it up as a string resource id.
            attentionTimesView.setText("" + groupEntity.getFollowers());
            articleTimesView.setText("" + groupEntity.getThread_count());
            introduceView.setText(groupEntity.getRule());
            Logger.debug(TAG, "initView groupFirstEntity= "
                    + groupEntity.getIs_followed());

            // A followed group shows the cancel image and any other value shows the add image.
            if ( isAttention == 1) {
                cancelButton
                        .setImageResource(R.drawable.group_cancel_button);
            } else {
                cancelButton
                        .setImageResource(R.drawable.group_add_button);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.group_cancel_btn && null != groupEntity) {
            currentUser = UserPrefs.getUser(context);
            // The image set here matches the current isAttention rather than the new state; any
            // change after the request is left to the response listeners.
            if ( isAttention == 1) {
                cancelButton
                        .setImageResource(R.drawable.group_cancel_button);
                unfollowGroup(context, currentUser, groupEntity.getId());
            } else {
                cancelButton
                        .setImageResource(R.drawable.group_add_button);
                followGroup(context, currentUser, groupEntity.getId());
            }
        }
    }

    /**
     * Caches userId and sessionToken in the fields, sends user_id in the body with method 1, and
     * appends the group id to the following path.
     */
    private void followGroup(final Context context, UserEntity currentUser,
            final int groupId) {
        if (null != currentUser
                && currentUser.getSession_token().length() > 0) {
            userId = currentUser.getUser_id();
            sessionToken = currentUser.getSession_token();
            JSONObject postJson = new JSONObject();
            try {
                postJson.put("user_id", userId);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            String url = ("https://api.example/bbs/v1/following_group/" + groupId);
            ApiClient client = new ApiClient(context);
            client.sendSignedRequest(1, url, postJson,
                    sessionToken,
                    new AttentionResponseListener(this, context),
                    new AddAttentionErrorListener(this));
        } else {
            CommonUtils.ensureLoggedIn(context);
        }

    }

    /**
     * Works like followGroup but keeps userId and sessionToken in locals, so the fields stay as
     * they were.
     */
    public void unfollowGroup(final Context context, UserEntity currentUser,
            final int groupId) {
        if (null != currentUser && currentUser.getSession_token().length() > 0) {
            final String userId = currentUser.getUser_id();
            String sessionToken = currentUser.getSession_token();
            JSONObject postJson = new JSONObject();
            try {
                postJson.put("user_id", currentUser.getUser_id());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            String url = ("https://api.example/bbs/v1/unfollowing_group/" + groupId);
            ApiClient client = new ApiClient(context);
            client.sendSignedRequest(1, url, postJson,
                    sessionToken,
                    new CancelAttentionIntroResponseListener(this, context),
                    new GroupIntroduceAttentionListener(this));
        } else {
            CommonUtils.ensureLoggedIn(context);
        }

    }

    public void onBackButtonClick(View v) {
        Logger.debug(TAG, "isAttention onBackButtonClick " + isAttention);
        Intent intent = new Intent();
        // Always reports RESULT_OK with the current isAttention, so the caller can update its
        // follow state even if nothing changed.
        intent.putExtra("isAttention", isAttention);
        setResult(RESULT_OK, intent);
        this.finish();
    }


}
