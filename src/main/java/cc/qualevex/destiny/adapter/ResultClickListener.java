/*
 * Opens DestinyResultDetailActivity for a tapped row and passes the record's fields as intent
 * extras. zhanValue is fixed when the row is bound. Save id, tool id, gua value, add time and
 * title are read from the adapter's results list at click time.
 */
package cc.qualevex.destiny.adapter;

import android.content.Intent;
import android.view.View;

import cc.qualevex.destiny.DestinyResultDetailActivity;

class ResultClickListener implements View.OnClickListener{
	final ResultAdapter owner;
	final int position, zhanValue;
	ResultClickListener(ResultAdapter owner, int position, int zhanValue) {
		this.owner = owner;
		this.position = position;
		this.zhanValue = zhanValue;
	}
	@Override
	public void onClick(View v) {
		/*
		 * 把这条记录的信息传给详情页面，让那个页面展示相应的值
		 * */
		Intent intent = new Intent();
		intent.setClass(owner.context, DestinyResultDetailActivity.class);
		int guaValue = owner.results.get(position).getGuaValue();
		int saveId = owner.results.get(position).getSaveId();
		// Numeric values are put as decimal strings, so a save id of 7 arrives as the String "7",
		// not as an int extra.
		intent.putExtra("zhanId", Integer.toString(zhanValue));
		intent.putExtra("saveId", Integer.toString(saveId));
		intent.putExtra("toolId", Integer.toString(owner.results.get(position).getToolId()));
		intent.putExtra("guaValue", Integer.toString(guaValue));
		intent.putExtra("addTime", owner.results.get(position).getAddTime());
		intent.putExtra("title", owner.results.get(position).getTitle());
		owner.context.startActivity(intent);
	}
}
