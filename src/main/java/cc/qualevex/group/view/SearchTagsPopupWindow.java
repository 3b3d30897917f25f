/*
 * Drop-down popup for choosing a thread filter on the group list. The constructor inflates four
 * filter buttons into a single-page ViewFlipper sized to the given width. Each click resets the
 * activity's list boundary and reloads its threads with the matching GroupListActivity filter.
 * Dismissing the popup tells the activity to update its title arrow.
 */
package cc.qualevex.group.view;

import cc.qualevex.group.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import cc.qualevex.group.GroupListActivity;

public class SearchTagsPopupWindow extends PopupWindow implements OnClickListener{
	protected ViewFlipper viewFlipper;
	protected LayoutInflater inflater;
	protected View contentView;
	
	private Context context;
	private static final String TAG = TagPopupWindow.class.getSimpleName();
	
	private GroupListActivity activity;
	

	public SearchTagsPopupWindow(Context context, int width) {
		super(context);
		viewFlipper = new ViewFlipper(context);
		ViewGroup.LayoutParams viewFlipperLP = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		viewFlipper.setLayoutParams(viewFlipperLP);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.select_search_tags_popwindow, null);
		
		
		this.context = context;		
		
		contentView.findViewById(R.id.all_btn).setOnClickListener(this);
		contentView.findViewById(R.id.recommend_btn).setOnClickListener(this);
		contentView.findViewById(R.id.picture_btn).setOnClickListener(this);
		contentView.findViewById(R.id.digest_btn).setOnClickListener(this);
		
		// The context must be a GroupListActivity; any other context fails this cast while the
		// popup is being built.
		activity = (GroupListActivity)this.context;
		
		this.setFocusable(true);
    	
		viewFlipper.addView(contentView);
        viewFlipper.setFlipInterval(6000000);

        setContentView(viewFlipper);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        update();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Runs whenever the popup is closed through dismiss(), so the activity can set its title
		// arrow to match.
		activity.updateTitleArrow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.all_btn){
			activity.showState(true, false);
			activity.resetBoundary();
			// Only the all filter sets needReload; the other three filters reload without it. None
			// of the clicks closes the popup here.
			activity.needReload = true;
			activity.loadThreads(GroupListActivity.FILTER_ALL);
		}else if(id == R.id.recommend_btn){
			activity.showState(true, false);
			activity.resetBoundary();
			activity.loadThreads(GroupListActivity.FILTER_RECOMMEND);
		}else if(id == R.id.picture_btn){
			activity.showState(true, false);
			activity.resetBoundary();
			activity.loadThreads(GroupListActivity.FILTER_IMAGE);
		}else if(id == R.id.digest_btn){
			activity.showState(true, false);
			activity.resetBoundary();
			activity.loadThreads(GroupListActivity.FILTER_DIGEST);
		}
	}
	
}
