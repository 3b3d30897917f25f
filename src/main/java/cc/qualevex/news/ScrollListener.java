/*
 * Records a list row's window y-coordinate into the activity's windowHeight during scrolling;
 * scroll-state changes are ignored.
 */
package cc.qualevex.news;

import android.view.View;
import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener{
	
	final CommentActivity2 activity;
	
	ScrollListener(CommentActivity2 activity) {
		this.activity=activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Runs on every scroll callback while windowHeight is still 0, so a null row leaves it at
		// 0 and the next scroll tries again.
		if(activity.windowHeight==0){
			View itemView=view.getChildAt(firstVisibleItem);
			if(itemView!=null){
				int[] loc=new int[2];
				// loc[0] receives the x and loc[1] the y of the row's top-left corner in window
				// coordinates; only y is kept.
				itemView.getLocationInWindow(loc);
				activity.windowHeight=loc[1];
			}
		}
	}

}
