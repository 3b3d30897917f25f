/*
 * Row of page-indicator dots that also saves the selected page index in SharedPreferences.
 * setCount rebuilds the dots through refreshLayout and highlights the first one. onPageSelected
 * highlights one dot and stores the index under currentItem; getCurrrentPosition reads it back and
 * initCurrentPostion resets it to 0. refreshLayout must run before onPageSelected, because
 * imageViews is created only there.
 */
package cc.qualevex.falv.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.qualevex.falv.R;

public class CustomPointLayout extends LinearLayout
{
    private int position;

    /**
     * This field is static, so all instances share the object assigned by the latest constructor,
     * and they all use the CustomLayoutPosition file.
     */
    private static SharedPreferences sharedPreferences;

    private ImageView[] imageViews;

    private ImageView imageView;

    private Context mContext;

    private int count;

    public CustomPointLayout(Context context)
    {
        super(context);
        sharedPreferences = context.getSharedPreferences("CustomLayoutPosition", Context.MODE_PRIVATE);
        this.mContext = context;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        refreshLayout();
    }
    public void refreshLayout()
    {
        removeAllViews();
        // A count of 0 gives an empty array and no dots; a negative count throws
        // NegativeArraySizeException.
        imageViews = new ImageView[count];
        for (int i = 0; i < count; i++)
        {
            imageView = new ImageView(this.mContext);

            // The size, margins and padding are raw pixel values, not dp.
            LayoutParams layoutParams = new LayoutParams(15, 15);
            layoutParams.setMargins(10, 0, 0, 0);

            imageView.setLayoutParams(layoutParams);
            imageView.setPadding(10, 0, 20, 0);
            imageViews[i] = imageView;
            if (i == 0)
            {
                imageViews[i].setBackgroundResource(R.drawable.white_point_guide);
            }
            else
            {
                imageViews[i].setBackgroundResource(R.drawable.page_indicator);
            }
            addView(imageViews[i]);
        }
    }
    public void onPageSelected(int position)
    {
        // position must be in 0..count-1, otherwise the array access throws.
        for (int i = 0; i < count; i++)
        {
            imageViews[position].setBackgroundResource(R.drawable.white_point_guide);
            if (position != i)
            {
                imageViews[i].setBackgroundResource(R.drawable.page_indicator);
            }
        }
        setCurrentPosition(position);
    }

    public void setCurrentPosition(int position)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("currentItem", position);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public void initCurrentPostion()
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("currentItem", 0);
        editor.commit();
    }

    public int getCurrrentPosition()
    {
        // Returns 0 when nothing has been saved yet.
        position = sharedPreferences.getInt("currentItem", 0);
        return position;
    }
}
