/*
 * Reports each WebView scroll to the one listener set, as the change from the previous scroll
 * position rather than the position itself. Without a listener, scrolling works as usual.
 */
package cc.qualevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动的WebView：每次滚动把位移报给监听者
 */
public class ObservableWebView extends WebView {

    private OnScrollListener onScrollListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // A scroll from top 100 to top 160 reports dy = 60; scrolling back up gives a negative
            // value.
            onScrollListener.onScrolled(l - oldl, t - oldt);
        }
    }

    public interface OnScrollListener {
        void onScrolled(int dx, int dy);
    }
}
