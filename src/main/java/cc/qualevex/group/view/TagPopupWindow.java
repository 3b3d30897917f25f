/*
 * Shows a full-width popup holding a grid of tags, inflated from select_tags_popwindow and wrapped
 * in a ViewFlipper that becomes the popup's content. The context passed in is kept as a
 * PostingActivity, so both the fl_popup click handler and the dismiss override can call back into
 * it. Clicking fl_popup goes through PopupClickListener, which calls dismiss here before
 * refreshing the activity.
 */
package cc.qualevex.group.view;

import cc.qualevex.group.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import cc.qualevex.group.PostingActivity;
import cc.qualevex.group.tag.TagAdapter;
import cc.qualevex.library.entity.TagsEntity;

import java.util.ArrayList;

public class TagPopupWindow extends PopupWindow {
	
	private static final String TAG = TagPopupWindow.class.getSimpleName();
	private ArrayList<TagsEntity> tags;
	
	protected LayoutInflater inflater;
	protected View contentView;
	protected ViewFlipper flipper;
	private Context context;
	PostingActivity activity;

	public TagPopupWindow(Context context, ArrayList<TagsEntity> models) {
		super(context);

		flipper = new ViewFlipper(context);
		flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.select_tags_popwindow, null);
		
		this.context = context;
		// The cast throws ClassCastException unless the context is a PostingActivity, so this
		// popup can only be built from that activity.
		activity = (PostingActivity)context;
		this.tags = models;
		
		
		View fl_popup_action = contentView.findViewById(R.id.fl_popup);
		fl_popup_action.setOnClickListener(new PopupClickListener(this));
		GridView mTagGridView = (GridView) contentView.findViewById(R.id.tag_grid_view);
		TagAdapter mTagAdapter = new TagAdapter(this.context, this.tags);
		
		mTagGridView.setAdapter(mTagAdapter);
		// A fully transparent selector hides the grid's default press highlight.
		mTagGridView.setSelector(new ColorDrawable(0));

		flipper.addView(contentView);
		// The interval is in milliseconds, so 6000000 is 100 minutes between flips; with a single
		// child view there is nothing else to flip to.
		flipper.setFlipInterval(6000000);
		setContentView(flipper);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT); 
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// When the popup is not focusable, touches and keys still reach the window behind it.
		setFocusable(false);

		ColorDrawable background = new ColorDrawable(0x00000000);
		setBackgroundDrawable(background);

		update();
	}
    

    @Override
    public void dismiss() {
    	// clearPending runs before the window closes, so every call to dismiss reaches the
    	// activity, whether from the fl_popup click or from elsewhere.
    	activity.clearPending();
    	super.dismiss();
    }
}
