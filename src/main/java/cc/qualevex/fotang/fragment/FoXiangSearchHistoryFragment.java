/*
 * Shows a list of search-history strings with a footer and reports row taps to a HistoryListener
 * set by the host. The list is filled from the "histories" argument in onCreate and replaced
 * through setHistories. The adapter reads that same list, so updating the list and then notifying
 * the adapter is what refreshes the view. The footer's click handler receives this fragment.
 */
package cc.qualevex.fotang.fragment;

import cc.qualevex.fotang.R;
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

public class FoXiangSearchHistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	private static final String LOG_TAG = TangKaSearchHistoryFragment.class.getSimpleName();
	
	HistoryListener listener;
	
	private ListView listView;
	private View footerView;
	
	/**
	 * One list instance lasts for the fragment's lifetime. Because the adapter reads it directly,
	 * it is cleared and refilled rather than reassigned.
	 */
	List<String> histories;
	HistoryAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		histories = new ArrayList<String>();
		
		Bundle args = getArguments();
		// Without arguments the list starts empty.
		if (args != null) {
			ArrayList<String> historyList = args.getStringArrayList("histories");
			histories.addAll(historyList);
		}
		adapter = new HistoryAdapter(getActivity(), histories);
		Logger.debug(LOG_TAG, "onCreate()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tang_ka_search_history_fragment_layout, container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.list_view);
		footerView = View.inflate(getActivity(), R.layout.history_footer, null);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// The footer handles its own clicks through FoXiangHistoryClearListener.
		footerView.setOnClickListener(new FoXiangHistoryClearListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.debug(LOG_TAG, "onItemClick mCallback=" + listener);
		// Taps are ignored until a listener is set. The string is looked up through the parent, so
		// the list position maps to the right entry.
		if (listener != null) {
			String history = (String) parent.getItemAtPosition(position);
			listener.onHistorySelected(history);
		}
	}
	
	public void setHistories(List<String> histories) {
		this.histories.clear();
		this.histories.addAll(histories);
		adapter.notifyDataSetChanged();
	}

	public void setListener(HistoryListener mCallback) {
		this.listener = mCallback;
	}

	class HistoryAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		private List<String> histories;

		public HistoryAdapter(Context context, List<String> histories) {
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
			ViewHolder holder = null;
			// A row is inflated only when no recycled view is available. Its TextView is kept in
			// the tag, so recycled rows skip the lookup.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.tang_ka_search_history_item, parent, false);
				holder.textView = (TextView) convertView.findViewById(R.id.text_view);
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
	 * Callback to the host; onHistorySelected receives the tapped history string.
	 */
	public interface HistoryListener {
		public void onClearHistory();
		public void onHistorySelected(String key);
	}
	
}
