/*
 * Robolectric tests of a mi-zong hall that FoTangTab's create_mi_zong button makes before every
 * test, against a fresh stub server. The hall's stored record is read back through
 * UserInformationDao for user 10001: its images record for an offering picked, and its source
 * JSON, parsed into MiZongSource, for the tang-ka links. Offering tests go through
 * GongPinActivity's type grid and picture strip. Tang-ka tests go through the online list, the
 * search with its history and paging, and the crop screen, whose save uploads the picture and
 * writes its link into a slot. FoTangTab.next builds each screen from the last started intent.
 */
package cc.qualevex.fotang;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import cc.qualevex.MainLooper;
import cc.qualevex.fotang.database.UserInformationDao;
import cc.qualevex.fotang.entity.GongPin;
import cc.qualevex.library.entity.MiZongSource;
import cc.qualevex.view.HorizontalListView;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A mi-zong hall: its offerings composed into the altar picture, and a tang-ka slot filled from the tang-ka search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // the crop frame is 337 x 450 pixels
public class MiZongHallTest {

	private StubServer server;
	private FoTangTab tab;
	/**
	 * The dao and its writable database are opened when the test instance is built, which JUnit
	 * does once per test.
	 */
	private final UserInformationDao dao = new UserInformationDao(RuntimeEnvironment.getApplication());
	private final SQLiteDatabase db = dao.getDbHelper().getWritableDatabase();

