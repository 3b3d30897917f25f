/*
 * Checks NotificationCache's stored counts: a saved NotificationCount keeps its non-zero counts, a
 * later zero leaves the stored count alone, and clearing system notices resets only that count.
 */
package cc.qualevex.library.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.qualevex.library.entity.NotificationCount;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NotificationCacheTest {

	@Test
	public void countsAreKeptUntilClearedAndZeroDoesNotOverwrite() {
		Context context = RuntimeEnvironment.getApplication();
		NotificationCache.saveNotifyCount(context, new NotificationCount(2, 1, 3));
		// The 4 replaces the reply count of 1, while the zeros leave system 2 and cse 3 as they
		// were.
		NotificationCache.saveNotifyCount(context, new NotificationCount(0, 4, 0));
		// Only the system count is cleared, giving cse 3, system 0 and reply 4.
		NotificationCache.clearSystemNotify(context);

		assertEquals(3, NotificationCache.getCseNotify(context));
		assertEquals(0, NotificationCache.getSystemNotify(context));
		assertEquals(4, NotificationCache.getReplyNotify(context));
	}
}
