package cc.qualevex.falvsdk.api;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.qualevex.falvsdk.user.LogoutApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The stored user that the screens read to know who is logged in. */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

	@Test
	public void loginAnswerIsKeptUntilLogout() {
		Context context = RuntimeEnvironment.getApplication();
		assertNull(UserPrefs.getUser(context));
		assertEquals("", UserPrefs.getAvatar(context));
		assertEquals("", UserPrefs.getLoginType(context));

		UserPrefs.saveUserJson(context, "{\"user_id\":\"10001\",\"nick_name\":\"妙音\",\"session_token\":\"t1\",\"mobile_verified\":1}");
		UserPrefs.saveLoginType(context, 0);
		UserPrefs.saveAvatar(context, "http://avatars.storage.example/userfaces/10001.png");
		assertEquals("10001", UserPrefs.getUser(context).getUser_id());
		assertEquals("t1", UserPrefs.getUser(context).getSession_token());
		assertEquals(1, UserPrefs.getUser(context).getMobile_verified());
		assertEquals("0", UserPrefs.getLoginType(context));

		new LogoutApi(context).logout(null);
		assertNull(UserPrefs.getUser(context));
		assertNull(UserPrefs.getFalvUser(context));
		assertEquals("", UserPrefs.getAvatar(context));
		assertEquals("", UserPrefs.getLoginType(context));
	}
}
