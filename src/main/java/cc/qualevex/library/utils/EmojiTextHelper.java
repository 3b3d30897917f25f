/*
 * Replaces bracketed emoji tokens in a string with inline bitmaps sized to a TextView's text. A
 * static map ties each token to a drawable id. setLabelContent scans the text with a reluctant
 * regex and looks each match up in the map. It scales the decoded bitmap to a square of the text
 * size and spans it over the token before setting the text.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import cc.qualevex.falv.R;
import cc.qualevex.library.span.DrawableImageSpan;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiTextHelper implements Serializable{

    private static String tag = EmojiTextHelper.class.getSimpleName();
    /**
     * The reluctant groups stop at the first closing bracket, so "go [/default/group_hot_ico] now"
     * matches the 24-character token at start 3.
     */
    private static String labelPattern = "\\[(.*?)(.*?)]";

    public static Map<String, Integer> emojiResourceMap = new HashMap<String, Integer>();
    static {
        emojiResourceMap.put("[/default/group_advice_ico]", R.drawable.default_group_advice_ico);
        emojiResourceMap.put("[/default/group_perfect_ico]", R.drawable.default_group_perfect_ico);
        emojiResourceMap.put("[/default/group_hot_ico]", R.drawable.default_group_hot_ico);
    }
    /**
     * Tokens absent from the map give -1 rather than null.
     */
    public static int getEmojiResourceId(String path) {
        Integer id = emojiResourceMap.get(path);
        return id==null?-1:id;
    }
    public static void setLabelContent(Context context, TextView textView, String content) {
        Logger.debug(tag, "setLabelContent source" + content);
        SpannableString sb = new SpannableString(content);
        Resources resources = context.getResources();
        Pattern pattern = Pattern.compile(labelPattern);
        Matcher matcher = pattern.matcher(sb);
        while(matcher.find()) {
            String group = matcher.group();
            int start = matcher.start();
            // only support emoji in default directory
            Integer resourceId = getEmojiResourceId(group);
            if (resourceId != null) {
                // Text size is truncated to whole pixels, so 42.7 gives a 42 by 42 bitmap.
                int textSize = (int) textView.getTextSize();
                Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
                if (bitmap != null) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, textSize, textSize, true);
                    DrawableImageSpan imageSpan = new DrawableImageSpan(context, bitmap);
                    // The exclusive-exclusive span covers exactly start to start plus the token
                    // length, here 3 to 27.
                    sb.setSpan( imageSpan, start, start + group.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }
        textView.setText(sb);

    }


}
