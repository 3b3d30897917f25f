/*
 * Feeds push message bodies to MyPushIntentService and checks the outcome. A custom topic asking
 * to start the service starts NotificationService, a body without that topic starts no service,
 * and a title and text appear as a notification. The custom field is a JSON string nested inside
 * the body, hence the double escaping.
 */
package cc.qualevex.umeng;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPushIntentServiceTest {

	private Application app = RuntimeEnvironment.getApplication();

	private void deliver(String body) {
		// Clearing the started services first means getNextStartedService sees only what this
		// delivery started.
		shadowOf(app).clearStartedServices();
		Intent message = new Intent(app, MyPushIntentService.class).putExtra("body", body);
		// handleIntent runs the service's intent handling on the test thread, so results can be
		// checked right after.
		Robolectric.buildIntentService(MyPushIntentService.class, message).create().handleIntent();
	}

	@Test
	public void startTopicStartsTheNotificationService() {
		deliver("{\"title\":\"通知\",\"text\":\"内容\",\"custom\":\"{\\\"topic\\\":\\\"appName:startService\\\"}\"}");
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void messageWithoutTopicIsDropped() {
		deliver("{\"title\":\"通知\",\"custom\":\"{}\"}");
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void aMessageShowsAsANotification() {
		deliver("{\"title\":\"法会通知\",\"text\":\"明早六点早课\",\"custom\":\"{}\"}");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("法会通知", shadowOf(shown).getContentTitle());
		assertEquals("明早六点早课", shadowOf(shown).getContentText());
	}
}
