package cc.qualevex.library.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The checks the login, register and nickname screens run on what the user typed. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	public void phoneNumbersAreElevenDigitMobileNumbers() {
		assertTrue(AppUtils.isPhoneNumber("13800138000"));
		assertFalse(AppUtils.isPhoneNumber("1380013800"));
		assertFalse(AppUtils.isPhoneNumber("23800138000"));
		assertFalse(AppUtils.isPhoneNumber("user@example.com"));
		assertFalse(AppUtils.isPhoneNumber(null));
	}

	@Test
	public void emailsNeedNameAtAndDottedDomain() {
		assertTrue(AppUtils.isEmail("li.si+fo@mail.example.com"));
		assertFalse(AppUtils.isEmail("lisi@localhost"));
		assertFalse(AppUtils.isEmail("13800138000"));
		assertFalse(AppUtils.isEmail(null));
	}

	@Test
	public void namesAllowChineseLettersDigitsAndUnderscoreOnly() {
		assertTrue(AppUtils.isValidName("学佛_user01"));
		assertFalse(AppUtils.isValidName("张 三"));
		assertFalse(AppUtils.isValidName("a<b>"));
		assertFalse(AppUtils.isValidName(""));
	}

	@Test
	public void timeAgoCountsMinutesHoursThenDays() {
		long now = System.currentTimeMillis();
		assertEquals("5分钟前", AppUtils.formatTimeAgo(RuntimeEnvironment.getApplication(), now - 5 * 60 * 1000L - 500));
		assertEquals("3小时前", AppUtils.formatTimeAgo(RuntimeEnvironment.getApplication(), now - 3 * 3600 * 1000L - 500));
		assertEquals("2天前", AppUtils.formatTimeAgo(RuntimeEnvironment.getApplication(), now - 50 * 3600 * 1000L));
	}
}
