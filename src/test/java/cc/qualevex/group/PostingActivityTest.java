/*
 * Drives the posting flow screen by screen. Each child screen is built from the intent its parent
 * started for a result, filled in and confirmed with its right button, and its result code and
 * intent are handed back with receiveResult. The group page opens PostingActivity, which collects
 * a cover, a title and content blocks from editor screens and a tag from a popup. It then hands
 * off to PreviewActivity, whose publish sends the thread. The server's data is then checked for
 * the thread's tag and for each piece of its content.
 */
package cc.qualevex.group;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.MainActivityTest;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A thread posted from a group's page: cover from the picture picker, title and a text block from their
 * editors, a tag, the preview's publish; the group's page then lists it first.
 */
@RunWith(RobolectricTestRunner.class)
public class PostingActivityTest {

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
	public void aPostedThreadHeadsTheGroupsList() throws Exception {
		MainActivityTest.login(RuntimeEnvironment.getApplication(), "13800138001", "123456");
		GroupListActivity group = Robolectric.buildActivity(GroupListActivity.class,
				new Intent().putExtra("group_id", 1)).setup().get();
		MainLooper.idleUntil("the group", () -> group.groupInfo != null);

		group.findViewById(R.id.right_btn).performClick();
		// The intent is kept so that the posting screen's result can later be returned to the
		// group page under the same request.
		Intent toPosting = shadowOf(group).getNextStartedActivityForResult().intent;
		PostingActivity posting = Robolectric.buildActivity(PostingActivity.class, toPosting).setup().get();

		posting.findViewById(R.id.cover_image).performClick();
		// Item 0 of the cover dialog is the choice that starts a picker for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent picker = shadowOf(posting).getNextStartedActivityForResult().intent;
		File photo = new File(posting.getCacheDir(), "cover.png");
		FileOutputStream out = new FileOutputStream(photo);
		// The file holds only the first four bytes of the PNG signature and comes back to the
		// posting screen as the picker's result URI.
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		out.close();
		shadowOf(posting).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		posting.findViewById(R.id.title_input).performClick();
		edit(posting, TitleEditActivity.class, R.id.input_title, "晨坐一月记");
		// A text block in bold: the style button's popup, its bold key over the whole text.
		posting.findViewById(R.id.add_words_btn).performClick();
		ShadowActivity.IntentForResult words = shadowOf(posting).getNextStartedActivityForResult();
		WordsEditActivity editor = Robolectric.buildActivity(WordsEditActivity.class, words.intent).setup().get();
		((EditText) editor.findViewById(R.id.input)).setText("每天二十分钟，心慢慢静下来。");
		// The style button opens a popup whose bold key makes the whole text bold; the posted
		// content later shows this as font-weight:bold.
		editor.findViewById(R.id.style_lay).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.toolbar_bold).performClick();
		editor.findViewById(R.id.right_btn).performClick();
		// The text block returns through the same request intent that opened its editor.
		shadowOf(posting).receiveResult(words.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		posting.findViewById(R.id.add_video_btn).performClick();
		edit(posting, AddVideoActivity.class, R.id.video_text, "http://v.youku.com/v_show/id_7.html");
		posting.findViewById(R.id.add_audio_btn).performClick();
		edit(posting, AddAudioActivity.class, R.id.audio_text, "http://www.ximalaya.com/sound/9");
		// Three blocks are counted: text, video and audio; the title and cover are not items of
		// dragItemAdapter.
		assertEquals(3, posting.dragItemAdapter.getCount());

		posting.typeButton.performClick();
		PopupWindow tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) tags.getContentView().findViewById(R.id.tag_grid_view);
		// The first tag in the popup grid is tapped, and then the popup's outer layout is tapped
		// to close it.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.title).performClick();
		tags.getContentView().findViewById(R.id.fl_popup).performClick();
		assertEquals("禅修", posting.typeButton.getText().toString());

