/*
 * Flips a row's RadioButton and keeps the adapter's checkedItems in step with it. The key is the
 * position stored in the clicked view's tag under R.id.selected_id.
 */
package cc.qualevex.fotang;

import android.view.View;
import android.widget.RadioButton;

class ToggleSelectionClickListener implements View.OnClickListener {
    final LocalCourseActivity.CourseAdapter holder;
    final RadioButton checkBox;
    ToggleSelectionClickListener (LocalCourseActivity.CourseAdapter holder, RadioButton checkBox) {
        this.holder = holder;
        this.checkBox = checkBox;
    }
    
    @Override
    public void onClick(View v) {
        Integer selectedPosition = (Integer) v.getTag(R.id.selected_id);
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            // Unchecking removes the key instead of storing false, so a position is present in
            // checkedItems only while it is checked.
            holder.checkedItems.delete(selectedPosition);
        } else {
            checkBox.setChecked(true);
            holder.checkedItems.put(selectedPosition, true);
        }
    }
}
