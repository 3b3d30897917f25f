/*
 * Binds saved records to list rows: a prefixed title looked up in the explanation map, the
 * record's own title and its add time. Every bind attaches fresh listeners for that row; a click
 * opens the detail screen, and a long click opens the delete dialog. The listener classes read
 * context, activity and results straight from this adapter. The delete confirmation calls back
 * into the activity to reload the list.
 */
package cc.qualevex.destiny.adapter;

import cc.qualevex.destiny.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.destiny.DestinyResultActivity;
import cc.qualevex.destiny.model.Explain;
import cc.qualevex.destiny.model.SaveRecord;
import cc.qualevex.destiny.widget.dialog.DeleteDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ResultAdapter extends BaseAdapter{	
	/**
	 * These three fields are read directly by the row and dialog listeners in this package.
	 */
	Context context;
	DestinyResultActivity activity;
	ArrayList<SaveRecord> results = null;
	/**
	 * Explanations keyed as "zhanId.guaValue", the format built in getView.
	 */
	private HashMap<String,Explain> records;

	 public ResultAdapter(Activity activity, Context context, ArrayList<SaveRecord> results, HashMap<String,Explain> records) {
		 // The activity passed in must be a DestinyResultActivity, or this cast throws
		 // ClassCastException.
		 this.activity = (DestinyResultActivity) activity;
		 this.context = context;
		 this.results = results;
		 this.records = records;
	}
	
	@Override
	public int getCount() {
		return null == results ? 0 : results.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		
		ResultViewHolder myHolder = null;
		if(null == view){
			myHolder = new ResultViewHolder();
			view = (LayoutInflater.from(context)).inflate(R.layout.destiny_result_listview, null);
			myHolder.guaName = (TextView)view.findViewById(R.id.destiny_gua_name);
			myHolder.saveTitle = (TextView)view.findViewById(R.id.destiny_save_title);
			myHolder.addTime = (TextView)view.findViewById(R.id.destiny_result_addTime);
			view.setTag(myHolder);
		}else{
			myHolder = (ResultViewHolder)view.getTag();
		}
		
		int guaValue = results.get(position).getGuaValue();
		int zhanId = results.get(position).getZhanId();
		// For zhanId 1 and guaValue 23 the key is "1.23"; records needs an entry for every such
		// key, or getTitle throws NullPointerException.
		String myKey = Integer.toString(zhanId) + "." + Integer.toString(guaValue);
		// zhanId 1 gets the first prefix; any other value gets the second.
		if(zhanId ==1){
			myHolder.guaName.setText("文殊卦: " + records.get(myKey).getTitle());	
		}else{
			myHolder.guaName.setText("观音卦: " + records.get(myKey).getTitle());	
		}
		
		myHolder.saveTitle.setText(results.get(position).getTitle());
		
		myHolder.addTime.setVisibility(View.VISIBLE);
		myHolder.addTime.setText(results.get(position).getAddTime());
		
		// Listeners are rebuilt on every bind, so a recycled row always carries the position and
		// zhanId of the record it now shows.
		view.setOnLongClickListener(new ResultLongClickListener(this, position));
		view.setOnClickListener(new ResultClickListener(this, position, zhanId));
		return view;
	}

	private static class ResultViewHolder{
		TextView guaName;
		TextView saveTitle;
		TextView addTime;
	}
	
	/**
	 * The argument goes unchanged to DeleteClickListener as the id to delete;
	 * ResultLongClickListener passes the record's save id.
	 */
	final void showDeleteDialog(final int position) { 
		 final Dialog m_dialog = new DeleteDialog(context,R.style.ScheduleExitDialog); 
		 m_dialog.show(); 
		 TextView submit = (TextView) (m_dialog.findViewById(R.id.submit));
		 submit.setOnClickListener(new DeleteClickListener(this, position ,m_dialog));  
		 TextView cancel = (TextView) (m_dialog.findViewById(R.id.cancel)); 
		 cancel.setOnClickListener(new CancelClickListener(this, m_dialog)); 
		 
		 ImageView dialog_dismiss = (ImageView) (m_dialog.findViewById(R.id.dialog_dismiss));
		 dialog_dismiss.setOnClickListener(new DialogDismissListener(this, m_dialog));
	  }

}
