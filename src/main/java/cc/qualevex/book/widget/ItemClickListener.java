/*
 * Click handler for an allowed grid item. It opens the chapter editor for the book at the position
 * captured at bind time, reading that entry from the adapter's list only when clicked.
 */
package cc.qualevex.book.widget;

import android.view.View;

import cc.qualevex.library.entity.BooksEntity;

class ItemClickListener implements View.OnClickListener {
    final BookGridAdapter adapter;
    final int position;

    ItemClickListener(BookGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.openChapterEditor((BooksEntity) this.adapter.books.get(this.position));
    }
}
