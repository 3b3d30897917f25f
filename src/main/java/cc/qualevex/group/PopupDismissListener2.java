/*
 * Runs when a popup in WordsEditActivity is dismissed. It gives each of the four toolbar buttons
 * its default icon back and returns the window alpha to 1.0.
 */
package cc.qualevex.group;

import android.graphics.BitmapFactory;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final WordsEditActivity activity;

    PopupDismissListener2(WordsEditActivity wordsEditActivity) {
        this.activity = wordsEditActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.styleButton.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.typeface));
        this.activity.frontChooseButton.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.fontsize));
        this.activity.composingButton.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.fontalign));
        this.activity.colorButton.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.color));
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        // Full opacity lifts any dimming of the window, which would otherwise stay after the popup
        // closes.
        lp.alpha = 1.0f;
        this.activity.getWindow().setAttributes(lp);
    }
}
