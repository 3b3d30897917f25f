/*
 * Handles a choice in a loop-count spinner. The selected index is looked up in the fragment's
 * loopTimesValues table, and the value is shown in the row's text view. It is then stored in the
 * fragment's loopTimes map, keyed by the Integer tag on the row view.
 */
package cc.qualevex.book.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CourseEditorSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CourseEditorFragment.ChapterLoadTask spinnerAdapter;
    final View view;
    final TextView textView;

    CourseEditorSpinnerListener(
            CourseEditorFragment.ChapterLoadTask chapterLoadTask,
            View view, TextView textView) {
        spinnerAdapter = chapterLoadTask;
        this.view = view;
        this.textView = textView;
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View selectedView, int i, long l) {
        int selectedLoopTimes = spinnerAdapter.fragment.loopTimesValues[i];
        // The row view must carry an Integer tag, because a missing tag would fail on unboxing.
        int tagPosition = (Integer) view.getTag();
        // -1 stands for an unlimited number of loops
        if (selectedLoopTimes == -1) {
            textView.setText("\u046d\ufffd\ufffd");
        } else {
            textView.setText(String.valueOf(selectedLoopTimes));
        }
        // Putting again under the same tag replaces the earlier choice, so each row keeps one
        // value.
        spinnerAdapter.fragment.loopTimes.put(tagPosition, selectedLoopTimes);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
