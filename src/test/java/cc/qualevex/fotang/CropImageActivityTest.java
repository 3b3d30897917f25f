package cc.qualevex.fotang;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import cc.qualevex.MainLooper;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.LoginApi;
import cc.qualevex.library.widget.UserPhotoPrefs;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The crop screen as the user centre opens it for a new avatar: the cropped square is uploaded as the user's avatar. */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void croppedPictureBecomesTheAvatar() throws Exception {
		StubServer server = StubServer.start();
		try {
			new LoginApi(app).loginByPhone("13800138001", "123456", (user, e) -> {
			});
			MainLooper.idleUntil("the login", () -> UserPrefs.getUser(app) != null);
			File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/face.png");
			picture.getParentFile().mkdirs();
			Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
			photo.eraseColor(Color.BLUE);
			try (FileOutputStream out = new FileOutputStream(picture)) {
				photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			File cropped = new File(Environment.getExternalStorageDirectory(), "xjkj/photo/10001.png");
			cropped.getParentFile().mkdirs();

			// The extras HeadPhotoActivity gives.
			Intent intent = new Intent();
			intent.setClassName("cc.qualevex.falv", "cc.qualevex.fotang.CropImageActivity");
			intent.putExtra("uri", picture.getPath());
			intent.putExtra("uri_type", "file");
			intent.putExtra("crop_saved_path", cropped.getPath());
			intent.putExtra("save_org_path", false);
			intent.putExtra("user_center", true);
			intent.putExtra("crop_width", 120);
			intent.putExtra("crop_height", 120);
			ActivityController<CropImageActivity> crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup();
			MainLooper.idleUntil("the picture", () -> crop.get().findViewById(R.id.right_btn).isEnabled());
			crop.get().findViewById(R.id.right_btn).performClick();

			MainLooper.idleUntil("the new avatar", () -> UserPhotoPrefs.isPhotoChanged(app));
			assertTrue(crop.get().isFinishing());
			assertEquals("photo_change_state", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
			String avatar = server.find("users", "user_id", "10001").get("avater_url").getAsString();
			Bitmap uploaded = BitmapFactory.decodeStream(new java.net.URL(avatar).openStream());
			assertEquals(120, uploaded.getWidth());
			assertEquals(120, uploaded.getHeight());
		} finally {
			server.stop();
		}
	}
}
