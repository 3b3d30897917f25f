/*
 * Starts a group search on the keyboard's search action or an Enter key event. Blank input only
 * shows a prompt toast and makes the list visible. Any other input resets the search state and
 * results, records the keyword in the history and queries remotely.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

class SearchEditorListener implements TextView.OnEditorActionListener {

	final GroupSearchActivity activity;

	SearchEditorListener(final GroupSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId,
			final KeyEvent event) {
		boolean handled = false;
		// The event is null for plain IME actions, so it is checked before its key code is read.
		if ((actionId == EditorInfo.IME_ACTION_SEARCH)
				|| (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			Logger.debug(activity.logTag, "initSearch"
					+ v.getText().toString());
			if (v.getText().toString().trim().equals("")) {
				CommonUtils.showToastOnce(activity.context,
						R.string.input_search);
				activity.searchListView.setVisibility(View.VISIBLE);
			} else {
				activity.keyword = v.getText().toString().trim();
				// The boundary is reset and both result lists are cleared so a new keyword starts
				// from empty results instead of appending to the previous ones.
				activity.searchBoundary = 0L;
				activity.groupList.clear();
				activity.threadList.clear();
				activity.addSearchHistory(activity.keyword);
				activity.searchRemote();
			}

			// Every matching action is reported as handled, even when the input was blank.
			handled = true;
		}
		return handled;
	}
}
