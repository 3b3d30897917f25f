/*
 * Drives a xian-zong hall through the fo tang tab against a local StubServer. It picks a statue on
 * the statue screen, which pages its pictures in. It then picks offerings on their strip and saves
 * them through the dialog the tab shows on return. Every check of what was persisted goes through
 * stored(), which reads the hall row back from the app's database and decodes its JSON source with
 * Gson, so assertions see the saved state rather than a screen's fields.
 */
package cc.qualevex.fotang;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cc.qualevex.MainLooper;
import cc.qualevex.fotang.database.TempleEntity;
import cc.qualevex.fotang.database.UserInformationDao;
import cc.qualevex.fotang.entity.XianZongSource;
import cc.qualevex.view.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A xian-zong hall: its statue from the online pictures, page by page, and its five offerings with their preview. */
@RunWith(RobolectricTestRunner.class)
public class XianZongHallTest {

	private XianZongSource stored() {
		UserInformationDao dao = new UserInformationDao(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = dao.getDbHelper().getReadableDatabase();
		// Takes the first row queryInformations returns for "10001"; get(0) throws if no hall has
		// been created yet.
		TempleEntity hall = dao.queryInformations(db, "10001").get(0);
		// The source column holds JSON; a field missing from it comes back from its getter as
		// null.
		return new Gson().fromJson(hall.getSource(), XianZongSource.class);
	}

	@Test
	public void statueByPagesThenOfferingsSavedFromThePage() throws Exception {
		StubServer server = StubServer.start();
		try {
			FoTangTab tab = new FoTangTab();
			// The hall is created first so the later picks have a row to be written into.
			tab.click(R.id.create_xian_zong);

			tab.click(R.id.fo_xiang_iv);
			SelectFoXiangActivity statues = FoTangTab.next(SelectFoXiangActivity.class);
			// idleUntil runs the main looper until the condition holds; the first page of pictures
			// is five, so a count of 5 marks it loaded.
			MainLooper.idleUntil("the first page", () -> statues.adapter.getCount() == 5);
			// The pull-up callback is called directly instead of through a drag; the second page
			// adds one picture, giving 6.
			statues.onPullUpToRefresh((PullToRefreshListView) statues.findViewById(R.id.pull_refresh_list));
			MainLooper.idleUntil("the second page", () -> statues.adapter.getCount() == 6);
			ListView list = statues.listView.getRefreshableView();
			// ListView positions count header views, so the header count is added; +5 then picks
			// the sixth picture, the one from the second page.
			list.performItemClick(null, list.getHeaderViewsCount() + 5, 0);
			assertTrue(statues.isFinishing());
			assertEquals("http://picture-api.example/temple/fo_xiang/8.png", stored().getFoxiang());

			tab.resume();
			tab.click(R.id.xian_gong_pin_btn);
			XianZongGongPinActivity offerings = FoTangTab.next(XianZongGongPinActivity.class);
			HorizontalListView strip = (HorizontalListView) offerings.findViewById(R.id.pull_refresh_list);
			// One vase is listed at first.
			MainLooper.idleUntil("the vases", () -> strip.getAdapter().getCount() == 1);
			strip.performItemClick(strip.getChildAt(0), 0, 0);
			((AdapterView<?>) offerings.findViewById(R.id.type_list_view)).performItemClick(null, 1, 0);
			// The strip already held one item before the type change, so the count alone would
			// pass at once; the URL check waits for the new list.
			MainLooper.idleUntil("the cups", () -> strip.getAdapter().getCount() == 1
					&& ((cc.qualevex.fotang.entity.GongPin) strip.getAdapter().getItem(0)).getUrl().contains("xsb"));
			strip.performItemClick(strip.getChildAt(0), 0, 0);

			offerings.findViewById(R.id.right_btn).performClick();
			GongPinPreviewActivity preview = FoTangTab.next(GongPinPreviewActivity.class);
			assertEquals(android.view.View.VISIBLE, preview.findViewById(R.id.xian_zong_layout).getVisibility());
			// The preview loads the cup picture asynchronously, so this polls for a drawable.
			MainLooper.idleUntil("the previewed cup", () -> ((android.widget.ImageView) preview.findViewById(R.id.shui_bei_left)).getDrawable() != null);

			// Leaving offerings and resuming the tab brings up the save dialog fetched next.
			offerings.onBackButtonClick(null);
			tab.resume();
			Dialog save = ShadowDialog.getLatestDialog();
			save.findViewById(R.id.dialog_button_submit).performClick();
			// The save completes after the click, so the database is polled; the null check comes
			// first so contains is never called on null.
			MainLooper.idleUntil("the saved offerings", () -> stored().getShuibei() != null && stored().getShuibei().contains("xsb"));
			assertEquals("http://picture-api.example/temple/xhp/2.png", stored().getHuaping());
			// Saving the offerings leaves the statue from the first step unchanged.
			assertEquals("http://picture-api.example/temple/fo_xiang/8.png", stored().getFoxiang());
			// The hall's page shows the cup saved (the stand-in's pictures are 96 x 128).
			MainLooper.idleUntil("the cup on the page", () -> {
				android.graphics.drawable.Drawable cup = ((android.widget.ImageView) tab.view(R.id.shui_bei_iv)).getDrawable();
				return cup instanceof android.graphics.drawable.BitmapDrawable
						&& ((android.graphics.drawable.BitmapDrawable) cup).getBitmap().getHeight() == 128;
			});
		} finally {
			// Stopped in finally so a failed assertion does not leave the server running.
			server.stop();
		}
	}

	/** A pick left from an earlier offerings screen (the mi-zong one keeps its vajra under 3) is not saved as this hall's cup. */
	@Test
	public void offeringsSaveOnlyThisVisitsPicks() throws Exception {
		StubServer server = StubServer.start();
		try {
			// Seeds key 3 before the tab opens, so the offerings screen starts with a value there
			// that this visit did not pick.
			cc.qualevex.fotang.cache.IntegerStringCache.putString(3, "offering_0013.png");
			FoTangTab tab = new FoTangTab();
			tab.click(R.id.create_xian_zong);
			// The offerings screen is opened without any statue step.
			tab.click(R.id.xian_gong_pin_btn);
			XianZongGongPinActivity offerings = FoTangTab.next(XianZongGongPinActivity.class);
			HorizontalListView strip = (HorizontalListView) offerings.findViewById(R.id.pull_refresh_list);
			MainLooper.idleUntil("the vases", () -> strip.getAdapter().getCount() == 1);
			strip.performItemClick(strip.getChildAt(0), 0, 0);
			offerings.onBackButtonClick(null);
			tab.resume();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_submit).performClick();
			// String.valueOf turns a still-null vase into "null", so the poll does not throw while
			// the save is pending.
			MainLooper.idleUntil("the saved vase", () -> String.valueOf(stored().getHuaping()).contains("xhp"));
			// The cup field holds the text "null" rather than the seeded file name.
			assertEquals("null", stored().getShuibei());
		} finally {
			server.stop();
		}
	}
}
