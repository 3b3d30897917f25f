/*
 * Static constants shared by the app: the remote bases for avatar pictures, the calendar database
 * address and its year. The only method, getActivityTitle, computes nothing and passes its
 * argument straight back.
 */
package cc.qualevex.library.utils;

/**
 * 应用里共用的常量。
 */
public class AppConstants {

	/**
	 * 统计里用的页面名，就是界面类的简单类名。
	 */
	public static String getActivityTitle(String simpleName) {
		return simpleName;
	}

	/** Base of the users' avatar pictures, each at base + user id + ".png". */
	public static final String OSS_USERFACE_BASE_URL = "http://avatars.example/userfaces/";

	/** Base of the avatar pictures that the older comment list shows, each at base + user id + ".png". */
	public static final String USERFACE_HOST_URL = "http://cdn.example/userfaces/";

	/** The Tibetan calendar database, zangli.zip, and its year: MainActivity fetches it when the year is newer than the one it has. */
	public static final String ZANGLI_URL = "http://files.example/calendar/zangli.zip";
	public static final String ZANGLI_YEAR = "2026";
}