	@Before
	public void miZongHall() throws Exception {
		server = StubServer.start();
		tab = new FoTangTab();
		tab.click(R.id.create_mi_zong);
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Id of the first hall stored for user 10001, taken as the hall the before step created.
	 */
	private int hall() {
		return dao.queryInformations(db, "10001").get(0).getId();
	}

	@Test
	public void offeringPickedIsKeptWhereTheAltarPictureReadsIt() throws Exception {
		tab.click(R.id.mi_gong_pin_btn);
		GongPinActivity offerings = FoTangTab.next(GongPinActivity.class);
		HorizontalListView strip = (HorizontalListView) offerings.findViewById(R.id.pull_refresh_list);
		// The strip must list exactly one offering for the type shown first.
		MainLooper.idleUntil("the vajras", () -> strip.getAdapter().getCount() == 1);
		strip.performItemClick(strip.getChildAt(0), 0, 0);
		// Picking copies the picture to offering_0013.png under xjkj/gong_pin_temp and stores that
		// file name as the hall's jin_gang_jue image. The file and the record are awaited
		// separately.
		File kept = new File(Environment.getExternalStorageDirectory(), "xjkj/gong_pin_temp/offering_0013.png");
		MainLooper.idleUntil("the offering's file", kept::exists);
		MainLooper.idleUntil("the hall's record", () -> "offering_0013.png".equals(dao.queryImages(db, hall()).getJin_gang_jue()));

		// Back on the hall's page, the altar picture shows the vajra picked (drawn at 40, 30).
		offerings.onBackButtonClick(null);
		// The tab is resumed so the hall's page redraws the altar picture.
		tab.resume();
		android.graphics.Bitmap altar = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) tab.view(R.id.gong_pin_iv)).getDrawable()).getBitmap();
		android.graphics.Bitmap vajra = android.graphics.BitmapFactory.decodeFile(kept.getPath());
		// The vajra is drawn at 40, 30, so altar pixel (45, 35) lies 5, 5 inside it and is
		// compared with vajra pixel (5, 5). The mask 0xf0f0f0 keeps the top four bits of red,
		// green and blue and drops alpha and the low bits. A channel of 0x7a against 0x7c
		// therefore still matches as 0x70.
		int shown = altar.getPixel(45, 35);
		int picked = vajra.getPixel(5, 5);
		assertEquals(picked & 0xf0f0f0, shown & 0xf0f0f0);
	}

	/** Each type of the grid lists its own pictures, the first type again after another. */
	@Test
	public void eachTypeListsItsOwnOfferings() throws Exception {
		tab.click(R.id.mi_gong_pin_btn);
		GongPinActivity offerings = FoTangTab.next(GongPinActivity.class);
		android.widget.GridView types = (android.widget.GridView) offerings.findViewById(R.id.type_list_view);
		HorizontalListView strip = (HorizontalListView) offerings.findViewById(R.id.pull_refresh_list);
		MainLooper.idleUntil("the vajras", () -> "金刚杵".equals(firstTitle(strip)));
		// Positions 11 and 0 are passed as both position and id, and no view is given.
		types.performItemClick(null, 11, 11); // 花和花瓶
		MainLooper.idleUntil("the vases", () -> "花瓶".equals(firstTitle(strip)));
		types.performItemClick(null, 0, 0); // 金刚橛
		MainLooper.idleUntil("the vajras again", () -> "金刚杵".equals(firstTitle(strip)));
	}

	/** Opens the slot's tang-ka list and takes the masters' first one into the crop screen, ready to save. */
	private CropImageActivity cropFirstMastersTangKa(int slot) throws Exception {
		tab.click(slot);
		TangKaOnlineActivity tangKa = FoTangTab.next(TangKaOnlineActivity.class);
		ListView masters = ((com.handmark.pulltorefresh.library.PullToRefreshListView) tangKa.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The adapter may still be null, and header rows count in it, so the wait needs at least
		// one real row.
		MainLooper.idleUntil("the masters' tang-ka", () -> masters.getAdapter() != null && masters.getAdapter().getCount() > masters.getHeaderViewsCount());
		masters.performItemClick(null, masters.getHeaderViewsCount(), 0);
		CropImageActivity crop = FoTangTab.next(CropImageActivity.class);
		// right_btn becomes enabled once the picture to crop has loaded, so the crop is ready to
		// save when this returns.
		MainLooper.idleUntil("the picture to crop", () -> crop.findViewById(R.id.right_btn).isEnabled());
		return crop;
	}

	private static String firstTitle(HorizontalListView strip) {
		// Null for an empty strip, so the equals checks in the waits stay false until a load
		// arrives.
		return strip.getAdapter().getCount() == 0 ? null : ((GongPin) strip.getAdapter().getItem(0)).getTitle();
	}

	@Test
	public void tangKaFromTheSearchIsCroppedUploadedAndShownInItsSlot() throws Exception {
		tab.click(R.id.tang_ka_1);
		TangKaOnlineActivity tangKa = FoTangTab.next(TangKaOnlineActivity.class);
		tangKa.findViewById(R.id.tab_ben_zun).performClick();
		// The ben_zun tab moves the pager to page 1.
		assertEquals(1, ((android.support.v4.view.ViewPager) tangKa.findViewById(R.id.view_pager)).getCurrentItem());

		tangKa.onSearch(null);
		TangKaOnlineSearchActivity search = FoTangTab.next(TangKaOnlineSearchActivity.class);
		EditText keywords = (EditText) search.findViewById(R.id.et_keywords);
		// The keywords are typed with spaces around them. The history checked later must show them
		// trimmed.
		keywords.setText(" 唐卡 ");
		keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		FoTangTab.idle();
		// The first search screen is left and destroyed, so the history shown on the next search
		// screen must come from storage.
		search.onBackButtonClick(null);
		FoTangTab.screen.pause().stop().destroy();
		tangKa.onSearch(null);
		search = FoTangTab.next(TangKaOnlineSearchActivity.class);
		FoTangTab.idle();
		ListView histories = (ListView) search.findViewById(R.id.list_view);
		assertEquals("唐卡", ((TextView) histories.getAdapter().getView(0, null, histories)).getText().toString());
		histories.performItemClick(null, 0, 0);
		FoTangTab.idle();

		ListView results = ((com.handmark.pulltorefresh.library.PullToRefreshListView) search.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Exactly three results, not counting header or footer rows.
		MainLooper.idleUntil("the three tang-ka found", () -> results.getAdapter() != null && results.getAdapter().getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount() == 3);
		// The list asks the image service for each tang-ka at the size of its row's picture.
		android.widget.ImageView first = (android.widget.ImageView) results.getAdapter().getView(results.getHeaderViewsCount(), null, results)
				.findViewById(R.id.image_view);
		// The width is read in pixels under the xxhdpi configuration. The wait passes only when
		// the decoded bitmap has exactly that width.
		int width = search.getResources().getDimensionPixelSize(R.dimen.tang_ka_online_image_width);
		MainLooper.idleUntil("the sized tang-ka", () -> first.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
				&& ((android.graphics.drawable.BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == width);
		results.performItemClick(null, results.getHeaderViewsCount(), 0);
		CropImageActivity crop = FoTangTab.next(CropImageActivity.class);
		MainLooper.idleUntil("the picture to crop", () -> crop.findViewById(R.id.right_btn).isEnabled());
		crop.findViewById(R.id.right_btn).performClick();
		MainLooper.idleUntil("the uploaded tang-ka", () -> {
			String tangka1 = new com.google.gson.Gson().fromJson(dao.queryInformations(db, "10001").get(0).getSource(), MiZongSource.class).getTangka1();
			return tangka1 != null && tangka1.startsWith("http://images.example/images/");
		});
		// Saving the crop also finishes the crop screen.
		assertTrue(crop.isFinishing());

		// The same picture in a second slot, from the first tab: its md5 is known, so its link comes back without a new upload.
		String link = tangKa(1);
		tab.resume();
		CropImageActivity again = cropFirstMastersTangKa(R.id.tang_ka_2);
		again.findViewById(R.id.right_btn).performClick();
		MainLooper.idleUntil("the second slot", () -> link.equals(tangKa(2)));
		// The server records a single upload after both saves, so the second slot reused the first
		// link.
		assertEquals(1, server.data.getAsJsonObject("fotang").getAsJsonObject("uploads").size());
	}

	/** A pull up at the end of the tang-ka found adds the next ones, not the first page again. */
	@Test
	public void tangKaSearchPagesOnWhenPulledUp() throws Exception {
		// Four copies of the third picture are added with ids 100 to 103. With the three found
		// before, the search finds seven: five on the first page and two more after the pull up.
		com.google.gson.JsonArray pictures = server.data.getAsJsonObject("fotang").getAsJsonArray("pictures");
		for (int i = 0; i < 4; i++) {
			com.google.gson.JsonObject copy = pictures.get(2).getAsJsonObject().deepCopy();
			copy.addProperty("id", 100 + i);
			pictures.add(copy);
		}
		tab.click(R.id.tang_ka_1);
		FoTangTab.next(TangKaOnlineActivity.class).onSearch(null);
		TangKaOnlineSearchActivity search = FoTangTab.next(TangKaOnlineSearchActivity.class);
		EditText keywords = (EditText) search.findViewById(R.id.et_keywords);
		keywords.setText("唐卡");
		keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		FoTangTab.idle();
		com.handmark.pulltorefresh.library.PullToRefreshListView pull = (com.handmark.pulltorefresh.library.PullToRefreshListView) search.findViewById(R.id.pull_refresh_list);
		ListView results = pull.getRefreshableView();
		MainLooper.idleUntil("the first five found", () -> results.getAdapter() != null && results.getAdapter().getCount() - results.getHeaderViewsCount() == 5);
		// The pull up uses the helper from CourseMainFragmentTest, and the total must reach seven,
		// not ten, so the first page is not repeated.
		cc.qualevex.book.fragment.CourseMainFragmentTest.pullUp(pull);
		MainLooper.idleUntil("all seven found", () -> results.getAdapter().getCount() - results.getHeaderViewsCount() == 7);
	}

	/** A crop screen sent to the background and brought back still crops and saves its picture. */
	@Test
	public void tangKaIsCroppedAfterTheCropScreenComesBack() throws Exception {
		CropImageActivity crop = cropFirstMastersTangKa(R.id.tang_ka_1);
		// The crop screen is paused, stopped, restarted, started and resumed, and right_btn must
		// be enabled again before the save.
		FoTangTab.screen.pause().stop().restart().start().resume();
		MainLooper.idleUntil("the picture to crop again", () -> crop.findViewById(R.id.right_btn).isEnabled());
		crop.findViewById(R.id.right_btn).performClick();
		MainLooper.idleUntil("the uploaded tang-ka", () -> tangKa(1) != null && tangKa(1).startsWith("http://images.example/images/"));
	}

	private String tangKa(int slot) {
		MiZongSource source = new com.google.gson.Gson().fromJson(dao.queryInformations(db, "10001").get(0).getSource(), MiZongSource.class);
		// Any slot other than 1 reads tangka2.
		return slot == 1 ? source.getTangka1() : source.getTangka2();
	}
}
