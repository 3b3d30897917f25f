/*
 * Resolves an image tag's source as a drawable resource name in the view's package and enlarges
 * its bounds to 1.35 times the intrinsic size, so a 20-pixel icon is drawn 27 pixels wide.
 */
package cc.qualevex.library.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;

class EmojiImageGetter implements Html.ImageGetter {

		final LabelTextView view;
		
		EmojiImageGetter(LabelTextView v) {
			view = v;
		}

		@Override
		public Drawable getDrawable(String source) {
			int id = view.getResources().getIdentifier(source, "drawable", view.context.getPackageName());
			Drawable d = view.getResources().getDrawable(id);
			Logger.debug(LabelTextView.TAG, "emojiGetter source" + source);
			Logger.debug(LabelTextView.TAG, "emojiGetter" + d);
			d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 1.35), (int) (d.getIntrinsicHeight() * 1.35));
			return d;
		}
	}
