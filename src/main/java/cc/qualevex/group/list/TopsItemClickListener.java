/*
 * Opens NewsDetailActivityWebview for the pinned item at a fixed position, passing its link as url
 * and isGroup as true; the item is read from the adapter's list at click time.
 */
package cc.qualevex.group.list;

import android.content.Intent;
import android.view.View;

import cc.qualevex.common.NewsDetailActivityWebview;

class TopsItemClickListener implements View.OnClickListener {
	final TopsAdapter adapter;
	final int position;

	TopsItemClickListener(TopsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, NewsDetailActivityWebview.class);
		intent.putExtra("isGroup", true);
		intent.putExtra("url", adapter.items.get(position).getLink());
		adapter.context.startActivity(intent);
	}
}
