/*
 * A ViewPager adapter with a single page: a seven-column grid of the default emoticon names. Index
 * 0 deletes before the cursor, and every other index inserts its tag there. The box being typed
 * into is looked up through target() on every tap, so the subclass decides where input goes.
 */
package cc.qualevex.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import cc.qualevex.falv.R;
import cc.qualevex.library.utils.EmoticonUtils;

/** One page of the default emoticons, typed into the box that target() gives; the first key deletes back. */
abstract class EmoticonPagerAdapter extends PagerAdapter {
	private final Context context;

	EmoticonPagerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Called on every tap, not once, so the target may change between taps.
	 */
	abstract EditText target();

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The grid is both the page view and the key object that instantiateItem returns.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView grid = new GridView(context);
		// Seven columns per row, fixed in pixels-free grid terms.
		grid.setNumColumns(7);
		grid.setAdapter(new ArrayAdapter<String>(context, R.layout.comment_emoticon_item, EmoticonUtils.defaultNames));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				EditText edit = target();
				Editable text = edit.getText();
				// A box without a selection reports -1, so the text is added at its end.
				int at = edit.getSelectionStart() < 0 ? text.length() : edit.getSelectionStart();
				if (index > 0) {
					// The tag at the same index as the shown name.
					text.insert(at, EmoticonUtils.defaultTags[index]);
				} else if (at > 0) {
					// Removes from where getDeleteStart says the previous token begins up to the
					// cursor.
					text.delete(EmoticonUtils.getDeleteStart(text.toString(), at), at);
				}
			}
		});
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem added, found through the same key object.
		container.removeView((View) object);
	}
}
