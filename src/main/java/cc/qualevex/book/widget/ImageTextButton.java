/*
 * A vertical LinearLayout that acts as a button, with an image above a line of black text. Both
 * children are built in code from resource ids given to the constructor, and the setters forward
 * to them.
 */
package cc.qualevex.book.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImageTextButton extends LinearLayout {

    private ImageView mButtonImage = null;
    private TextView mButtonText=null;

	public ImageTextButton(Context context, int imageId,int textId) {
		super(context);
		mButtonImage = new ImageView(context);
		mButtonText = new TextView(context);
		
		
		this.setImageResource(imageId);
		mButtonImage.setPadding(0, 0, 0, 0);
		
		this.setText(textId);
		this.setTextColor(Color.BLACK);
		mButtonText.setPadding(0, 0, 0, 0);
		
		this.setClickable(true);
		this.setFocusable(true);
		
		// Uses the platform's default button drawable so pressed and focused states look like a
		// standard button.
		this.setBackgroundResource(android.R.drawable.btn_default);
		this.setOrientation(LinearLayout.VERTICAL);
		
		
		// The order of addView sets the stacking order: the image first, then the text below it.
		this.addView(mButtonImage);
		this.addView(mButtonText);
	}

	public void setImageResource(int resid) {
		mButtonImage.setImageResource(resid);
	}
	
	public void setText(int resid)
	{
		mButtonText.setText(resid);
	}
	public void setText(CharSequence text){
		mButtonText.setText(text);
	}
	public void setTextColor(int textColor){
		mButtonText.setTextColor(textColor);
	}

}
