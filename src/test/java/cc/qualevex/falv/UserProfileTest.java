/*
 * Edits the logged-in user's own profile from the UserCenter that UserCenterTest.own opens, and
 * checks each change in the StubServer's user record, in the stored profile or back in UserCenter.
 * Each editing screen is built from the intent UserCenter started. Its result is handed back
 * through receiveResult with that same intent, because Robolectric does not pass results between
 * activities built separately. The avatar test also writes PNG files under external storage and
 * downloads the uploaded image to check its size.
 */
package cc.qualevex.falv;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cc.qualevex.MainLooper;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.fotang.CropImageActivity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The own profile from the user centre: the nickname, the background picture and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void start() {
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void aNewNicknameShowsInTheUserCentre() throws Exception {
		MainActivityTest.login(app, "13800138001", "123456");
		UserCenter center = UserCenterTest.own(app);
		// In one's own centre the is_followed button starts the profile editor rather than
		// following.
		center.findViewById(R.id.is_followed).performClick();
		Intent edit = shadowOf(center).getNextStartedActivity();
		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, edit).setup().get();
		MainLooper.idleUntil("the account", () -> "妙音".equals(((TextView) profile.findViewById(R.id.nick_name_tv)).getText().toString()));

		profile.findViewById(R.id.nick_name_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.show_nickname)).setText("妙音居士");
		dialog.findViewById(R.id.submit).performClick();
		// Result code 2 marks the finished edit; the server record is checked right after it.
		MainLooper.idleUntil("the new name", () -> shadowOf(profile).getResultCode() == 2);
		assertEquals("妙音居士", server.find("users", "user_id", "10001").get("nick_name").getAsString());
		// Passing the original request intent lets UserCenter match the result to its request.
		shadowOf(center).receiveResult(edit, 2, shadowOf(profile).getResultIntent());
		assertEquals("妙音居士", ((TextView) center.findViewById(R.id.username)).getText().toString());
	}

	@Test
	public void aPickedBackgroundIsKeptAndShown() throws Exception {
		MainActivityTest.login(app, "13800138001", "123456");
		UserCenter center = UserCenterTest.own(app);
		center.findViewById(R.id.layout_bg1).performClick();
		Intent pick = shadowOf(center).getNextStartedActivity();
		UserBgActivity picker = Robolectric.buildActivity(UserBgActivity.class, pick).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.user_bg_gv);
		MainLooper.idleUntil("the pictures", () -> grid.getAdapter().getCount() == 3);
		// Picks the second of the three pictures; position and id are both 1.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		String path = "http://images.example/bg/2.png";
		assertEquals(path, shadowOf(picker).getResultIntent().getStringExtra("bgTag"));
		MainLooper.idleUntil("the saved background", () -> path.equals(server.find("users", "user_id", "10001").get("bg_image").getAsString()));
		// The choice must reach both the server record and the locally stored profile before the
		// result goes back.
		MainLooper.idleUntil("the stored profile", () -> path.equals(UserPrefs.getFalvUser(app).getBg_image()));
		shadowOf(center).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void aNewAvatarFromTheGalleryOrTheCameraShowsInTheUserCentre() throws Exception {
		MainActivityTest.login(app, "13800138001", "123456");
		UserCenter center = UserCenterTest.own(app);
		// Solid, distinct colours let a single pixel show which round's picture reached the
		// centre.
		int[] colours = { Color.BLUE, Color.RED };
		for (int item = 0; item < 2; item++) {
			center.findViewById(R.id.headImg).performClick();
			HeadPhotoActivity head = Robolectric.buildActivity(HeadPhotoActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
			// A separate file per round, so the second round cannot read the first one's bytes.
			File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/face" + item + ".png");
			picture.getParentFile().mkdirs();
			Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
			photo.eraseColor(colours[item]);
			try (FileOutputStream out = new FileOutputStream(picture)) {
				photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			if (item == 0) {
				head.findViewById(R.id.right_btn).performClick();
				// Item 0 of the source dialog leads to the gallery; its answer is the picture's
				// file URI as result data.
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
				shadowOf(head).receiveResult(shadowOf(head).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
			} else {
				// The host has no media provider to take the camera intent's file uri: the camera has written where the dialog asks it to.
				head.cameraUri = Uri.fromFile(picture);
				// Called directly with null data, since the camera's picture is found through
				// cameraUri, not the result intent.
				head.onActivityResult(HeadPhotoActivity.REQUEST_CAMERA, Activity.RESULT_OK, null);
			}
			CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, shadowOf(head).getNextStartedActivity()).setup().get();
			// The test takes the enabled confirm button as the sign that the picture has loaded.
			MainLooper.idleUntil("the picture", () -> crop.findViewById(R.id.right_btn).isEnabled());
			crop.findViewById(R.id.right_btn).performClick();
			int colour = colours[item];
			// Pixel (10, 10) lies inside any crop of a solid 300 by 300 image, so its colour
			// identifies the round.
			MainLooper.idleUntil("the new avatar in the user centre", () -> center.headImg.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) center.headImg.getDrawable()).getBitmap().getPixel(10, 10) == colour);
		}
		// Checked once after both rounds; the avatar URL is per user id, so both uploads share it.
		String avatar = server.find("users", "user_id", "10001").get("avater_url").getAsString();
		assertEquals("http://avatars.storage.example/userfaces/10001.png", avatar);
		// the crop screen's square, as the avatar screen asks for it
		Bitmap uploaded = android.graphics.BitmapFactory.decodeStream(new java.net.URL(avatar).openStream());
		assertEquals(200, uploaded.getWidth());
		assertEquals(200, uploaded.getHeight());
	}
}
