/*
 * An EditText whose formatting lives in Android spans. applyEffect trims spans of one kind out of
 * the target range and lays a new span over it. getRichText and getHtmlText turn the current spans
 * into html through Html.toHtml, and getCssText reports as css only the effects that cover the
 * whole text. setRichTextEditing reads such html back through Html.fromHtml, so an edited block's
 * formatting goes out and comes back as html.
 */
package cc.qualevex.group.richedit;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import cc.qualevex.group.richedit.effect.EditAttribute;
import cc.qualevex.group.richedit.text.extract.ExtractOption;

/**
 * The rich text editor's text box: the effects a toolbar chooses go onto the selected text (all of
 * it when nothing is selected) as spans; the text comes out as html and as the css of its effects.
 */
public class RTEditText extends EditText {

	public RTEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts from html that getRichText gave, when there is one. */
	public void setRichTextEditing(boolean rich, String html) {
		if (html != null) {
			// With rich false the html string is set as literal text; a null html leaves the
			// current text unchanged.
			setText(rich ? Html.fromHtml(html) : html);
		}
	}

	public RichText getRichText(ExtractOption option) {
		return new RichText(Html.toHtml(getText()));
	}

	public RichText getHtmlText(ExtractOption option) {
		return new RichText(Html.toHtml(getText()));
	}

	/** The effects that cover the whole text, as css. */
	public RichEditItem getCssText(ExtractOption option) {
		Editable text = getText();
		RichEditItem css = new RichEditItem();
		for (Object span : text.getSpans(0, text.length(), Object.class)) {
			// Only spans running from 0 to the end count. Example: bold on characters 0 to 5 of a
			// ten-character text is left out.
			if (text.getSpanStart(span) > 0 || text.getSpanEnd(span) < text.length()) {
				continue;
			}
			// When several whole-text spans of one kind exist, the last one returned by getSpans
			// sets the css value.
			if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD) {
				css.fontWeight = "bold";
			} else if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC) {
				css.fontStyle = "italic";
			} else if (span instanceof UnderlineSpan) {
				css.textDecoration = "underline";
			} else if (span instanceof AbsoluteSizeSpan) {
				// The span's size with "px" appended, so 18 becomes "18px".
				css.fontSize = ((AbsoluteSizeSpan) span).getSize() + "px";
			} else if (span instanceof ForegroundColorSpan) {
				// The alpha byte is dropped, so 0xffff0000 becomes "#ff0000".
				css.color = String.format("#%06x", ((ForegroundColorSpan) span).getForegroundColor() & 0xffffff);
			} else if (span instanceof AlignmentSpan) {
				Layout.Alignment align = ((AlignmentSpan) span).getAlignment();
				// ALIGN_OPPOSITE becomes "right"; ALIGN_NORMAL and anything else become "left".
				css.textAlign = align == Layout.Alignment.ALIGN_CENTER ? "center"
						: align == Layout.Alignment.ALIGN_OPPOSITE ? "right" : "left";
			}
		}
		return css;
	}

	String getSelectedText() {
		// min and max let a backwards selection work, and a negative selection index becomes 0,
		// giving empty text.
		int start = Math.max(Math.min(getSelectionStart(), getSelectionEnd()), 0);
		int end = Math.max(Math.max(getSelectionStart(), getSelectionEnd()), 0);
		return getText().subSequence(start, end).toString();
	}

	/** A new span with the same effect as the given one. */
	private static Object copySpan(Object span) {
		// A span object can sit in only one place in a Spannable, so the part of a trimmed span
		// beyond the range needs a new object.
		if (span instanceof StyleSpan) {
			return new StyleSpan(((StyleSpan) span).getStyle());
		} else if (span instanceof AbsoluteSizeSpan) {
			return new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize(), ((AbsoluteSizeSpan) span).getDip());
		} else if (span instanceof ForegroundColorSpan) {
			return new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
		} else if (span instanceof AlignmentSpan) {
			return new AlignmentSpan.Standard(((AlignmentSpan) span).getAlignment());
		}
		// UnderlineSpan is the only other kind applyEffect passes here.
		return new UnderlineSpan();
	}

	/** Puts an effect on the selection, or on the whole text; false for a switch takes it off. */
	void applyEffect(EditAttribute effect, Object value) {
		Editable text = getText();
		int start = Math.min(getSelectionStart(), getSelectionEnd());
		int end = Math.max(getSelectionStart(), getSelectionEnd());
		// No selection, an empty selection or any alignment change covers the whole text. Example:
		// "hello world" with no selection gives 0 to 11.
		if (start < 0 || start == end || effect == EditAttribute.ALIGNMENT) {
			start = 0;
			end = text.length();
		}
		Class<?> kind = effect == EditAttribute.UNDERLINE ? UnderlineSpan.class
				: effect == EditAttribute.FONT_SIZE ? AbsoluteSizeSpan.class
				: effect == EditAttribute.FONT_COLOR ? ForegroundColorSpan.class
				: effect == EditAttribute.ALIGNMENT ? AlignmentSpan.class : StyleSpan.class;
		// The style number only matters for StyleSpan; every effect but ITALIC maps to BOLD here.
		int style = effect == EditAttribute.ITALIC ? Typeface.ITALIC : Typeface.BOLD;
		for (Object span : text.getSpans(start, end, kind)) {
			// A StyleSpan of the other style, such as italic while bold is changed, is left alone.
			if (!(span instanceof StyleSpan) || ((StyleSpan) span).getStyle() == style) {
				int spanStart = text.getSpanStart(span);
				int spanEnd = text.getSpanEnd(span);
				int flags = text.getSpanFlags(span);
				// The span is removed and re-added outside the range. Example: bold on 2 to 10
				// with the range 4 to 6 keeps bold on 2 to 4 and puts a copy on 6 to 10.
				text.removeSpan(span);
				if (spanStart < start) {
					text.setSpan(span, spanStart, start, flags);
				}
				if (spanEnd > end) {
					text.setSpan(copySpan(span), end, spanEnd, flags);
				}
			}
		}
		Object span = null;
		if (effect == EditAttribute.BOLD || effect == EditAttribute.ITALIC) {
			// Switch effects are added only for Boolean.TRUE; any other value just removes the
			// effect from the range.
			span = Boolean.TRUE.equals(value) ? new StyleSpan(style) : null;
		} else if (effect == EditAttribute.UNDERLINE) {
			span = Boolean.TRUE.equals(value) ? new UnderlineSpan() : null;
		} else if (effect == EditAttribute.FONT_SIZE) {
			// value must be an Integer for size and colour and a Layout.Alignment for alignment,
			// or the cast throws.
			span = new AbsoluteSizeSpan((Integer) value);
		} else if (effect == EditAttribute.FONT_COLOR) {
			span = new ForegroundColorSpan((Integer) value);
		} else if (effect == EditAttribute.ALIGNMENT) {
			span = new AlignmentSpan.Standard((Layout.Alignment) value);
		}
		if (span != null) {
			// INCLUSIVE_INCLUSIVE makes text typed at either edge of the range take the effect
			// too.
			text.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
	}

	/** Text taken out of the editor. */
	public static class RichText {

		/**
		 * The html taken from the editor.
		 */
		private final String content;

		RichText(String content) {
			this.content = content;
		}

		public String getContent() {
			return content;
		}
	}
}
