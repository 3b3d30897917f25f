package cc.qualevex.fotang.fragment;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.MainActivityTest;
import cc.qualevex.fotang.R;
import cc.qualevex.fotang.database.TempleEntity;
import cc.qualevex.fotang.database.UserInformationDao;
import cc.qualevex.fotang.entity.XianZongSource;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The fo tang tab: the welcome buttons while there is no hall, then a page per hall with its lock and its pictures from the server. */
@RunWith(RobolectricTestRunner.class)
public class FoTangMainFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void welcomeButtonCreatesAHallWhosePageShowsItsStatue() throws Exception {
		StubServer server = StubServer.start();
		try {
			MainActivityTest.login(app, "13800138001", "123456");

			// Hosted as MainActivity hosts its tabs: a support fragment in a FragmentActivity.
			ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
			FrameLayout container = new FrameLayout(host.get());
			container.setId(android.R.id.tabcontent);
			host.get().setContentView(container);
			FoTangMainFragment tab = new FoTangMainFragment();
			host.get().getSupportFragmentManager().beginTransaction().add(container.getId(), tab).commit();
			host.get().getSupportFragmentManager().executePendingTransactions();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.fo_tang_welcome).getVisibility());
			assertEquals(View.GONE, tab.getView().findViewById(R.id.main_viewpager_layout).getVisibility());

			tab.getView().findViewById(R.id.create_xian_zong).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.GONE, tab.getView().findViewById(R.id.fo_tang_welcome).getVisibility());
			assertEquals("显宗佛堂", ((TextView) tab.getView().findViewById(R.id.fo_tang_title)).getText().toString());

			// The lock icon makes the hall uneditable: the page hides its edit bar.
			assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.title_xian).getVisibility());
			tab.getView().findViewById(R.id.arrangement_fo_tang_lock).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.INVISIBLE, tab.getView().findViewById(R.id.title_xian).getVisibility());

			// The statue screen writes the chosen picture's URL into the hall; back on the tab, the page loads it.
			String statue = server.data.getAsJsonObject("fotang").getAsJsonArray("pictures").get(0).getAsJsonObject()
					.get("image").getAsString();
			UserInformationDao dao = new UserInformationDao(app);
			SQLiteDatabase db = dao.getDbHelper().getWritableDatabase();
			TempleEntity hall = dao.queryInformations(db, "10001").get(0);
			dao.updateXianZongSource(db, hall.getId(), statue, new Gson().fromJson(hall.getSource(), XianZongSource.class), "10001");
			host.pause().resume();
			MainLooper.idleUntil("the statue from the server", () -> {
				Drawable shown = ((ImageView) tab.getView().findViewById(R.id.fo_xiang_iv)).getDrawable();
				return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getHeight() == 128;
			});
		} finally {
			server.stop();
		}
	}

	/** A pull up on the Buddha-picture search results ends its refresh, so the list takes the next pull. */
	@Test
	public void foXiangResultsPullUpEndsItsRefresh() {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		FoXiangSearchResultFragment results = new FoXiangSearchResultFragment();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, results).commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
		// the list shown, as a result would show it (no empty view over it)
		results.setLayoutState(false, false);
		com.handmark.pulltorefresh.library.PullToRefreshListView pull = (com.handmark.pulltorefresh.library.PullToRefreshListView) results.getView().findViewById(R.id.pull_refresh_list);
		pull.getRefreshableView().setEmptyView(null);
		cc.qualevex.book.fragment.CourseMainFragmentTest.pullUp(pull);
		org.junit.Assert.assertFalse(pull.isRefreshing());
	}
}
