/*
 * Robolectric tests that host DestinyFragment in a bare FragmentActivity and check it against a
 * StubServer and the local record database. show() is the shared step: it commits the fragment and
 * runs the pending transaction, so the views exist before it returns their root. The first test
 * logs in and stores an avatar URL before showing, so the fragment's image load picks it up. The
 * second test checks what the database holds after two showings in a row. A fresh StubServer runs
 * around each test.
 */
package cc.qualevex.destiny;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.MainActivityTest;
import cc.qualevex.destiny.db.ResultRecorder;
import cc.qualevex.destiny.db.SaveDao;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The destiny tab as MainActivity hosts it: its cards' shape, the user's avatar and a card's introduction (the main screen's test shows the cards). */
@RunWith(RobolectricTestRunner.class)
public class DestinyFragmentTest {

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

	/**
	 * Each call builds a new host activity, so every call is a separate showing of a new fragment
	 * instance.
	 */
	private View show() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DestinyFragment()).commit();
		// commit() only queues the transaction; running it here makes the fragment's views
		// findable as soon as this method returns.
		host.getSupportFragmentManager().executePendingTransactions();
		// The card view only serves to reach the window's root, from which every other id in the
		// tests is looked up.
		return host.findViewById(R.id.wenshu).getRootView();
	}

	@Test
	public void cardsAvatarAndIntroduction() throws Exception {
		// The account and its avatar URL are stored before show(), so the fragment reads them when
		// its view is created.
		MainActivityTest.login(app, "13800138001", "123456");
		// What an avatar upload leaves in the stored account.
		UserEntity user = UserPrefs.getUser(app);
		user.setAvater_url("http://avatars.storage.example/userfaces/10001.png");
		UserPrefs.saveUser(app, user);

		View root = show();
		for (int card : new int[] { R.id.wenshu, R.id.guanyin, R.id.shuluohan }) {
			View view = root.findViewById(card);
			// Integer division sets the expected height: a width of 870 gives 274, and a width of
			// 100 gives 31.
			assertEquals(view.getLayoutParams().width * 137 / 435, view.getLayoutParams().height);
		}
		// The stand-in's avatar of user 10001 is 96 x 128; the default one is 64 x 64.
		ImageView avatar = (ImageView) root.findViewById(R.id.photo_iv_destiny);
		// The wait ends only at height 128, which tells the loaded picture apart from the 64-high
		// default; the width is checked after the wait.
		MainLooper.idleUntil("the avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getHeight() == 128);
		Bitmap face = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
		assertEquals(96, face.getWidth());

		root.findViewById(R.id.guanyin_introduce).performClick();
		Dialog intro = ShadowDialog.getLatestDialog();
		assertTrue(intro.isShowing());
		assertTrue(((TextView) intro.findViewById(R.id.destiny_introduce_text)).getText().toString().startsWith("观音卦"));
		intro.findViewById(R.id.submit).performClick();
		// The dialog starts the next screen through the application, so the intent is read from
		// the application's shadow.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(DestinyIntroduceActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("zhanId"));
	}

	@Test
	public void firstShowClearsSavedRecordsOnce() {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("zhanId", "1");
		result.put("codeId", "23");
		result.put("toolId", "0");
		result.put("title", "求学业");
		new ResultRecorder().record(result, app);
		// The first showing empties the table, removing the record saved just before it.
		show();
		assertEquals(0, new SaveDao(app).queryAll().size());

		new ResultRecorder().record(result, app);
		// A second fragment in a new activity keeps the record, so the once-only state outlives a
		// single fragment instance.
		show();
		assertEquals(1, new SaveDao(app).queryAll().size());
	}
}
