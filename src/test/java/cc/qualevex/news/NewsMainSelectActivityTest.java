/*
 * Opens the category picker against a fresh stub server and waits for its three categories to
 * load. It then taps the second row and checks that the screen sets result code 112 with that
 * category's id and title as extras. Each test gets its own server, started before it and stopped
 * after it, so category data never carries over between tests.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cc.qualevex.MainLooper;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The category picker of a new post lists the categories and hands the tapped one back. */
@RunWith(RobolectricTestRunner.class)
public class NewsMainSelectActivityTest {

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
	public void aTappedCategoryIsHandedBack() throws Exception {
		ActivityController<NewsMainSelectActivity> controller = Robolectric.buildActivity(NewsMainSelectActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NewsMainSelectActivity.class)).setup();
		NewsMainSelectActivity screen = controller.get();
		ListView list = (ListView) screen.findViewById(R.id.post_select_list);
		// The categories arrive later, so the adapter can be null right after setup. The condition
		// guards against both a null adapter and a partly filled list before it reads three rows.
		MainLooper.idleUntil("the categories", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("共修", ((TextView) row.findViewById(R.id.select_title)).getText().toString());
		row.findViewById(R.id.select_menu).performClick();
		assertEquals(112, shadowOf(screen).getResultCode());
		assertEquals("6", shadowOf(screen).getResultIntent().getStringExtra("postTypeId"));
		assertEquals("共修", shadowOf(screen).getResultIntent().getStringExtra("postTypeTitle"));
	}
}
