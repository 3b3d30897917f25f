/*
 * Reads the audio link typed on the add-audio screen and passes it to saveAudioLink. Blank input
 * is ignored. Text that does not start with "http" is searched for a src attribute; when one is
 * found only its value is saved, otherwise the text is saved unchanged.
 */
package cc.qualevex.group;

import android.text.TextUtils;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class AudioLinkClickListener implements View.OnClickListener {
    final AddAudioActivity activity;

    AudioLinkClickListener(AddAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = activity.audioTextEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                // Pull the link out of an embed snippet's src attribute
                Pattern p = Pattern.compile("src\\s*=\\s*['\"]?([^'\"\\s>]+)");
                Matcher m = p.matcher(url);
                boolean result = m.find();
                if (result) {
                    url = m.group(1);
                    activity.saveAudioLink(url);
                } else {
                    activity.saveAudioLink(url);
                }
            } else {
                activity.saveAudioLink(url);
            }
        }
    }
}
