/*
 * Opens the picture viewer on two image URLs and checks the title counter as the pager moves from
 * the first page to the second. It then saves the current picture and expects the success toast.
 * The counter is one-based over the total, so page index 1 of 2 shows 2/2.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cc.qualevex.MainLooper;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The picture viewer counts the pictures as they are swiped and saves the one shown to the album. */
@RunWith(RobolectricTestRunner.class)
public class ViewPictureActivityTest {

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
	public void swipeAndSave() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPictureActivity.class)
				.putExtra("urls", new String[] { "http://images.example/news/1.png", "http://images.example/userfaces/10002.png" });
		ViewPictureActivity screen = Robolectric.buildActivity(ViewPictureActivity.class, intent).setup().get();
		TextView title = (TextView) screen.findViewById(R.id.title_tv);
		assertEquals("1/2", title.getText().toString());
		((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
		assertEquals("2/2", title.getText().toString());

		// External storage is reported as mounted through Robolectric's shadow just before the
		// save is tapped.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.findViewById(R.id.right_btn).performClick();
		// The toast comes only once the save has finished, so the test waits for any toast and
		// checks its text afterwards.
		MainLooper.idleUntil("the save", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(screen.getString(R.string.save_picture_success), ShadowToast.getTextOfLatestToast());
	}
}
