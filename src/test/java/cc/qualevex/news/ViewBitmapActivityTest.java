/*
 * Writes a 40×30 PNG into the app's files directory and opens the preview screen on its path. Once
 * the image shows, the test taps delete and expects the screen to finish with RESULT_OK and the
 * same path in its result. No server is involved, since the picture is a local file.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import cc.qualevex.MainLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture picked for a new post shows in the preview, whose delete button hands its path back for removal. */
@RunWith(RobolectricTestRunner.class)
public class ViewBitmapActivityTest {

	@Test
	public void previewAndRemove() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewBitmapActivity.class)
				.putExtra(ViewBitmapActivity.EXTRA_PATH, picture.getPath());
		ViewBitmapActivity screen = Robolectric.buildActivity(ViewBitmapActivity.class, intent).setup().get();
		ImageView image = (ImageView) screen.findViewById(R.id.image);
		// The drawable is set some time after setup, so the test waits for it instead of asserting
		// straight away.
		MainLooper.idleUntil("the picture", () -> image.getDrawable() != null);

		screen.findViewById(R.id.right_btn).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(ViewBitmapActivity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(picture.getPath(), shadowOf(screen).getResultIntent().getStringExtra(ViewBitmapActivity.EXTRA_PATH));
	}
}
