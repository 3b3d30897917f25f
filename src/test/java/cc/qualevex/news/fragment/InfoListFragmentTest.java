/*
 * Tests InfoListFragment hosted in a plain FragmentActivity through show. A channel with list mode
 * 0 and type 1 lists three faxun. Once post 305 moves to another channel on the server, a network
 * change reloads and caches the remaining two. After login, list mode 3 with type -1 lists two
 * collected faxun; a long press on the second and the dialog's positive button leave only 304.
 */
package cc.qualevex.news.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.qualevex.MainLooper;
import cc.qualevex.news.SystemNotificationActivityTest;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** A channel lists its faxun; the user's collected faxun lose one to a long press and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class InfoListFragmentTest {

	private StubServer server;

	@Before
	public void start() {
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * The type goes in the arguments and the list mode through a setter before the transaction.
	 * The container needs an id because the fragment is added into a view by id.
	 * executePendingTransactions runs the commit right away, so the fragment's view exists when
	 * this returns.
	 */
	static InfoListFragment show(int listMode, int type) throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout container = new FrameLayout(host);
		container.setId(View.generateViewId());
		host.setContentView(container);
		InfoListFragment fragment = new InfoListFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		fragment.setListMode(listMode);
		host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	@Test
	public void channelListsAndACollectedFaxunIsDeleted() throws Exception {
		InfoListFragment channel = show(0, 1);
		MainLooper.idleUntil("the channel", () -> channel.items.size() == 3);
		assertEquals(305, channel.items.get(0).id);
		// 305 moves to another channel; a reload lists and caches the two left
		server.find("faxun", "id", 305).addProperty("tid", "9");
		channel.onNetworkChanged();
		MainLooper.idleUntil("the channel again", () -> channel.items.size() == 2);
		// This mode-0, type-1 channel reads its cache under faxun_list_cache01. Only the two rows
		// from the reload are stored there.
		assertEquals(2, new org.json.JSONArray(channel.listCachePrefs.getString("faxun_list_cache01", "")).length());

		// Only the collected list needs a login; the channel above was listed while logged out.
		SystemNotificationActivityTest.login();
		InfoListFragment collected = show(3, -1);
		MainLooper.idleUntil("the collection", () -> collected.items.size() == 2);
		ListView list = collected.listView.getRefreshableView();
		// One past the header count is the second collected row. After the deletion, 304 is the
		// one left, so the removed row was the other one.
		collected.onItemLongClick(list, null, list.getHeaderViewsCount() + 1, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainLooper.idleUntil("the deletion", () -> collected.items.size() == 1);
		assertEquals(304, collected.items.get(0).id);
	}
}
