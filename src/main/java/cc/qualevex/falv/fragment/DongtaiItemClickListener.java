/*
 * Opens the link of a tapped Dongtai row in NewsDetailActivityWebview, marked as not a group page.
 */
package cc.qualevex.falv.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cc.qualevex.common.NewsDetailActivityWebview;
import cc.qualevex.falv.view.MyListView1;

class DongtaiItemClickListener implements MyListView1.OnItemClickListener {
	final Dongtai dongtai;

	DongtaiItemClickListener(Dongtai dongtai) {
		this.dongtai = dongtai;
	}

	@Override
	public void onItemClick(ViewGroup parent, View view, int position,
			Object id) {
		// Taps are ignored until an answer has set entity. position indexes lists directly, so it
		// must match the adapter's row order.
		if (dongtai.entity != null) {
			Intent intent = new Intent(dongtai.context,
					NewsDetailActivityWebview.class);
			intent.putExtra("isGroup", false);
			intent.putExtra("url",
					dongtai.lists.get(position).getLink());
			dongtai.startActivity(intent);
		}
	}
}
