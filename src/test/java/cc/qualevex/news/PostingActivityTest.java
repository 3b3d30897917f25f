/*
 * Walks a signed-in user through a new post: picking a category from the type dialog, adding a
 * picture through the album, and submitting. It then opens My posts and checks the stub server's
 * stored record: the new post comes first, with category 6 and one picture. The album is faked by
 * answering the pick intent with a content URI whose cursor hands back a freshly written PNG.
 */
package cc.qualevex.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import cc.qualevex.MainLooper;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new post with a category and a picture from the album; it heads My posts. */
@RunWith(RobolectricTestRunner.class)
public class PostingActivityTest {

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
	public void aPostWithAPictureHeadsMyPosts() throws Exception {
		SystemNotificationActivityTest.login();
		PostingActivity posting = Robolectric.buildActivity(PostingActivity.class).setup().get();
		// The type button is tapped only after the categories have loaded, because dialog item 1
		// must already exist.
		MainLooper.idleUntil("the categories", () -> !posting.categories.isEmpty());
		posting.typeButton.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("共修", posting.typeButton.getText().toString());
		((EditText) posting.findViewById(R.id.content_et)).setText("周六共修念佛");

		// The add cell, then the album; the album answers with a media row holding the file's path.
		posting.onItemClick(null, null, 0, 0);
		// Item 0 of the add-picture dialog is the album choice, as the ACTION_PICK check below
		// confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent album = shadowOf(posting).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		File photo = new File(posting.getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Uri row = Uri.parse("content://gallery.example/images/7");
		// Whatever column the screen asks for, this cursor reports index 0 and returns the PNG's
		// path, and close does nothing. The query therefore resolves the URI to the file written
		// above.
		shadowOf(posting.getContentResolver()).setCursor(row, new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public int getColumnIndex(String column) {
				return 0;
			}

			@Override
			public String getString(int column) {
				return photo.getPath();
			}

			@Override
			public void close() {
			}
		});
		shadowOf(posting).receiveResult(album, Activity.RESULT_OK, new Intent().setData(row));

		posting.findViewById(R.id.right_btn).performClick();
		// An emptied content field is the sign that the post was accepted.
		MainLooper.idleUntil("the post", () -> ((EditText) posting.findViewById(R.id.content_et)).length() == 0);

		MyPostingActivity mine = Robolectric.buildActivity(MyPostingActivity.class).setup().get();
		MainLooper.idleUntil("my posts", () -> mine.items.size() == 4);
		assertEquals("周六共修念佛", mine.items.get(0).title);
		// Category 6 is the id of the category picked above. The stored pictures field is
		// comma-separated, so one entry means exactly one upload.
		assertEquals(6, server.find("faxun", "id", mine.items.get(0).id).get("tid").getAsInt());
		assertEquals(1, server.find("faxun", "id", mine.items.get(0).id).get("pictures").getAsString().split(",").length);
	}
}
