/*
 * Names database tables and their columns as string constants, one nested class per table, so
 * queries can use them instead of literal strings. Each nested class implements BaseColumns and so
 * also carries _ID and _COUNT. Several classes match tables that DBHelper.onCreate creates,
 * including course, course_chapter, chapter, cat, course_history, gong_pin and buddha_machine.
 * Top-level int constants name numeric codes for content and resource types.
 */
package cc.qualevex.library.db;

import android.provider.BaseColumns;

public class TableInfo
{
	
	
	/**新闻列表缓存表**/
	public static final class NewsCacheColumns implements BaseColumns{
		/**表名**/
		public static final String TABLE_NAME = "news_cache";
		
		/**
		 * A plain "id" column, separate from the inherited _ID, which is "_id".
		 */
		public static final String COLUMN_ID = "id";
		/**新闻列表**/
		public static final String COLUMN_NEWS_LIST = "news_list";
		
		public static final String COLUMN_TIME = "time";
	
		
	}
	
	
	/**点击量表**/
	public static final class NewsColumns implements BaseColumns{
		/**表名**/
		public static final String TABLE_NAME = "news";
		
		public static final String COLUMN_ID = "id";
		
		public static final String COLUMN_CLICK = "click";
		
	}
	
	public static final class TempleColumns implements BaseColumns{
		/**表名**/
		public static final String TABLE_NAME = "temple";
		
		/**
		 * Unlike the news classes, this id column is the inherited "_id".
		 */
		public static final String COLUMN_ID = BaseColumns._ID;
		
		public static final String COLUMN_CATEGORY = "category";
		
		public static final String COLUMN_NUMBER = "number";
		
		public static final String COLUMN_TITLE = "title";

		public static final String COLUMN_SOURCE = "source";
		
		public static final String COLUMN_USER_ID = "userId";

		public static final String COLUMN_LOCK = "lock";
	}
	/**念佛机**/
	public static final class BuddhaMachineColumns implements BaseColumns
	{
		/**
		 * Matches DBHelper's buddha_machine table, where course_id defaults to -1 and play_order
		 * to 0.
		 */
		public static final String TABLE_NAME = "buddha_machine";
		
		public static final String COLUMN_COURSE_ID = "course_id";
		
		public static final String COLUMN_PLAY_ORDER = "play_order"; 
	}
	
	/**贡品**/
	public static final class GongPinColumns implements BaseColumns
	{
		/**
		 * Matches DBHelper's gong_pin table, where type defaults to -1.
		 */
		public static final String TABLE_NAME = "gong_pin";
		
		public static final String COLUMN_TYPE = "type";
		
		public static final String COLUMN_URL = "url";
		
		public static final String COLUMN_PATH = "path";
		
	}
	/**我的课程中的功课历史列表**/
	public static final class CourseHistoryColumns implements BaseColumns
	{
		public static final String TABLE_NAME = "course_history";
		
		public static final String COLUMN_COURSE_ID = "course_id";
		
		public static final String COLUMN_PLAY_TIME = "play_time";
		
		/**
		 * play_time is a TEXT column in DBHelper, so this order compares strings, not numbers.
		 */
		public static final String DEFAULT_SORT_ORDER = "play_time ASC";
	}
	/**我的课程中的类别目录**/
	public static final class CatColumns implements BaseColumns
	{
		public static final String TABLE_NAME = "cat";
		
		public static final String COLUMN_CAT_TITLE = "cat_title";
		
		public static final String DEFAULT_SORT_ORDER = "cat_title ASC";
	}
	
	/**我的课程中的功课列表**/
	public static final class CourseColumns implements BaseColumns
	{
		public static final String TABLE_NAME = "course";
		
		public static final String COLUMN_CAT_ID = "cat_id";
		
		public static final String COLUMN_COURSE_NAME = "course_name";
		
		public static final String COLUMN_LOOP_TIMES = "loop_times";
		
		public static final String COLUMN_CREATE_TIME = "create_time";
		
		public static final String COLUMN_COURSE_ORDER = "course_order";
		
		public static final String COLUMN_IS_PIC = "is_pic" ;
		
		/**
		 * course_order has no default in DBHelper, so rows seeded by insertIfPossible hold NULL
		 * there, and SQLite sorts NULLs first in ascending order.
		 */
		public static final String DEFAULT_SORT_ORDER = "course_order ASC";
	}

	
	
	public static final class CourseChapterColumns implements BaseColumns{
		public static final String TABLE_NAME = "course_chapter";
		
		public static final String COLUMN_COURSE_ID = "course_id";
		
		public static final String COLUMN_CHAPTER_ID = "chapter_id";
		
		public static final String COLUMN_LOOP_TIMES = "loop_times";
		
		public static final String COLUMN_PLAY_ORDER = "play_order";
		
		public static final String DEFAULT_SORT_ORDER = "play_order ASC";
	}
	
	
	/**
	 * CONTENT_TYPE_DEFAULT below equals CONTENT_TYPE_YIGUI, both 1.
	 */
	public static final int CONTENT_TYPE_YIGUI = 1;
	public static final int CONTENT_TYPE_ZHOUYU = 2;
	public static final int CONTENT_TYPE_HUIXIANG = 3;
	/**
	 * Same value as RESOURCE_TYPE_AUDIO, so the default resource type is audio.
	 */
	public static final int RESOURCE_TYPE_DEFAULT = 1;
	//音频
	public static final int RESOURCE_TYPE_AUDIO = 1;
	
	//图片
	public static final int RESOURCE_TYPE_PIC = 2;
	
	public static final int CONTENT_TYPE_DEFAULT = 1;
	
	
	/**
	 * 功课中每个章节的表
	 */
	public static final class ChapterColumns implements BaseColumns{
		
		/**
		 * VALUE_MINUS_ONE matches the -1 defaults DBHelper gives the chapter table's is_pic and
		 * content_type columns.
		 */
		public static final int VALUE_MINUS_ONE = -1;
		
		public static final int VALUE_ONE = 1;
		
		public static final int VALUE_TWO = 2;
		
		/**
		 * 表名
		 */
		public static final String TABLE_NAME = "chapter";
		
		/**
		 * 排序方式
		 */
		public static final String DEFAULT_SORT_ORDER = "chapter_title ASC";
		
		/**
		 * 列名
		 */
		public static final String COLUMN_BOOK_TITLE = "book_title";

		public static final String COLUMN_CHAPTER_TITLE = "chapter_title";

		public static final String COLUMN_CHAPTER_ID = "chapter_id";

		public static final String COLUMN_FILE_ID = "file_id";

		/**
		 * duration, file_size and audio_size are INTEGER NOT NULL DEFAULT 0 in DBHelper's chapter
		 * table, so they read 0 when never set.
		 */
		public static final String COLUMN_DURATION = "duration";

		public static final String COLUMN_FILE_SIZE = "file_size";

		public static final String COLUMN_AUDIO_SIZE = "audio_size";

		public static final String COLUMN_SAVE_PATH = "save_path";

		public static final String COLUMN_CREATE_TIME = "create_time";
		
		public static final String COLUMN_DOWNLOAD_TIME = "download_time";
		
		public static final String COLUMN_AUTHOR = "author";
		
		public static final String COLUMN_IS_PIC = "is_pic";
		
		public static final String COLUMN_CONTENT_TYPE = "content_type";
		
		/**
		 * status is INTEGER NOT NULL DEFAULT 0 in DBHelper's chapter table.
		 */
		public static final String COLUMN_STATUS = "status";
		
		public static final String COLUMN_URL = "url";
	
		
	}

}
