/*
 * Change listener shared by all three wheels of ChapterTimesPopupWindow; a change on any wheel
 * makes the popup re-read all three current indexes.
 */
package cc.qualevex.book.widget;

import cc.qualevex.wheel.OnWheelChangedListener;
import cc.qualevex.wheel.WheelView;

class ChapterWheelListener implements OnWheelChangedListener {
    final ChapterTimesPopupWindow popup;

    ChapterWheelListener(ChapterTimesPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        popup.readSelection();
    }
}
