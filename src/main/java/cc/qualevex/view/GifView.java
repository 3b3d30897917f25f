/*
 * Animates gif emoticons inside text. GifTextView hands its text, a cache of decoded gifs and a
 * list to EmoticonUtils.parseExpressions. While that list is non-empty, every draw posts another
 * invalidate 100 ms later. Each GifDrawable picks its frame from the uptime clock on every draw,
 * so these repeated redraws are what move the animation. GifView is a plain View that holds the
 * nested classes.
 */
package cc.qualevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import cc.qualevex.library.utils.EmoticonUtils;

/**
 * 在文字中显示 gif 表情用的 drawable 和 TextView。
 */
public class GifView extends View {

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 按当前时间画出 gif 的一帧。
	 */
	public static class GifDrawable extends Drawable {

		static final long FRAME_DELAY = 100;
		private final Movie movie;

		public GifDrawable(Movie movie) {
			this.movie = movie;
			if (movie != null) {
				setBounds(0, 0, movie.width(), movie.height());
			}
		}

		@Override
		public void draw(Canvas canvas) {
			if (movie == null) {
				return;
			}
			int duration = movie.duration();
			// The frame is the uptime modulo the movie's length: at uptime 5000 ms, a 1200 ms gif
			// shows its frame at 200 ms. A duration of 0 pins it to time 0 instead of dividing by
			// zero.
			movie.setTime(duration > 0 ? (int) (SystemClock.uptimeMillis() % duration) : 0);
			movie.draw(canvas, getBounds().left, getBounds().top);
		}

		@Override
		public int getIntrinsicWidth() {
			return movie == null ? 0 : movie.width();
		}

		@Override
		public int getIntrinsicHeight() {
			return movie == null ? 0 : movie.height();
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}

	/**
	 * 从流里解码出的一个 gif 表情。
	 */
	public static class GifData extends GifDrawable {

		public GifData(Context context, InputStream is) {
			super(Movie.decodeStream(is));
		}
	}

	/**
	 * 把文字里的表情标签换成 gif 动画显示。
	 */
	public static class GifTextView extends TextView {

		private final Hashtable<String, GifData> gifMap = new Hashtable<String, GifData>();
		private final Vector<GifData> gifVector = new Vector<GifData>();

		public GifTextView(Context context) {
			super(context);
		}

		public GifTextView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void insertGif(String text) {
			// gifVector is emptied before every parse, while gifMap is kept across calls and
			// passed in again.
			gifVector.clear();
			setText(EmoticonUtils.parseExpressions(getContext(), text == null ? "" : text, gifMap, gifVector));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (!gifVector.isEmpty()) {
				postInvalidateDelayed(GifDrawable.FRAME_DELAY);
			}
		}
	}
}
