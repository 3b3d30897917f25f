/*
 * Each test runs UpdateAppService against the StubServer started before it. It then waits on the
 * main looper for the visible outcome: an install intent for the saved package, or an error toast.
 */
package cc.qualevex.app;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cc.qualevex.MainLooper;
import stubs.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The update package is downloaded to /xjkj and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppServiceTest {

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

	private void download(String url) {
		Intent intent = new Intent(app, UpdateAppService.class).putExtra("url", url).putExtra("version", "1.8.0");
		// Builds and starts the service directly with startId 1, with the URL and a version as
		// extras.
		Robolectric.buildService(UpdateAppService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void packageIsSavedAndOpenedForInstall() throws Exception {
		byte[] apk = new byte[300000];
		for (int i = 0; i < apk.length; i++) {
			// The bytes repeat 0 to 255 as the (byte) cast wraps, so a truncated or shifted copy
			// fails the comparison.
			apk[i] = (byte) i;
		}
		server.file("/update/falv-1.8.0.apk", apk);
		download(server.url("/update/falv-1.8.0.apk"));
		MainLooper.idleUntil("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);

		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer gets a file URI. Its path must name the downloaded file and hold every
		// byte served.
		File saved = new File(install.getData().getPath());
		assertEquals("falv-1.8.0.apk", saved.getName());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void unreachableServerShowsTheDownloadError() throws Exception {
		String url = server.url("/update/falv-1.8.0.apk");
		// Stopping the server before the start leaves the URL with nothing listening, so the
		// download cannot connect.
		server.stop();
		download(url);
		MainLooper.idleUntil("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("下载更新文件失败", ShadowToast.getTextOfLatestToast());
	}
}
