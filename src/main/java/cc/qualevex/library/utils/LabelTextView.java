/*
 * A `TextView` that shows text with emoji as inline images. `setEmojiText` turns the source into
 * HTML with `EmojiHtmlConverter`, then parses it with `Html.fromHtml`, which resolves image tags
 * through the view's own `EmojiImageGetter`.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import cc.qualevex.view.EmojiHtmlConverter;

public class LabelTextView extends TextView {


     static String TAG = LabelTextView.class.getSimpleName();

     Context context;


     /**
      * Created once per view and given `this`, so every `setEmojiText` call reuses the same
      * getter.
      */
     private Html.ImageGetter emojiGetter = new EmojiImageGetter(this);
     public LabelTextView(Context context) {
        super(context);
         this.context = context;
    }

    public LabelTextView(Context context,AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LabelTextView(Context context,AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setEmojiText(String source){
        Logger.debug(TAG,"emojiGetter source text" + source);
        source = EmojiHtmlConverter.toHtml(source);
        // The null tag handler means unknown HTML tags get no custom handling.
        Spanned text = Html.fromHtml(source,emojiGetter,null);
        setText(text);
    }


}
