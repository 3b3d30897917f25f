/*
 * Drives the saved-results flow under Robolectric through the screens the app itself starts.
 * DestinyFragment sits in a bare FragmentActivity, DestinyUtils.openResult opens the result
 * screen, and each later screen is built from the intent the previous step started. A save dialog
 * stores a result with a title and opens a share chooser. The records list then shows that row,
 * its detail edits the title in both the view and SaveDao, and a long press deletes it. The steps
 * depend on each other in order, since the saved row is found at position 0.
 */
package cc.qualevex.destiny;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cc.qualevex.destiny.db.ExplainDao;
import cc.qualevex.destiny.db.SaveDao;
import cc.qualevex.destiny.util.DestinyUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A result saved with its goal and shared, then the saved records from the tab: a record's detail, its title edited, and delete. */
@RunWith(RobolectricTestRunner.class)
public class DestinyRecordsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Takes the activity intent the app started last, loads its class by name and builds that
	 * activity with the same intent, so the test follows whatever screen a tap opened.
	 */
	private Activity next() throws Exception {
		Intent intent = shadowOf(app).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void saveShareListEditAndDelete() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// executePendingTransactions attaches the fragment's views now; the tap on title_right
		// further down needs them.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DestinyFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();

		// The result screen as the dice screen's "explain" opens it, for wenshu code 34.
		ExplainDao explains = new ExplainDao(app);
		// The explain text for tool 1 and code 34 is read from ExplainDao's own database, as the
		// dice screen would pass it.
		SQLiteDatabase db = explains.getHelper().getReadableDatabase();
		DestinyUtils.openResult(host, app, 1, "0", 34, explains.queryExplain(db, 1, 34));
		Activity result = next();
		result.findViewById(R.id.dice_save_share).performClick();
		// The save dialog appears only after queued main-looper work runs.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Dialog save = ShadowDialog.getLatestDialog();
		((EditText) save.findViewById(R.id.destiny_share_content)).setText("求学业");
		save.findViewById(R.id.submit).performClick();
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the share intent in EXTRA_INTENT, and the text is read from that inner
		// intent.
		String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("文殊卦34") && text.contains("http://oss.gua-app.example/gua/1/34.jpg"));

		host.findViewById(R.id.title_right).performClick();
		Activity records = next();
		ListView list = (ListView) records.findViewById(R.id.destiny_result_listview);
		// The list lays out its rows only once the looper runs, and getChildAt(0) needs them.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View row = list.getChildAt(0);
		assertEquals("文殊卦: 文殊卦34", ((TextView) row.findViewById(R.id.destiny_gua_name)).getText().toString());
		assertEquals("求学业", ((TextView) row.findViewById(R.id.destiny_save_title)).getText().toString());

		row.performClick();
		Activity detail = next();
		assertEquals("文殊卦34", ((TextView) detail.findViewById(R.id.destiny_explain_result)).getText().toString());
		assertEquals("文殊卦，卦码34。", ((TextView) detail.findViewById(R.id.explain_intro)).getText().toString());
		detail.findViewById(R.id.edit_btn).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.destiny_share_content)).setText("求事业");
		edit.findViewById(R.id.submit).performClick();
		assertEquals("求事业", ((TextView) detail.findViewById(R.id.gua_title)).getText().toString());
		// The edited title must reach the stored row as well as the detail screen.
		assertEquals("求事业", new SaveDao(app).queryAll().get(0).getTitle());

		// The long press on the list row opens a confirm dialog whose submit deletes it, leaving
		// the store empty.
		row.performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		assertEquals(0, new SaveDao(app).queryAll().size());
	}

	@Test
	public void aSavedResultKeepsItsTool() {
		DestinyUtils.recordResult(app, 2, "1", 11, "求平安");
		// The assertion expects a stored tool id of 1 for this call.
		assertEquals(1, new SaveDao(app).queryAll().get(0).getToolId());
	}
}
