/*
 * Opens CourseIntroduceActivity for the detail fragment's current book, passed as the "bookEntity"
 * extra, and starts it through the fragment rather than through the context.
 */
package cc.qualevex.book.fragment;

import android.content.Intent;
import android.view.View;

import cc.qualevex.book.CourseIntroduceActivity;

class IntroduceClickListener implements View.OnClickListener {
    final DownloadFragmentDetail detail;

    IntroduceClickListener(DownloadFragmentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(detail.context, CourseIntroduceActivity.class);
        intent.putExtra("bookEntity", detail.book);
        detail.startActivity(intent);
    }
}
