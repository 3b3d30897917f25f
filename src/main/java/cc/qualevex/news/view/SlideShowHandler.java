/*
 * Main-loop handler for SlideShowView: any message moves the view's pager to the view's
 * currentItem and logs that index.
 */
package cc.qualevex.news.view;

import android.os.Handler;
import android.os.Message;

import cc.qualevex.library.utils.Logger;

class SlideShowHandler extends Handler
{
    final SlideShowView slideShow;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it.
     */
    SlideShowHandler(SlideShowView slideShow)
    {
        this.slideShow = slideShow;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // The message's fields are not read; the target page is whatever currentItem holds when
        // the message is handled.
        this.slideShow.viewPager.setCurrentItem(this.slideShow.currentItem);
        Logger.error("tester","currentItem=="+this.slideShow.currentItem);
    }
}
