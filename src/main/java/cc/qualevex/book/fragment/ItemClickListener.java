/*
 * Row tap handler that passes the view and position fixed when it was created to the adapter's
 * toggleMenu.
 */
package cc.qualevex.book.fragment;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final DownloadFragmentDetail.ChapterAdapter item;
    final View view;
    final int position;

    ItemClickListener(DownloadFragmentDetail.ChapterAdapter item, View view, int position) {
        this.item = item;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        item.toggleMenu(view, position);
    }
}
