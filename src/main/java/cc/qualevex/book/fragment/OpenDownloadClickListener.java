/*
 * Plays a row's download when it is tapped, but only if the entry at that position in the detail's
 * downloadsList has the HttpHandler state SUCCESS; a tap in any other state does nothing.
 */
package cc.qualevex.book.fragment;

import android.view.View;

import com.lidroid.xutils.http.HttpHandler;

class OpenDownloadClickListener implements View.OnClickListener {
    final DownloadFragmentDetail.ChapterAdapter item;
    final int position;

    OpenDownloadClickListener(DownloadFragmentDetail.ChapterAdapter item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (item.detail.downloadsList.get(position).getState() == HttpHandler.State.SUCCESS) {
            item.detail.playChapter(item.detail.downloadsList
                    .get(position));
        }
    }
}
