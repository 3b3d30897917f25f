/*
 * Shows a book's chapters for either downloading or adding to a course by hosting a
 * DownloadFragmentDetail in a container. The mode depends on whether the courseHandle extra equals
 * "Add". onCreate opens a writable database through BookDao, reads the intent extras, loads the
 * file and chapter maps, builds the title bar and installs the fragment, and onResume installs a
 * fresh fragment again. The right button opens DownloadActivity for request code 10, and any
 * return from it ends this screen with result 10. AddToCourseTask links the fragment's selected
 * chapters to a course, and showDownloadWarning estimates the space a download needs.
 */
package cc.qualevex.book;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.book.datebase.BookDao;
import cc.qualevex.library.entity.ChaptersEntity;
import cc.qualevex.book.fragment.DownloadFragmentDetail;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.entity.BooksEntity;
import cc.qualevex.library.entity.FilesEntity;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.widget.StandardDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class CourseChapterActivity extends FragmentActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener {

  static final String TAG = CourseChapterActivity.class.getSimpleName();

  private static final int INVALID_ID = -1;

  /**
   * initFragment compares its first argument with this value; onCreate and onResume pass
   * courseHandle, so a handle of "Add" selects add-to-course mode and anything else selects
   * download mode.
   */
  public static final String ADD_HANDLE = "Add";

  public static final String COURSE_KEY = "course";

  private int bookId;

  private String bookTitle;

  /**
   * Read from the "_id" extra, defaulting to 0, and forwarded to the fragment and DownloadActivity
   * as the course id.
   */
  private int courseId;

  private String courseHandle;

  private String courseEntry;

  /**
   * AddToCourseTask parses this with Integer.parseInt, so it must hold a number when chapters are
   * added or a NumberFormatException is thrown.
   */
  private String courseType;

  private BooksEntity bookEntity;

  private String downloadType;

  /**
   * Created once and closed together with database in onDestroy.
   */
  private BookDao dbHelper;

  private ArrayList<String> selectedNames = new ArrayList<String>();

  Context context;

  /**
   * showDownloadWarning treats its size as the count of chapters still left to download, and
   * updateFragmentData passes it to the fragment.
   */
  Map<String, Integer> downloadedByName = new HashMap<String, Integer>();

  Map<Integer, String> nameById = new HashMap<Integer, String>();

  /**
   * Its size minus the size of downloadedByName gives the downloaded-chapter count in the storage
   * dialog.
   */
  Map<String, Integer> chapterIndexByName = new HashMap<String, Integer>();

  /**
   * Values are directory names relative to the chapters folder on external storage;
   * computeDownloadedSize sums the bytes under them.
   */
  Map<String, String> chapterPaths = new HashMap<String, String>();

  int chapterCount = 0;

  private ArrayList<ChaptersEntity> chapters;

  /**
   * Reset and summed from chapter file sizes in fetchChapterFiles; showDownloadWarning uses it to
   * derive the extra space needed.
   */
  private long totalSize = 0;

  /**
   * Passed to the fragment as its file type, but only in add-to-course mode.
   */
  private int fragmentMode = 1;

  private SQLiteDatabase database;

  /**
   * Replaced by a new instance on every initFragment call.
   */
  private DownloadFragmentDetail fragment;

  private HashMap<Integer, FilesEntity> filesById;

  private HashMap<Integer, ChaptersEntity> chaptersById;

  /**
   * Mirrors the mode of the current fragment; handleBack reads it to choose between switching
   * modes and finishing.
   */
  public int itemType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.course_chapter_layout);
    context = this;
    // Guards against opening a second helper and database if one already exists.
    if (dbHelper == null) {
      dbHelper = new BookDao(context);
      database = dbHelper.getDbHelper().getWritableDatabase();

    }
    Intent intent = getIntent();
    bookId = intent.getIntExtra("book_id", 0);
    bookTitle = intent.getStringExtra("book_title");
    bookEntity = (BooksEntity) intent.getSerializableExtra("bookEntity");
    courseHandle = intent.getStringExtra("courseHandle");
    courseEntry = intent.getStringExtra("courseEntry");
    courseType = intent.getStringExtra("courseType");
    courseId = intent.getIntExtra("_id", 0);
    downloadType = intent.getStringExtra("downloadType");

    Logger.debug(
        TAG,
        "DownloadFragmentDetail CourseChapterActivity id = " + bookId + "   courseHandle="
            + courseHandle + "   courseEntry =" + courseEntry + "    courseType=" + courseType
            + "   courseHandle " + courseHandle);

    // The file map is loaded first because both chapter queries take it as input.
    filesById = dbHelper.queryFilesById(database);
    chapters = dbHelper.listChaptersOfBook(database, bookId, filesById);
    chaptersById = dbHelper.queryChaptersInfoByBook(database, bookId, filesById);
    initViews();
    // The handle, not the courseEntry field, decides the mode here.
    initFragment(courseHandle, courseType);
  }

  /**
   * The first parameter receives courseHandle, or "" from handleBack; it must be non-null because
   * equals is called on it. The two branches build the same arguments and differ only in the mode
   * and in setFileType. commit only schedules the transaction, so the fragment is still unattached
   * when setArguments runs right after it.
   */
  public void initFragment(String courseEntry, String courseType) {
    Logger.debug(TAG, "initFragment courseEntry courseHandle" + courseEntry);
    if (courseEntry.equals(ADD_HANDLE)) {
      Logger.debug(TAG, "initFragmentAdd");
      fragment = new DownloadFragmentDetail();
      fragment.setItemType(DownloadFragmentDetail.MODE_ADD_TO_COURSE);
      fragment.setFileType(fragmentMode);
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.fl_add_chapter, fragment).commit();
      itemType = DownloadFragmentDetail.MODE_ADD_TO_COURSE;
      Bundle bundle = new Bundle();
      bundle.putInt("course_id", courseId);
      bundle.putInt("book_id", bookId);
      bundle.putSerializable("bookEntity", bookEntity);
      bundle.putString("courseType", courseType);
      bundle.putString("course_title", bookTitle);
      // Holds the parameter, so after handleBack this is "" instead of the original handle.
      bundle.putString("courseHandle", courseEntry);
      // The courseEntry field, which is forwarded unchanged in both modes.
      bundle.putString("courseEntry", this.courseEntry);
      bundle.putString("downloadType", downloadType);
      bundle.putInt("course_id", courseId);
      bundle.putBoolean("isShowHeader", true);
      fragment.setArguments(bundle);
    } else {
      // Download mode does not call setFileType.
      fragment = new DownloadFragmentDetail();
      fragment.setItemType(DownloadFragmentDetail.MODE_DOWNLOAD);
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.fl_add_chapter, fragment).commit();
      itemType = DownloadFragmentDetail.MODE_DOWNLOAD;
      Bundle bundle = new Bundle();
      bundle.putInt("course_id", courseId);
      bundle.putInt("book_id", bookId);
      bundle.putSerializable("bookEntity", bookEntity);
      bundle.putString("courseType", courseType);
      bundle.putString("course_title", bookTitle);
      bundle.putString("courseHandle", courseEntry);
      bundle.putString("courseEntry", this.courseEntry);
      bundle.putString("downloadType", downloadType);
      bundle.putInt("course_id", courseId);
      bundle.putBoolean("isShowHeader", true);
      fragment.setArguments(bundle);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (dbHelper == null) {
      dbHelper = new BookDao(context);
      database = dbHelper.getDbHelper().getWritableDatabase();
    }
    initFragment(courseHandle, courseType);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * Both header buttons route to onClick, which tells them apart by view id.
   */
  private void initViews() {
    Button backbtn = (Button) findViewById(R.id.back_btn);
    backbtn.setOnClickListener(this);
    TextView textView = (TextView) findViewById(R.id.title_tv);
    textView.setText(R.string.main_detail);

    ImageView right_btn = (ImageView) findViewById(R.id.right_btn);
    right_btn.setImageResource(R.drawable.search_btn_bg);
    right_btn.setVisibility(View.VISIBLE);
    // Padding is given in raw pixels.
    right_btn.setPadding(15, 15, 15, 15);
    right_btn.setOnClickListener(this);
    right_btn.setVisibility(View.VISIBLE);
    right_btn.setClickable(true);
  }


  @Override
  public void onItemClick(AdapterView<?> lv, View v, int pos, long id) {
  }

  public void onBackButtonClick(View view) {

  }

  public void handleRightButton(View view) {

  }

  /**
   * 显示下载前的存储空间提示对话框.
   */
  final void showDownloadWarning(int file_size, final String ids) {
    final long sdCardAvaibaleSize = FileUtils.getSdCardFreeSpace(this);
    final int leftSize = downloadedByName.size();// 剩余章节
    final int downloadSize = chapterIndexByName.size() - downloadedByName.size();// 已下载章节
    final long hasDownloadFileLen = computeDownloadedSize();// 已下载大小
    Logger.info(TAG, "hasDownloadFileLen = " + hasDownloadFileLen);
    // 还需额外要的空间为该类书的总大小-已经缓存的大小
    final long extraSize =
        (((totalSize - hasDownloadFileLen) * 3) <= 0) ? 10000000 : (totalSize - hasDownloadFileLen)
            * 3;
    final StandardDialog dialog = new StandardDialog(this, R.style.ScheduleExitDialog);
    dialog.show();
    dialog.setTitleVisible(true);
    dialog.setContentVisible(true);
    String warnContent = "";
    // Chapters remain, so the dialog asks for confirmation; its title depends on whether extraSize
    // fits in the free space.
    if (leftSize > 0) {
      if (extraSize <= sdCardAvaibaleSize) {
        dialog.setTitle(R.string.storage_full);
      } else {
        dialog.setTitle(R.string.storage_low);
      }
      warnContent =
          "本书共有" + chapterCount + "个章节，您已经下载了" + downloadSize + "个章节，剩下" + leftSize
              + "个章节，需要" + Formatter.formatFileSize(this, extraSize) + "的存储空间，你的手机还有"
              + Formatter.formatFileSize(this, sdCardAvaibaleSize) + "的存储空间，确认下载？";
      dialog.setCancelButton(R.string.cancel, new CourseChapterDismissListener(
          this, dialog));
      // The confirm listener receives the comma-separated ids, while cancel only receives the
      // dialog.
      dialog.setConfirmButton(R.string.confirm, new ChapterDismissAndRunClickListener(
          CourseChapterActivity.this, dialog, ids));
    } else {
      // Nothing remains, so both buttons just close the dialog and the text says no repeat
      // download is needed.
      dialog.setTitle(R.string.has_download_all);
      warnContent = "本书共有" + chapterCount + "个章节，您已经下载了" + downloadSize + "个章节，无需重复下载";
      dialog.setCancelButton(R.string.cancel, new ChapterDismissClickListener(this,
          dialog));
      dialog.setConfirmButton(R.string.confirm, new ChapterCancelClickListener(this,
          dialog));
    }
    Logger.info(TAG, "warnContent = " + warnContent);
    dialog.setContentText(warnContent);
  }

  void updateFragmentData(String ids) {
    // Hands the chapter maps and id list to the fragment.
    fragment.applyDownloadUrls(downloadedByName, nameById, chaptersById, ids);
  }

  /**
   * Calculate the size of downloaded file.
   */
  private long computeDownloadedSize() {
    // Paths from chapterPaths are appended directly to this base.
    String parent_path = Environment.getExternalStorageDirectory() + "/xjkj/chapters/";
    long streamSize = 0;
    Iterator iter = chapterPaths.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      String chapter_path = (String) entry.getValue();
      File file = new File(parent_path + chapter_path);
      // Entries that are missing or are plain files add nothing to the total.
      if (file.isDirectory()) {
        streamSize += calculateDirSize(file);
      }
    }
    return streamSize;
  }

  /**
   * take a directory and recursively get and return the size of all encapsulated files Be mindful
   * of the possibility of stack overflow.
   */
  private long calculateDirSize(File dir) {
    // Recurses into subdirectories and adds file lengths. For example, a directory holding a
    // 100-byte file and a subfolder with a 50-byte file returns 150.
    long size = 0;
    File[] files = dir.listFiles();
    for (int i = 0; i < files.length; i++) {
      size += files[i].isDirectory() ? calculateDirSize(files[i]) : files[i].length();
    }
    Logger.info(TAG, "filename , size = " + dir.getName() + size);
    return size;
  }

  private void handleBack() {
    Logger.debug(TAG, "onBackButtonClick itemType " + itemType);
    // In add mode, back switches the screen to download mode, because "" does not equal "Add".
    // itemType then becomes MODE_DOWNLOAD, so a second back finishes.
    if (itemType == DownloadFragmentDetail.MODE_ADD_TO_COURSE) {
      initFragment("", "2");
    } else {
      finish();
    }
  }

  @Override
  public void onClick(View v) {

    int id = v.getId();
    if (id == R.id.back_btn) {
      handleBack();

    } else if (id == R.id.right_btn) {
      // Opens DownloadActivity with the same extras this activity received.
      Intent intent = new Intent();
      intent.setClass(context, DownloadActivity.class);
      intent.putExtra("book_id", bookId);
      intent.putExtra("book_title", bookTitle);
      intent.putExtra("bookEntity", bookEntity);
      intent.putExtra("courseHandle", courseHandle);
      intent.putExtra("downloadType", downloadType);
      intent.putExtra("courseEntry", courseEntry);
      intent.putExtra("courseType", courseType);
      intent.putExtra("_id", courseId);
      // The fragment's databases are released before leaving for the next screen.
      fragment.releaseDatabases();
      startActivityForResult(intent, 10);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result for request 10, whatever its resultCode, passes 10 back to the caller and closes
    // this screen.
    if (requestCode == 10) {
      setResult(10);
      finish();
      Log.d(TAG, "sendBroadcast player_state_changed");
    }
  }

  /**
   * 加载 chapter 列表 file 列表数据.
   */
  public void fetchChapterFiles(int course_id, String collection_title) {

    filesById = dbHelper.queryFilesById(database);
    chapters = dbHelper.listChaptersOfBook(database, bookId, filesById);
    chaptersById = dbHelper.queryChaptersInfoByBook(database, bookId, filesById);
    // Reset so repeated calls do not accumulate.
    totalSize = 0;
    String ids = "";
    for (int i = 0; i < chapters.size(); i++) {
      totalSize += Long.valueOf(chapters.get(i).getFilesEntity().getFile_size());
      // The first id gets no leading comma.
      if (ids.equals("")) {
        ids += chapters.get(i).getFile_id();
      } else {
        ids += "," + chapters.get(i).getFile_id();
      }

    }
    String url = "http://api.example/v1/files?id=" + ids;
    new ApiClient(context).sendRequest(0, url, null, new ChapterListResponseHandler(
        this, course_id, collection_title), new ChapterListErrorHandler(this));
  }

  final void startAddToCourseTask(int course_id, String collection_title) {
    // Returns at once; the task runs asynchronously.
    new LoadCourseChapterTitlesTask(this, course_id, collection_title).execute();
  }

  /**
   * 添加DownloadInfo列表中的chapterId到课程表
   */
  class AddToCourseTask extends AsyncTask<Integer, Void, String> {

    @Override
    protected String doInBackground(Integer... params) {
      return addChaptersToCourse(params);
    }

    @Override
    protected void onPostExecute(String result) {
      onAddFinished(result);
    }

    protected String addChaptersToCourse(Integer... params) {

      int course_id = params[0];
      // Uses its own DBHelper in the background thread rather than the activity's BookDao.
      DBHelper dbHelper = new DBHelper(CourseChapterActivity.this);
      List<DownloadInfo> list = fragment.getAddList();
      List<Integer> courseChapterId = new ArrayList<Integer>();
      // Collects chapter ids already linked to this course so they are not inserted again.
      Cursor c =
          dbHelper.rawQuery("select * from course_chapter where course_id=" + course_id);
      while (c.getCount() > 0 && c.moveToNext()) {
        // course id chapter id
        int chapterId = c.getInt(c.getColumnIndex("chapter_id"));
        courseChapterId.add(chapterId);
      }
      Logger.debug(TAG, "AddToCourseTask list" + courseChapterId.toString());
      Logger.debug(TAG, "AddToCourseTask addList" + list.toString());
      // Drops selected chapters whose id matches an existing course_chapter row.
      if (courseChapterId != null) {
        for (int i = 0; i < courseChapterId.size(); i++) {
          for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getChapterId() == courseChapterId.get(i)) {
              // remove same id
              list.remove(j);
            }
          }
        }
      }

      for (DownloadInfo downloadInfo : list) {

        ContentValues values = new ContentValues();
        values.put("course_id", course_id);
        values.put("chapter_id", downloadInfo.getChapterId());
        // 只插入与课程类型相同的章节
        if (downloadInfo.getType() == Integer.parseInt(courseType)) {
          dbHelper.insert("course_chapter", values);
        }

        Logger.debug(TAG, "courseType" + courseEntry);

        Logger.debug(TAG, "AddToCourseTask " + downloadInfo.toString());
      }
      // The result carries nothing; onAddFinished ignores it.
      return null;// not used
    }

    protected void onAddFinished(String result) {
      // Runs on the UI thread after insertion, shows a toast, reports result 10 and finishes.
      AppUtils.showToastResId(CourseChapterActivity.this, R.string.add_chapter_success);
      setResult(10);
      finish();
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Closes the helper and the writable database opened in onCreate.
    if (dbHelper != null) {
      dbHelper.close();
      database.close();
    }
  }

  public ArrayList<String> getSelectedNames() {
    return selectedNames;
  }

  /**
   * Replaces the list reference rather than copying its contents.
   */
  public void setSelectedNames(ArrayList<String> selectedNames) {
    this.selectedNames = selectedNames;
  }
}
