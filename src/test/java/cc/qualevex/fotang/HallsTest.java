/*
 * Creates, reorders, renames, deletes and moves halls through the fo tang tab and its screens.
 * Results are checked by reading user 10001's halls from UserInformationDao in stored order. Each
 * test starts the StubServer and a signed-in FoTangTab. menu() opens the tab's popup and clicks
 * one item; a screen it starts is built with FoTangTab.next and left through tab.resume(), which
 * lets the tab rebuild its pager. shownTitle() maps the pager's current page to a hall through
 * DatabaseEntryCache, so it relies on that cache following the page order.
 */
package cc.qualevex.fotang;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cc.qualevex.MainLooper;
import cc.qualevex.fotang.cache.DatabaseEntryCache;
import cc.qualevex.fotang.database.TempleEntity;
import cc.qualevex.fotang.database.UserInformationDao;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Halls from the tab: created by the welcome buttons and by the menu, each a page; managed by the menu's list. */
@RunWith(RobolectricTestRunner.class)
public class HallsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	private FoTangTab tab;

	@Before
	public void signedIn() throws Exception {
		server = StubServer.start();
		tab = new FoTangTab();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * The popup is the application's latest one, so the menu button's click must have shown it
	 * first.
	 */
	private void menu(int item) {
		tab.click(R.id.fo_tang_menu);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		popup.getContentView().findViewById(item).performClick();
		FoTangTab.idle();
	}

	/**
	 * Titles of the halls of user 10001, the account FoTangTab signs in, in the order the DAO
	 * returns them.
	 */
	private List<String> titles() {
		UserInformationDao dao = new UserInformationDao(app);
		SQLiteDatabase db = dao.getDbHelper().getReadableDatabase();
		List<String> titles = new ArrayList<String>();
		for (TempleEntity hall : dao.queryInformations(db, "10001")) {
			titles.add(hall.getTitle());
		}
		return titles;
	}

	/** The title of the hall on the page the pager shows. */
	private String shownTitle() {
		ViewPager pager = (ViewPager) tab.view(R.id.fo_tang_viewpager);
		return DatabaseEntryCache.getEntry(pager.getCurrentItem()).getTitle();
	}

	@Test
	public void welcomeAndMenuCreateHallsEachAPage() throws Exception {
		// With no hall yet the tab offers welcome buttons; this one creates the first hall, whose
		// title the header then shows.
		tab.click(R.id.create_mi_zong);
		assertEquals("密宗佛堂", ((TextView) tab.view(R.id.fo_tang_title)).getText().toString());

		menu(R.id.create_fo_tang);
		CreateFoTangActivity create = FoTangTab.next(CreateFoTangActivity.class);
		// An empty name only raises a toast; the count stays at the one hall from the welcome
		// button.
		create.findViewById(R.id.right_btn).performClick();
		assertEquals("请输入佛堂名称", ShadowToast.getTextOfLatestToast());
		assertEquals(1, titles().size());
		((EditText) create.findViewById(R.id.create_fo_tang_new_name)).setText("观音堂");
		create.findViewById(R.id.create_xian_zong_rb).performClick();
		create.findViewById(R.id.right_btn).performClick();
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

		tab.resume();
		ViewPager pager = (ViewPager) tab.view(R.id.fo_tang_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		// The new hall is the second page, and the pager has moved to it.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("观音堂", shownTitle());
	}

	@Test
	public void theEleventhHallIsRefused() throws Exception {
		// Round 0 creates the first hall from the welcome button; rounds 1 to 9 add one each
		// through the menu, ten in all.
		for (int i = 0; i < 10; i++) {
			tab.click(i == 0 ? R.id.create_xian_zong : R.id.fo_tang_menu);
			if (i > 0) {
				shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.create_fo_tang).performClick();
				CreateFoTangActivity create = FoTangTab.next(CreateFoTangActivity.class);
				((EditText) create.findViewById(R.id.create_fo_tang_new_name)).setText("堂" + i);
				create.findViewById(R.id.right_btn).performClick();
				tab.resume();
			}
		}
		assertEquals(10, titles().size());
		// At ten halls the menu refuses with a toast and starts no screen, so the started queue is
		// empty.
		menu(R.id.create_fo_tang);
		assertEquals("最多只能创建10个佛堂", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void manageReorderRenameDeleteAndMoveToFirst() throws Exception {
		addTwoHalls();
		assertEquals("[显宗佛堂, 二堂, 三堂]", titles().toString());

		menu(R.id.manage_fo_tang);
		ManagerFoTangActivity manage = FoTangTab.next(ManagerFoTangActivity.class);
		// Dropping row 2 at row 0 moves the last hall to the front and shifts the others down: [A,
		// B, C] becomes [C, A, B].
		new ReorderDropListener(manage).drop(2, 0);
		MainLooper.idleUntil("the new order", () -> titles().toString().equals("[三堂, 显宗佛堂, 二堂]"));
		ListView list = (ListView) manage.findViewById(R.id.fo_tang_manager_list);
		MainLooper.idleUntil("the list in the new order", () -> "二堂".equals(
				((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.fo_tang_ming_cheng)).getText().toString()));

		ListView rows = (ListView) manage.findViewById(R.id.fo_tang_manager_list);
		// After the reorder, row 2 is the first hall added through the menu.
		rows.getAdapter().getView(2, null, rows).findViewById(R.id.name_editor).performClick();
		UpdateUserNameActivity rename = FoTangTab.next(UpdateUserNameActivity.class);
		((EditText) rename.findViewById(R.id.update_name)).setText("药师堂");
		rename.handleRightButton(null);
		// The rename's result is handed back to the manager by hand; the stored titles are read
		// again next.
		shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		assertEquals("[三堂, 显宗佛堂, 药师堂]", titles().toString());

		ListView reloaded = (ListView) manage.findViewById(R.id.fo_tang_manager_list);
		MainLooper.idleUntil("the list again", () -> reloaded.getAdapter().getCount() == 3);
		// A long press on row 0 opens a dialog whose first item removes that hall, the one at the
		// front.
		reloaded.getOnItemLongClickListener().onItemLongClick(reloaded, null, 0, reloaded.getItemIdAtPosition(0));
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		MainLooper.idleUntil("the deletion", () -> titles().toString().equals("[显宗佛堂, 药师堂]"));

		tab.resume();
		assertEquals(2, ((ViewPager) tab.view(R.id.fo_tang_viewpager)).getAdapter().getCount());
		((ViewPager) tab.view(R.id.fo_tang_viewpager)).setCurrentItem(1);
		menu(R.id.edit_lock);
		assertEquals("[药师堂, 显宗佛堂]", titles().toString());
		assertEquals("药师堂", shownTitle());
	}

	@Test
	public void moveToFirstKeepsTheOthersInOrder() throws Exception {
		addTwoHalls();

		// Each round moves the named hall to the front. From [A, B, C], moving C gives [C, A, B],
		// then A gives [A, C, B], then B gives [B, A, C].
		for (String first : new String[] { "三堂", "显宗佛堂", "二堂" }) {
			((ViewPager) tab.view(R.id.fo_tang_viewpager)).setCurrentItem(titles().indexOf(first));
			menu(R.id.edit_lock);
		}
		assertEquals("[二堂, 显宗佛堂, 三堂]", titles().toString());
	}

	@Test
	public void cancelledSortKeepsTheOrderSavedBefore() throws Exception {
		addTwoHalls();
		menu(R.id.manage_fo_tang);
		ManagerFoTangActivity manage = FoTangTab.next(ManagerFoTangActivity.class);
		// The first sort session saves a drop and is closed with sort; a second session is then
		// opened and cancelled without changes.
		manage.findViewById(R.id.sort).performClick();
		new ReorderDropListener(manage).drop(2, 0);
		MainLooper.idleUntil("the new order", () -> titles().toString().equals("[三堂, 显宗佛堂, 二堂]"));
		manage.findViewById(R.id.sort).performClick();

		manage.findViewById(R.id.sort).performClick();
		manage.findViewById(R.id.cancel).performClick();
		FoTangTab.idle();
		// Cancelling keeps what the earlier session saved.
		assertEquals("[三堂, 显宗佛堂, 二堂]", titles().toString());
	}

	/**
	 * Leaves three halls in creation order: the welcome one, then two through the menu, each
	 * followed by a return to the tab.
	 */
	private void addTwoHalls() throws Exception {
		tab.click(R.id.create_xian_zong);
		for (String name : new String[] { "二堂", "三堂" }) {
			menu(R.id.create_fo_tang);
			CreateFoTangActivity create = FoTangTab.next(CreateFoTangActivity.class);
			((EditText) create.findViewById(R.id.create_fo_tang_new_name)).setText(name);
			create.findViewById(R.id.right_btn).performClick();
			tab.resume();
		}
	}
}
