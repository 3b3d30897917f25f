/*
 * Stores a chapter's chosen repeat count: the picker's three digits and always-loop flag are saved
 * on the sort fragment and combined into one loop count; every known chapter count is written into
 * the course_chapter table, and the fragment's chapter list is then reloaded and redrawn.
 */
package cc.qualevex.book.fragment;

import android.content.ContentValues;
import android.util.Log;

import cc.qualevex.book.widget.LayoutChangeListener;

/**
 *
 * Handle loop times. We store the result on a database.
 *
 */
class LoopTimesSelectListener implements LayoutChangeListener {
    final DownloadSortFragment fragment;
    final int chapterId;

    LoopTimesSelectListener(DownloadSortFragment fragment, int chapterId) {
        this.fragment = fragment;
        this.chapterId = chapterId;
    }

    @Override
    public void onLayoutChanged(int hundred, int tenDigit, int unitDigit,
            int flag) {
        fragment.hundredsDigit = hundred;
        fragment.tensDigit = tenDigit;
        fragment.unitsDigit = unitDigit;
        fragment.loopAlwaysFlag = flag;
        Log.v("DownloadSortFragment", "selectMode" + hundred + "  " + tenDigit + " " + unitDigit
                + flag);
        // Digits 1, 2 and 5 give 125; a flag of 1 replaces this with -1.
        int loopTimes = hundred * 100 + tenDigit * 10 + unitDigit;;
        if (flag == 1) {
            loopTimes = -1;
        }
        Log.v("DownloadSortFragment", "selectMode" + hundred + "  " + tenDigit + " " + unitDigit
                + flag + "   loopTimes " + loopTimes);

        // A combined count of 0 is stored as 1, so a chapter never gets 0.
        fragment.loopTimesArray.put(chapterId, loopTimes != 0 ? loopTimes : 1);
        int items = fragment.loopTimesArray.size();

        // Every stored entry is written back, not just this chapter, each row matched by its _id.
        for (int i = 0; i < items; i++) {
            int key = fragment.loopTimesArray.keyAt(i);
            int value = fragment.loopTimesArray.valueAt(i);
            System.out.println("chapter id=" + key + " times=" + value);
            ContentValues values = new ContentValues();
            values.put("loop_times", value);
            fragment.dbHelper.update("course_chapter", values, "_id=?",
                    new String[] {
                        String.valueOf(key)
                    });
        }
        // Reloading after the writes makes the adapter show the counts just saved.
        fragment.isLoading = true;
        fragment.chapterLoopInfo = fragment.chapterDb.queryCourseChapterEntries(
                fragment.writableDb, fragment.courseId);
        fragment.adapter.notifyDataSetChanged();

    }
}
