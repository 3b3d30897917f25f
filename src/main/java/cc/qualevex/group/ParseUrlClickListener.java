/*
 * Saves a video link from the text field. Text starting with "http" is saved as typed; other text
 * is searched for a src attribute and its value is saved, and text with no src is saved whole.
 * Blank input does nothing.
 */
package cc.qualevex.group;

import android.text.TextUtils;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ParseUrlClickListener implements View.OnClickListener {
    final AddVideoActivity activity;

    ParseUrlClickListener(AddVideoActivity addVideoActivity) {
        this.activity = addVideoActivity;
    }

    @Override
    public void onClick(View view) {
        String url = this.activity.videoTextEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                // pasted embed code: take the src attribute's value
                Pattern p_script = Pattern.compile("src\\s*=\\s*['\"]?([^'\"\\s>]+)");
                Matcher m_script = p_script.matcher(url);
                if (m_script.find()) {
                    String srcText = m_script.group(1);
                    this.activity.saveVideoLink(srcText);
                } else {
                    this.activity.saveVideoLink(url);
                }
            } else {
                this.activity.saveVideoLink(url);
            }
        }
    }
}
