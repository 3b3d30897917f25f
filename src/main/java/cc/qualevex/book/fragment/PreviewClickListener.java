/*
 * Opens CoursePreViewActivity for the row at the captured position: the row's file id is looked up
 * in the detail fragment's filesById map and the entity found is passed as the "fileEntity" extra.
 */
package cc.qualevex.book.fragment;

import android.content.Intent;
import android.view.View;

import cc.qualevex.book.CoursePreViewActivity;

import java.io.Serializable;

class PreviewClickListener implements View.OnClickListener {
    final DownloadFragmentDetail.ChapterAdapter item;
    final int position;

    PreviewClickListener(DownloadFragmentDetail.ChapterAdapter item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(item.context, CoursePreViewActivity.class);
        // The cast selects the Serializable overload of putExtra.
        intent.putExtra(
                "fileEntity",
                (Serializable) item.detail.filesById
                        .get(item.detail.downloadsList.get(
                                position)
                                .getFileId()));
        item.detail.startActivity(intent);
    }

}
