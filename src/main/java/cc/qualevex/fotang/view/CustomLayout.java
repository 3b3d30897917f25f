/*
 * Row of dot indicators for a paged view. setCount rebuilds one 15x15 ImageView per page with the
 * first dot focused. onPageSelected moves the focus to another dot and records its index. The
 * index is kept in the CustomLayoutPosition SharedPreferences file under currentItem. That file is
 * reached through a static field, so every instance reads and writes the same stored position, and
 * the position outlives the layout.
 */
package cc.qualevex.fotang.view;

import cc.qualevex.fotang.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.LinearLayout;


/**
 * 自定义布局，作用为实现ViewPager的圆点标记
 */
public class CustomLayout extends LinearLayout {
    //当前创建的圆点图片
    private ImageView imageView;
    //圆点图片数组
    private ImageView[] imageViews;
    //圆点的数量
    private int count;
    //上下文
    private Context mContext;
    //缓存数据
    private static SharedPreferences sharedPreferences;
    //获取当前点的位置
    private int position;

    /**
     * Each construction reassigns the static preferences handle, always to the same file.
     */
    public CustomLayout(Context context) {
        super(context);
        //缓存数据的获取
        sharedPreferences = context.getSharedPreferences("CustomLayoutPosition", Context.MODE_PRIVATE);
        //得到上下文
        mContext = context;
    }

    /**
     * 得到点的数量
     * @return
     */
    public int getCount() {
        return count;
    }

    /**
     * 设置点的数量
     * @param count
     */
    public void setCount(int count) {
        // Rebuilds the dots at once; a count of 0 leaves the row empty, and focus returns to the
        // first dot whatever position is stored.
        this.count = count;
        refreshLayout();
    }

    /**
     * 更新布局
     */
    public void refreshLayout() {
        //清除所有的子视图
        removeAllViews();
        //图片视图数组
        imageViews = new ImageView[count];

        for (int i = 0; i < count; i++) {
            imageView = new ImageView(mContext);
            // Each dot is 15x15 pixels with a 10-pixel left margin.
            LayoutParams layoutParams = new LayoutParams(15, 15);
            layoutParams.setMargins(10, 0, 0, 0);
            //设置布局参数
            imageView.setLayoutParams(layoutParams);
            imageView.setPadding(10, 0, 20, 0);
            //保存到数组
            imageViews[i] = imageView;
            if (i == 0) {
               //第一个点为选中的状态
                imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                //其它点为未选择的状态
                imageViews[i].setBackgroundResource(R.drawable.page_indicator);
            }
            //将图片视图添加到自定义视图中
            addView(imageViews[i]);
        }

    }

    /**
     * ViewPager的滑动监听，滑动到哪个点则哪个点选中
     * @param i 视图的位置
     */
    public void onPageSelected(int i) {
        // i must lie within 0..count-1 and refreshLayout must have run, or the array access
        // throws; every other dot is reset to the unfocused drawable.
        for (int j = 0; j < count; j++) {
            imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
            if (i != j) {
                imageViews[j].setBackgroundResource(R.drawable.page_indicator);
            }
        }
        //保存当前位置
        setCurrentPosition(i);
    }

    public void setCurrentPosition(int position) {
       //保存当前点的位置
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("currentItem", position);
        // commit writes synchronously on the calling thread, so every page change touches storage.
        editor.commit();
    }

    public void initCurrentPostion() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Resets the stored position to the first page.
        editor.putInt("currentItem", 0);
        editor.commit();
    }

    public int getCurrrentPosition() {
       //获取数据缓存的位置
        position = sharedPreferences.getInt("currentItem", 0);
        return position;
    }
}
