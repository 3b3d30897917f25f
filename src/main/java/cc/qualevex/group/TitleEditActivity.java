/*
 * Screen for editing a thread title. It shows the title passed in the "title" extra, focuses the
 * input and opens the keyboard shortly after start. TitleTextWatcher, TitleSaveClickListener and
 * ShowKeyboardTask are each given this activity. initTitleBar must run before the prefill step in
 * onCreate because that step recolours rightButton.
 */
package cc.qualevex.group;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;

public class TitleEditActivity extends Activity {

    EditText titleInput;
    Button rightButton;
    private String titleText;
    /**
     * Timer tasks run on the Timer's own background thread; ShowKeyboardTask is scheduled 500 ms
     * after onCreate.
     */
    Timer focusTimer = new Timer();
    TextWatcher textWatcher = new TitleTextWatcher(TitleEditActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_edit);

        titleInput = (EditText) findViewById(R.id.input_title);

        titleText = getIntent().getStringExtra("title");

        initTitleBar();

        titleInput.requestFocus();
        titleInput.setFocusable(true);
        focusTimer.schedule(new ShowKeyboardTask(TitleEditActivity.this), 500);

        // The watcher is attached before setText, so loading an existing title fires it too.
        titleInput.addTextChangedListener(textWatcher);

        // A title made only of spaces counts as empty: it isn't loaded and the complete button
        // keeps its default colour.
        if (!TextUtils.isEmpty(titleText.trim())) {
            titleInput.setText(titleText);
            // Puts the cursor at the end; for "Hello" the selection is 5.
            titleInput.setSelection(titleText.length());

            // 标题有值，完成按钮变亮
            rightButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void initTitleBar() {
        Button backButton = (Button) findViewById(R.id.back_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setText(R.string.back);
        backButton.setOnClickListener(new TitleEditCloseClickListener(this));
        TextView titleTextView = (TextView) findViewById(R.id.title_tv);
        rightButton = (Button) findViewById(R.id.right_btn);
        titleTextView.setText(R.string.edit_title);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.complete);
        rightButton.setOnClickListener(new TitleSaveClickListener(TitleEditActivity.this));
    }
}
