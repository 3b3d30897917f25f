/*
 * Opens the detail screen for notification 3 about faxun 305 and waits until both the header
 * summary and the comment list have been filled from the stub server. The comments sit in an
 * expandable list inside a pull-to-refresh wrapper. Each top-level comment is a group and its
 * replies are its children, with the newest comment as group 0.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.qualevex.MainLooper;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** A reply notification's page: the faxun it is about in the header, that faxun's comments below. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDetailActivityTest {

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
	public void faxunAndItsComments() throws Exception {
		// Both ids go in as int extras under the screen's own key constants. The faxun id selects
		// the faxun whose summary and comments are expected below.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivity.class)
				.putExtra(NotificationDetailActivity.EXTRA_NOTIFY_ID, 3).putExtra(NotificationDetailActivity.EXTRA_FA_XUN_ID, 305);
		NotificationDetailActivity screen = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
		TextView summary = (TextView) screen.findViewById(R.id.summary);
		ExpandableListView list = ((PullToRefreshExpandableListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		ExpandableListAdapter comments = list.getExpandableListAdapter();
		// Waiting on both conditions together means no assertion below runs before its part of the
		// screen has been filled.
		MainLooper.idleUntil("the faxun and its comments", () -> "腊八节施粥活动安排".equals(summary.getText().toString())
				&& comments.getGroupCount() == 2);
		View newest = comments.getGroupView(0, true, null, list);
		assertEquals("几点开始施粥？", ((TextView) newest.findViewById(R.id.gcontent)).getText().toString());
		assertEquals("清风", ((TextView) newest.findViewById(R.id.guser_name)).getText().toString());
		// Child 0 of group 0 is the first reply to the newest comment.
		View reply = comments.getChildView(0, 0, true, null, list);
		assertEquals("早上七点", ((TextView) reply.findViewById(R.id.ccontent)).getText().toString());
	}
}
