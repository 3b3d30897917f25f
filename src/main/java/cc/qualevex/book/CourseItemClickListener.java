/*
 * Click handler bound to one course row of OnlineCourseActivity's CourseAdapter. A click asks the
 * adapter's activity for that course's chapter download info, using the BookMeta id and title
 * captured when the row was bound.
 */
package cc.qualevex.book;

import android.view.View;

import cc.qualevex.book.entity.BookMeta;

class CourseItemClickListener implements View.OnClickListener {


    final OnlineCourseActivity.CourseAdapter adapter;
    final BookMeta item;

    CourseItemClickListener(OnlineCourseActivity.CourseAdapter courseAdapter, BookMeta item) {
        this.adapter = courseAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        BookMeta course = item;
        adapter.activity.requestChapterDownloadInfo(course.bookId, course.title);
    }
}