		posting.findViewById(R.id.right_btn).performClick();
		Intent toPreview = shadowOf(posting).getNextStartedActivityForResult().intent;
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, toPreview).setup().get();
		preview.findViewById(R.id.right_btn).performClick();
		// Publishing finishes the preview once the thread is sent, and the posting screen then
		// finishes on receiving that result.
		MainLooper.idleUntil("the publish", preview::isFinishing);
		shadowOf(posting).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		assertTrue(posting.isFinishing());

		// Once the posting result is returned, the group page lists the new thread first.
		shadowOf(group).receiveResult(toPosting, shadowOf(posting).getResultCode(), shadowOf(posting).getResultIntent());
		MainLooper.idleUntil("the new thread", () -> group.threads.size() > 0 && "晨坐一月记".equals(group.threads.get(0).getTitle()));
		// The new thread is at index 0 of the server's threads array.
		JsonObject posted = server.data.getAsJsonArray("threads").get(0).getAsJsonObject();
		assertEquals("1", posted.get("tags").getAsString());
		assertTrue(posted.get("content").getAsString().contains("每天二十分钟，心慢慢静下来。"));
		// The cover upload appears in the content as a link under the comments image path.
		assertTrue(posted.get("content").getAsString().contains("http://images.example/comments/"));
		assertTrue(posted.get("content").getAsString().contains("v.youku.com/v_show/id_7.html"));
		assertTrue(posted.get("content").getAsString().contains("font-weight:bold"));
		assertTrue(posted.get("content").getAsString().contains("www.ximalaya.com/sound/9"));
	}

	/** Without a cover the post stops with its message; a video link from another site is refused, one from youku becomes a block. */
	@Test
	public void postRulesCoverAndVideoSite() throws Exception {
		MainActivityTest.login(RuntimeEnvironment.getApplication(), "13800138001", "123456");
		GroupListActivity group = Robolectric.buildActivity(GroupListActivity.class,
				new Intent().putExtra("group_id", 1)).setup().get();
		MainLooper.idleUntil("the group", () -> group.groupInfo != null);
		group.findViewById(R.id.right_btn).performClick();
		PostingActivity posting = Robolectric.buildActivity(PostingActivity.class,
				shadowOf(group).getNextStartedActivityForResult().intent).setup().get();

		posting.findViewById(R.id.right_btn).performClick();
		// A missing cover stops the post with a toast and starts no preview.
		assertEquals("请选择封面图片", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(posting).getNextStartedActivityForResult());

		posting.findViewById(R.id.add_video_btn).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(posting).getNextStartedActivityForResult();
		AddVideoActivity video = Robolectric.buildActivity(AddVideoActivity.class, asked.intent).setup().get();
		((EditText) video.findViewById(R.id.video_text)).setText("http://www.example.com/v/1.mp4");
		video.findViewById(R.id.right_btn).performClick();
		assertEquals("不支持该链接指向的站点，请参考提示所列支持站点", ShadowToast.getTextOfLatestToast());
		// The other site's link is refused with a toast, and the screen stays open for another
		// try.
		assertTrue(!video.isFinishing());
		((EditText) video.findViewById(R.id.video_text)).setText("http://v.youku.com/v_show/id_1.html");
		video.findViewById(R.id.right_btn).performClick();
		shadowOf(posting).receiveResult(asked.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
		// Only the accepted link becomes a block.
		assertEquals(1, posting.dragItemAdapter.getCount());
	}

	/** Runs the editor that the posting screen just opened, types text, saves, and hands the result back. */
	private Activity edit(PostingActivity posting, Class<? extends Activity> editor, int input, String text) {
		// Takes the latest intent the posting screen started for a result, so it must be called
		// right after the click that opens the editor.
		ShadowActivity.IntentForResult asked = shadowOf(posting).getNextStartedActivityForResult();
		Activity screen = Robolectric.buildActivity(editor, asked.intent).setup().get();
		((EditText) screen.findViewById(input)).setText(text);
		screen.findViewById(R.id.right_btn).performClick();
		// The editor's result goes back under the request intent that opened it.
		shadowOf(posting).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// The editor is returned to the caller, although both calls here ignore it.
		return screen;
	}
}
