/*
 * Handles a pull-to-refresh gesture on a list. It stamps the pull header's last-updated label with
 * the current date and time in abbreviated form. It then posts message 1 to the owning fragment's
 * refreshHandler, which does the actual refresh work.
 */
package cc.qualevex.book.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DownloadRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final DownloadFragmentDetail fragment;

	DownloadRefreshListener(DownloadFragmentDetail downloadFragmentDetail) {
		super();
		this.fragment = downloadFragmentDetail;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> view) {
		String label = DateUtils.formatDateTime(this.fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		view.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// 延迟100毫秒执行
		this.fragment.refreshHandler.sendEmptyMessageDelayed(1, 100L);
	}
}
