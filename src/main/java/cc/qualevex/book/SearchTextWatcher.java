/*
 * Acts only after each edit of the search field: when the text becomes empty, it asks the
 * activity's detailFragment to show the history in list mode, and non-empty text is left alone.
 */
package cc.qualevex.book;

import android.text.Editable;
import android.text.TextWatcher;

import cc.qualevex.book.fragment.DownloadFragmentDetail;

/**
 * Watches the search field; once it is emptied, the search history shows again in place of the
 * results.
 */
class SearchTextWatcher implements TextWatcher {
	final DownloadActivity activity;

	SearchTextWatcher(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			activity.detailFragment.showHistoryList(DownloadFragmentDetail.MODE_LIST);
		}
	}
}
