package cc.qualevex.umeng;

import android.app.Application;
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
		shadowOf(app).clearStartedServices();
		Intent message = new Intent(app, MyPushIntentService.class).putExtra("body", body);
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
}
