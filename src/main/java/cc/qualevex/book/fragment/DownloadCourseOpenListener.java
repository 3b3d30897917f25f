/*
 * Opens the course chapter screen for a downloaded chapter row. It looks up the book that owns the
 * chapter in chapterDb, then fills an Intent with the book's id, title, entity, type and the
 * fragment's course id, and starts the activity.
 */
package cc.qualevex.book.fragment;

import android.content.Intent;
import android.view.View;

import cc.qualevex.book.CourseChapterActivity;
import cc.qualevex.library.entity.BooksEntity;
import cc.qualevex.library.utils.Logger;

class DownloadCourseOpenListener implements View.OnClickListener {
    final DownloadSortFragment.ChapterListAdapter adapter;
    final int position;

    DownloadCourseOpenListener(DownloadSortFragment.ChapterListAdapter chapterListAdapter, int i) {
        adapter = chapterListAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // The chapter is found by the itemId of the chapterEntities entry at this position. That
        // list must still hold the same entry at that index when the click arrives.
        BooksEntity booksEntity = adapter.sortFragment.chapterDb
                .getBookByChapter(adapter.sortFragment.writableDb,
                        adapter.sortFragment.chapterEntities
                                .get(position).itemId);
        Logger.debug("DownloadSortFragment",
                "setMenuClickListener booksEntity"
                        + adapter.sortFragment.chapterEntities);
        Intent intent = new Intent(adapter.context,
                CourseChapterActivity.class);
        intent.putExtra("book_id", booksEntity.getId());
        intent.putExtra("book_title",
                booksEntity.getTitle());
        intent.putExtra("bookEntity", booksEntity);

        // Course handle and entry are passed as empty strings.
        intent.putExtra("courseHandle", "");
        intent.putExtra("courseEntry", "");
        // The book type is sent as a String, for example type 2 becomes "2".
        intent.putExtra("courseType",
                Integer.toString(booksEntity.getType()));

        intent.putExtra("_id",
                adapter.sortFragment.courseId);
        adapter.sortFragment.startActivity(intent);
    }
}
