package cc.qualevex.book.fragment;

import android.app.Application;
import android.content.ComponentName;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.qualevex.MainLooper;
import cc.qualevex.book.R;
import cc.qualevex.book.prefs.ClassifyPrefs;
import cc.qualevex.library.play.service.PlayerService;
import cc.qualevex.updatebook.UpdateService;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The course tab as MainActivity hosts it: the cover until the catalogue sync, then the book grid. */
@RunWith(RobolectricTestRunner.class)
public class CourseMainFragmentTest {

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
	public void coverUntilTheCatalogueSyncThenTheBooks() throws Exception {
		// What the system does for bindService: the running player service's binder.
		PlayerService player = Robolectric.buildService(PlayerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), player.onBind(null));
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CourseMainFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		final View loading = host.findViewById(R.id.loading_layout);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals("正在初始化数据，请稍候…", ((TextView) host.findViewById(R.id.loading_text)).getText().toString());

		Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
		MainLooper.idleUntil("the course tab to leave its cover", () -> loading.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, host.findViewById(R.id.pager).getVisibility());

		host.findViewById(R.id.select_right).performClick();
		final GridView grid = ((PullToRefreshGridView) host.findViewById(R.id.listViewLayout)).getRefreshableView();
		MainLooper.idleUntil("the book grid", () -> grid.getAdapter().getCount() == 2);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			titles.add(((TextView) cell.findViewById(R.id.title)).getText().toString());
		}
		assertEquals(Arrays.asList("金刚经讲记", "心经图解"), titles);
		assertEquals(1, ClassifyPrefs.getClassify(app));
	}
}
