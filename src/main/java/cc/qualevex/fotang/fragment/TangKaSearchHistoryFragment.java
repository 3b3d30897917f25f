package cc.qualevex.fotang.fragment;

import cc.qualevex.fotang.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows earlier search keywords, with a footer that clears them. Row clicks and clearing are
 * reported through HistoryListener.
 */
@SuppressLint("NewApi")
public class TangKaSearchHistoryFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {
	private static final String logTag = TangKaSearchHistoryFragment.class
			.getSimpleName();

	private ListView listView;
	HistoryAdapter adapter;
	HistoryListener listener;
	List<String> histories;

	private View footerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		histories = new ArrayList<String>();
		Bundle bundle = getArguments();
		if (bundle != null) {
			ArrayList<String> items = bundle.getStringArrayList("histories");
			histories.addAll(items);
		}
		// The adapter keeps a reference to this same list. setHistories and the clear listener
		// therefore change it in place instead of replacing it.
		adapter = new HistoryAdapter(getActivity(), histories);
		Logger.debug(logTag, "onCreate()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.tang_ka_search_history_fragment_layout,
				container, false);
		initViews(v);
		return v;
	}

	private void initViews(View v) {
		listView = (ListView) v.findViewById(R.id.list_view);
		footerView = View.inflate(getActivity(),
				R.layout.history_footer, null);
		// The footer is added before setAdapter. On older Android versions, addFooterView after
		// setAdapter throws.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The footer has its own click listener, so clicking it clears the history rather than
		// selecting a keyword.
		footerView.setOnClickListener(new TangKaHistoryClearListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.debug(logTag, "onItemClick mCallback=" + listener);
		// Clicks are dropped until setListener has been called.
		if (listener != null) {
			String history = (String) parent.getItemAtPosition(position);
			listener.onHistoryClick(history);
		}
	}

	/**
	 * Copies the given keywords into the shared list and then redraws the rows.
	 */
	public void setHistories(List<String> histories) {
		this.histories.clear();
		this.histories.addAll(histories);
		adapter.notifyDataSetChanged();
	}

	public void setListener(HistoryListener mCallback) {
		this.listener = mCallback;
	}

	class HistoryAdapter extends BaseAdapter {
		private List<String> histories;
		private LayoutInflater inflater;

		public HistoryAdapter(Context context, List<String> histories) {
			super();
			this.histories = histories;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return histories.size();
		}

		@Override
		public Object getItem(int position) {
			return histories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the TextView stored in their tag, so findViewById runs only for
			// newly inflated rows.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.tang_ka_search_history_item,
						parent, false);
				holder.textView = (TextView) convertView
						.findViewById(R.id.text_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView.setText(histories.get(position));
			return convertView;
		}

		class ViewHolder {
			public TextView textView;
		}
	}

	/**
	 * Implemented by the host to run a search for a chosen keyword and to drop the stored history.
	 */
	public interface HistoryListener {
		void onHistoryClick(String history);

		void onHistoriesCleared();
	}
}
