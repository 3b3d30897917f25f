/*
 * Shows a row of small dots, one per slideshow page, with the selected dot highlighted, and stores
 * the selected index in a preferences file that every instance shares. setCount rebuilds the dots,
 * onPageSelected restyles them and saves the index, and getCurrrentPosition reads it back.
 */
package cc.qualevex.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.qualevex.falv.R;

/**
 * 图片轮播上显示点的类
 */
public class IndexPointLayout extends LinearLayout {

    /* 声明类变量 */
    private ImageView imageView; // 声明的单个的ImageView
    private ImageView[] imageViews;// 发送给 轮播 的ImageView
    private Context mContext;
    private int count; // 轮播点的数目
    /**
     * Static, so all instances read and write the same file; each constructor reassigns it.
     */
    private static SharedPreferences sharedPreferences;// 共享类
    private int position;

    public IndexPointLayout(Context mContext) {
        super(mContext);
        sharedPreferences = mContext.getSharedPreferences("IndexPointLayout", Context.MODE_PRIVATE);
        this.mContext = mContext;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // Call this before onPageSelected, because imageViews is null until refreshLayout has run
        // once.
        refreshLayout();
    }

    // 刷新布局
    public void refreshLayout() {
        removeAllViews();
        imageViews = new ImageView[count];
        for (int i = 0; i < count; i++) {
            imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    15, 15);
            params.setMargins(10, 0, 0, 0);
            imageView.setLayoutParams(params);
            imageView.setPadding(10, 0, 20, 0);
            imageViews[i] = imageView;
            // The first dot always starts focused, whatever index is stored.
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.page_indicator);
            }

            addView(imageViews[i]);
        }
    }

    // 对ViewPage切换的时候实现的事件
    public void onPageSelected(int selectedIndex) {
        for (int i = 0; i < count; i++) {
            // selectedIndex must lie in 0..count-1, or the array access throws; with count 0 no
            // dot changes but the index is still saved.
            imageViews[selectedIndex].setBackgroundResource(R.drawable.page_indicator_focused);
            if (selectedIndex != i) {
                imageViews[i].setBackgroundResource(R.drawable.page_indicator);
            }
        }

        setCurrentPosition(selectedIndex);
    }

    /**
     * 通信给组件：当前的item 为哪个item
     */
    public void setCurrentPosition(int currentPosition) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("currentItem", currentPosition);
        // commit writes synchronously, so a following getCurrrentPosition sees the new value.
        editor.commit();
    }

    /**
     * 通信给组件：初始化当前的item
     */
    public void initCurrentPostion() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("currentItem", 0);
        editor.commit();
    }

    /* 获取被选中的position */
    public int getCurrrentPosition() {
        // Returns 0 when nothing has been stored yet.
        position = sharedPreferences.getInt("currentItem", 0);
        return position;
    }
}
