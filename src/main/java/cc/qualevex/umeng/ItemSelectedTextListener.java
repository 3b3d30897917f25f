/*
 * Handles spinner selection on the main screen. It sets the selected row's text size to 15 and
 * copies the chosen entry into inputText; position 0 clears the input instead.
 */
package cc.qualevex.umeng;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ItemSelectedTextListener implements AdapterView.OnItemSelectedListener {
    final UmengMainActivity activity;

    ItemSelectedTextListener(UmengMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        TextView tv = (TextView) view;
        // The null check means a missing row view only skips the resize and does not stop the text
        // update.
        if (tv != null) {
            tv.setTextSize(15.0F);
        }

        if (pos != 0) {
            String text = (String) activity.typeSpinner.getItemAtPosition(pos);
            activity.inputText.setText(text);
        } else {
            // For position 0, inputFocused keeps text the user is typing from being wiped.
            if (!activity.inputFocused) {
                activity.inputText.setText("");
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
