/*
 * Closes the text editor without calling setResult, so the caller gets RESULT_CANCELED and no
 * EditItemEntity.
 */
package cc.qualevex.group;

import android.view.View;

class WordsEditCloseClickListener implements View.OnClickListener {
    final WordsEditActivity activity;

    WordsEditCloseClickListener(WordsEditActivity wordsEditActivity) {
        this.activity = wordsEditActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
