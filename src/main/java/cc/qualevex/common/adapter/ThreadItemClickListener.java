/*
 * Click handler for a thread search row: it opens NewsDetailActivityWebview with the thread's link
 * as "url" and the adapter's isGroup flag, which is false only when the adapter was built with
 * mode 3.
 */
package cc.qualevex.common.adapter;

import android.content.Intent;
import android.view.View;

import cc.qualevex.common.NewsDetailActivityWebview;

class ThreadItemClickListener implements View.OnClickListener {
    final SearchThreadAdapter adapter;
    final int position;

    ThreadItemClickListener(SearchThreadAdapter searchThreadAdapter, int position)
    {
        adapter = searchThreadAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(adapter.context, NewsDetailActivityWebview.class);
        intent.putExtra("isGroup", adapter.isGroup);
        intent.putExtra("url", adapter.items.get(position).getLink());
        adapter.context.startActivity(intent);
    }
}
