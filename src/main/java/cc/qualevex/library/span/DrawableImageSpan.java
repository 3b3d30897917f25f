/*
 * An ImageSpan that centers its drawable vertically on the text line. It reserves the drawable's
 * right bound as its width and sets the line's font metrics around the drawable's midpoint.
 */
package cc.qualevex.library.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import cc.qualevex.view.GifView;

public class DrawableImageSpan  extends ImageSpan
{

	public DrawableImageSpan(Context context, Bitmap b)
	{
		super(context, b);
	}

	public DrawableImageSpan(GifView.GifDrawable b, int verticalAlignment)
	{
		super(b, verticalAlignment);
	}

	public DrawableImageSpan(Drawable b)
	{
		super(b);
	}
	

	 @Override
	 public int getSize(Paint paint, CharSequence text, int start, int end,
	   Paint.FontMetricsInt fm) {
	  Rect rect = getDrawable().getBounds();
	  if (fm != null) {
	   Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
	   int fontHeight = fmPaint.bottom - fmPaint.top;
	   int drHeight = rect.bottom - rect.top;

	   // With a drawable 40 high and a font 20 high, top = 20 - 5 = 15 and bottom = 20 + 5 = 25,
	   // so ascent and top become -25 while descent and bottom become 15.
	   int top = drHeight / 2 - fontHeight / 4;
	   int bottom = drHeight / 2 + fontHeight / 4;

	   fm.ascent = -bottom;
	   fm.top = -bottom;
	   fm.bottom = top;
	   fm.descent = top;
	  }
	  return rect.right;
	 }

	 @Override
	 public void draw(Canvas canvas, CharSequence text, int start, int end,
	   float x, int top, int y, int bottom, Paint paint) {
	  Drawable drawable = getDrawable();
	  canvas.save();
	  int transY = 0;
	  // 获得将要显示的图片的高度
	  int drHeight = drawable.getBounds().bottom;

	  // Centers the drawable in the line box: for top 0, bottom 50 and a drawable 30 high, transY
	  // = (50 - 30) / 2 + 0 = 10.
	  transY = ((bottom - top) - drHeight) / 2 + top;

	  canvas.translate(x, transY);
	  drawable.draw(canvas);
	  canvas.restore();

	 }
}
