package cc.qualevex.book.fragment;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cc.qualevex.MainLooper;
import cc.qualevex.book.CourseDownloadActivity;
import cc.qualevex.book.DownloadService;
import cc.qualevex.book.R;
import cc.qualevex.book.entity.DownloadTask;
import cc.qualevex.library.play.service.PlayerService;
import cc.qualevex.updatebook.UpdateService;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The course tab as MainActivity hosts it: its shortcut to the unfinished downloads (the main screen's test shows its first screen). */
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

	/** The tab added to a plain FragmentActivity as MainActivity adds it. */
	private FragmentActivity show() {
		// What the system does for bindService: the running player service's binder.
		PlayerService player = Robolectric.buildService(PlayerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), player.onBind(null));
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CourseMainFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	private void syncCatalogue() throws Exception {
		Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
		MainLooper.idleUntil("the catalogue sync",
				() -> app.getSharedPreferences("update_book_state", 0).getBoolean("getFirst", false));
	}

	@Test
	public void downloadShortcutOpensTheUnfinishedDownloads() throws Exception {
		syncCatalogue();
		// a chapter download that failed: its zip is gone from the server
		DownloadTask chapter = new DownloadTask();
		chapter.itemId = 1;
		chapter.fileId = 1;
		chapter.title = "第一讲 法会因由分";
		chapter.author = "慧明法师";
		chapter.isPic = 1;
		chapter.url = "http://files.example/chapters/chapter1.zip";
		final boolean[] failed = new boolean[1];
		DownloadService.getDownloadManager(app).addChapterDownload(chapter, new File(app.getFilesDir(), "chapter1.zip").getPath(),
				true, false, new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						failed[0] = true;
					}
				});
		MainLooper.idleUntil("the failed download", () -> failed[0]);

		FragmentActivity host = show();
		MainLooper.idleUntil("the tab", () -> host.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
		View shortcut = host.findViewById(R.id.download_iv);
		assertEquals(View.VISIBLE, shortcut.getVisibility());
		shortcut.performClick();
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(CourseDownloadActivity.class.getName(), started.getComponent().getClassName());

		CourseDownloadActivity downloads = Robolectric.buildActivity(CourseDownloadActivity.class, started).setup().get();
		final ListView list = ((PullToRefreshListView) downloads.findViewById(R.id.chapter_download_list)).getRefreshableView();
		MainLooper.idleUntil("the download list", () -> list.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("第一讲 法会因由分", ((TextView) row.findViewById(R.id.chapter_name)).getText().toString());
	}
}
