package cc.qualevex.library.utils;

import android.content.Context;
import android.os.Looper;

import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

	/** The settings switch makes a new PushManager for each toggle, as falv's PushSwitchListener does. */
	@Test
	public void pushTurnsOnAndOffFromSeparateManagers() {
		Context context = RuntimeEnvironment.getApplication();
		new PushManager().register(context);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PushAgent.getInstance(context).isEnabled());

		new PushManager().unregister(context);
		assertFalse(PushAgent.getInstance(context).isEnabled());
	}
}
