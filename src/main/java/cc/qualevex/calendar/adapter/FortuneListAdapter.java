/*
 * Fills rows from four parallel string lists, one row per position, and shows the jixiong value as
 * one of two labels with a colour. The caishen list sets the row count, so the other three lists
 * must be at least as long. setListViewHeight is a separate helper. It sizes a ListView tall
 * enough to show every row without scrolling by measuring each row its adapter produces.
 */
package cc.qualevex.calendar.adapter;

import cc.qualevex.calendar.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import java.util.List;

public class FortuneListAdapter extends BaseAdapter {

	private Context context;
	private String tag =FortuneListAdapter.class.getSimpleName();
	private List<String> shichengList = null;

	private List<String> caishenList = null;
	private List<String> xishenList = null;
	private List<String> jixiongList = null;

	public FortuneListAdapter(Context context, List<String> shichengList,List<String> caishenList, List<String> xishenList, List<String> jixiongList) {
		super();
		this.context = context;
		this.shichengList = shichengList;
		this.xishenList = xishenList;
		this.caishenList = caishenList;
		this.jixiongList = jixiongList;
	}

	@Override
	public int getCount() {
		// Only caishenList is checked for null, yet getView reads all four lists at each position.
		return caishenList == null ? 0 : caishenList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

/**
 *
 * 调用cai_xi_list 为每一项加载个人时辰信息列表
 */

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FortuneViewHolder holder;
		if (convertView == null) {
			holder = new FortuneViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cai_xi_list, null);
			holder.shichengText = (TextView) convertView.findViewById(R.id.shicheng);
			holder.caishenText = (TextView) convertView.findViewById(R.id.caishen);
			holder.xishenText = (TextView) convertView.findViewById(R.id.xishen);
			holder.jixiongText = (TextView) convertView.findViewById(R.id.jixiong);
			convertView.setTag(holder);
		} else {
			holder = (FortuneViewHolder) convertView.getTag();
		}
		// 为具体属性赋值
		holder.shichengText.setText(shichengList.get(position));
		holder.caishenText.setText(caishenList.get(position));
		holder.xishenText.setText(xishenList.get(position));
		// The label test and the colour test differ: "1" gives the first label in red, "0" gives
		// the second label in black, and any other value, e.g. "2", gives the second label in red.
		holder.jixiongText.setText(jixiongList.get(position).equals("1") ? "吉" : "凶");
		if (jixiongList.get(position).equals("0")) {
			holder.jixiongText.setTextColor(Color.BLACK);
		} else {
			holder.jixiongText.setTextColor(Color.parseColor("#d20000"));
		}
		return convertView;
	}

	// 自适应listview的高度的代码
	public void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row is built fresh with a null convertView and measured with measure(0, 0), which
		// passes UNSPECIFIED specs so the row reports its natural size.
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so n rows add n - 1 divider heights; e.g. three 40px
		// rows with 2px dividers give 120 + 4 = 124px.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

//按照ViewHolder模式定义content数据集
	private static class FortuneViewHolder {
		protected TextView shichengText;
		protected TextView caishenText;
		protected TextView xishenText;
		protected TextView jixiongText;
	}
}
