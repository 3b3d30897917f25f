/*
 * Popup holding two buttons, inflated from pop_select_post, sized to wrap its content. A click on
 * either button closes the popup. show() anchors the window below a given view and then makes it
 * focusable and closable by an outside touch. dismiss() closes the window, and it is called from
 * the button listeners and the dismiss listener.
 */
package cc.qualevex.news.view;

import cc.qualevex.news.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cc.qualevex.news.fragment.NewsMainFragment;

public class SelectPostPopup
{
    private Context         context;
    private NewsMainFragment  fragment;
    private LayoutInflater  inflater;
    private PopupWindow     popupWindow;
    private LinearLayout       postNewButton;
    
    private LinearLayout 		userBackButton;
    
    private AdapterView.OnItemClickListener itemClickListener;
    
    private String tag = SelectPostPopup.class.getSimpleName();
    
    public SelectPostPopup(Context context,NewsMainFragment fragment)
    {
        this.context = context;
        this.fragment = fragment;
        // The inflater comes from the passed context, so it must be a live Context.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params come from the PopupWindow sizes
        // below.
        View view = inflater.inflate(R.layout.pop_select_post, null);
        popupWindow = new PopupWindow(view,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
       
        // A non-null background lets the window close on an outside touch on older Android
        // versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
       
        postNewButton = (LinearLayout) view.findViewById(R.id.post_new_btn);
        userBackButton = (LinearLayout) view.findViewById(R.id.user_back_btn);
        postNewButton.setOnClickListener(new PostNewClickListener(this));

        userBackButton.setOnClickListener(new UserBackClickListener(this));
    }

    /**
     * Both flags are set after showAsDropDown, so update() is what applies them to the window
     * already on screen.
     */
    public void show(View view)
    {
        // 显示
        popupWindow.showAsDropDown(view);
        // 获取焦点
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 刷新pop的状态
        popupWindow.update();
        // Each call sets a new dismiss listener, replacing the one from the last show.
        popupWindow.setOnDismissListener(new PopupDismissListener2(this));

    }
    public void dismiss()
    {
        popupWindow.dismiss();
    }

    
}
