/*
 * Html.ImageGetter that ignores the requested source and returns the bitmap picked by its
 * constructor string. The text before the first dot is read as a 1-based index into the activity's
 * emoticonBitmaps. That bitmap is wrapped in a drawable bounded to its own intrinsic size.
 */
package cc.qualevex.book;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.util.StringTokenizer;

class HtmlImageGetter implements Html.ImageGetter {
    final CourseCommentActivity activity;
    final String imageIndex;

    HtmlImageGetter(CourseCommentActivity courseCommentActivity, String str) {
        this.activity = courseCommentActivity;
        this.imageIndex = str;
    }

    @Override
    public Drawable getDrawable(String source) {
        StringTokenizer st = new StringTokenizer(this.imageIndex, ".");
        // Example: "3.png" gives token "3" and array index 2. An empty string throws
        // NoSuchElementException, a non-numeric token throws NumberFormatException, and "0" or a
        // number past the array length throws ArrayIndexOutOfBoundsException.
        Drawable d = new BitmapDrawable(this.activity.getResources(), this.activity.emoticonBitmaps[Integer.parseInt(st.nextToken()) - 1]);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
