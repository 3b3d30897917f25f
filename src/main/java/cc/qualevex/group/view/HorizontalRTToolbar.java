/*
 * Horizontal rich-text toolbar that mirrors the editor's current formatting in its toggle buttons
 * and reports the user's choices back to the editor. After inflation, onFinishInflate looks up the
 * child buttons and makes the toolbar their click listener. The editor pushes its state in through
 * the set* methods, which only change checked flags. Clicks go through onClick, which updates the
 * checked flags and passes an EditAttribute with its value to the RichTextPanel given to
 * setToolbarListener. Font size is tracked locally in defaultTextSize: setFontSize overwrites it,
 * and the plus and minus buttons step it by two.
 */
package cc.qualevex.group.view;

import cc.qualevex.group.R;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cc.qualevex.group.richedit.RichTextPanel;
import cc.qualevex.group.richedit.RichToolbar;
import cc.qualevex.group.richedit.effect.EditAttribute;
import cc.qualevex.group.richedit.fonts.FontFace;
import cc.qualevex.group.richedit.util.FontSizes;

import java.util.concurrent.atomic.AtomicInteger;

public class HorizontalRTToolbar extends LinearLayout implements View.OnClickListener, RichToolbar {
	
	/**
	 * Shared by all instances, so each toolbar gets its own number: 0 for the first one built, 1
	 * for the next, and so on.
	 */
	private static AtomicInteger sIdCounter = new AtomicInteger(0);
	
	/**
	 * Returned by getId in place of any id set by the layout.
	 */
	private int mId;
	
	private RichTextPanel mListener;

	private RTToolbarImageButton mBold;

	private RTToolbarImageButton mItalic;

	private RTToolbarImageButton mUnderline;

	private RTToolbarImageButton mStrikethrough;

	private RTToolbarImageButton mSuperscript;

	private RTToolbarImageButton mSubscript;

	private RTToolbarImageButton mBullet;

	private RTToolbarImageButton mNumber;

	private RTToolbarImageButton mAlignLeft;

	private RTToolbarImageButton mAlignCenter;

	private RTToolbarImageButton mAlignRight;

	private RTToolbarImageButton mTextSizePlus;

	private RTToolbarImageButton mTextSizeSubtract;

	private RTToolbarImageButton mBlackColor;
	private RTToolbarImageButton mGreyColor;
	private RTToolbarImageButton mRedColor;
	private RTToolbarImageButton mBlueColor;
	private RTToolbarImageButton mOrangeColor;
	
	/**
	 * Size in the units that FontSizes converts from effect sizes. It starts at 18 until
	 * setFontSize replaces it, and the plus and minus buttons keep it within 12 to 24.
	 */
	private int defaultTextSize = 18;

	private int mCustomColorFont = Color.BLACK;

	private int mCustomColorBG = Color.BLACK;

	private int mPickerId = -1;

	/**
	 * Optional parent set by the editor; when it is unset, getToolbarContainer falls back to the
	 * toolbar itself.
	 */
	private ViewGroup mToolbarContainer;

	public HorizontalRTToolbar(Context context) {
		super(context);
		init();
	}

	public HorizontalRTToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public HorizontalRTToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Each constructor calls this once, so every instance takes the next counter value.
	 */
	private void init() {
		synchronized (sIdCounter) {
			mId = sIdCounter.getAndIncrement();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mBold = initImageButton(R.id.toolbar_bold);
		mItalic = initImageButton(R.id.toolbar_italic);
		mUnderline = initImageButton(R.id.toolbar_underline);
		mBlackColor = initImageButton(R.id.black_color);
		mGreyColor = initImageButton(R.id.grey_color);
		mBlueColor = initImageButton(R.id.blue_color);
		mOrangeColor = initImageButton(R.id.orange_color);
		mRedColor = initImageButton(R.id.red_color);
		mAlignLeft = initImageButton(R.id.toolbar_align_left);
		mAlignCenter = initImageButton(R.id.toolbar_align_center);
		mAlignRight = initImageButton(R.id.toolbar_align_right);
		mTextSizePlus = initImageButton(R.id.toolbar_plus);
		mTextSizeSubtract = initImageButton(R.id.toolbar_subtract);
	}

	private RTToolbarImageButton initImageButton(int id) {
		// The cast throws ClassCastException if the id belongs to a view of another type; a
		// missing id gives null, and no listener is set.
		RTToolbarImageButton button = (RTToolbarImageButton) findViewById(id);
		if(button != null)
			button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void setToolbarContainer(ViewGroup toolbarContainer) {
		mToolbarContainer = toolbarContainer;
	}

	@Override
	public ViewGroup getToolbarContainer() {
		if (mToolbarContainer != null) {
			return mToolbarContainer;
		}
		return this;
	}

	@Override
	public void setToolbarListener(RichTextPanel listener) {
		this.mListener = listener;
	}
	
	@Override
	public void removeToolbarListener() {
		mListener = null;
	}
	
	@Override
	public int getId() {
		return mId;
	}
	
	@Override
	public void setBold(boolean value) {
		if (mBold != null) {
			mBold.setChecked(value);
		}
	}

	@Override
	public void setItalic(boolean value) {
		if (mItalic != null) {
			mItalic.setChecked(value);
		}
	}

	@Override
	public void setUnderline(boolean value) {
		if (mUnderline != null) {
			mUnderline.setChecked(value);
		}
	}

	@Override
	public void setStrikethrough(boolean value) {
		if (mStrikethrough != null) {
			mStrikethrough.setChecked(value);
		}
	}

	@Override
	public void setSuperscript(boolean value) {
		if (mSuperscript != null) {
			mSuperscript.setChecked(value);
		}
	}

	@Override
	public void setSubscript(boolean value) {
		if (mSubscript != null) {
			mSubscript.setChecked(value);
		}
	}

	@Override
	public void setBullet(boolean value) {
		if (mBullet != null) {
			mBullet.setChecked(value);
		}
	}

	@Override
	public void setNumber(boolean value) {
		if (mNumber != null) {
			mNumber.setChecked(value);
		}
	}

	@Override
	public void setAlignment(Layout.Alignment align) {
		if (mAlignLeft != null) {
			mAlignLeft.setChecked(align == Layout.Alignment.ALIGN_NORMAL);
		}
		if (mAlignCenter != null) {
			mAlignCenter.setChecked(align == Layout.Alignment.ALIGN_CENTER);
		}
		if (mAlignRight != null) {
			mAlignRight.setChecked(align == Layout.Alignment.ALIGN_OPPOSITE);
		}
	}

	@Override
	public void setFont(FontFace face) {
	}

	@Override
	public void setTextSize(int textSize) {
	}
	
	@Override
	public void setFontSize(int font) {
		// Sets the base for the plus and minus steps, which add or subtract 2 from this converted
		// value.
		defaultTextSize = FontSizes.fromEffectSize(font);
	}
	
	@Override
	public void setFontColor(int value) {
		// The private overload sets all five swatches without null checks, so it runs only when
		// every swatch was found in the layout.
		if (mBlueColor != null && mBlackColor != null && mRedColor != null
				&& mGreyColor != null && mOrangeColor != null) {
			setFontColor(value, 0);
		}
	}

	@Override
	public void setBGColor(int value) {
	}

	@Override
	public void removeFontColor() {
	}

	@Override
	public void removeBGColor() {
	}
	
	// Only the RGB part is compared; the second parameter is not used.
	private void setFontColor(int value, int mask) {
		// Alpha is masked off, so 0xFF000000 and 0x00000000 both check black. All swatches are
		// cleared first and then the matching one is checked, so a colour outside the five leaves
		// none checked.
		mBlackColor.setChecked(false);
		mBlueColor.setChecked(false);
		mGreyColor.setChecked(false);
		mRedColor.setChecked(false);
		mOrangeColor.setChecked(false);
		// Example: Color.GRAY, 0xFF888888, masks to 0x888888 and matches the grey swatch, so a
		// colour chosen with the grey button is shown checked again when the editor reports it
		// back.
		if ((value & 0x00FFFFFF) == 0x000000) {
			mBlackColor.setChecked(true);
		} else if ((value & 0x00FFFFFF) == (Color.parseColor("#00a2e8") & ~0xFF000000)) {
			mBlueColor.setChecked(true);
		} else if ((value & 0x00FFFFFF) == (Color.parseColor("#888888") & ~0xFF000000)) {
			mGreyColor.setChecked(true);
		} else if ((value & 0x00FFFFFF) == (Color.parseColor("#ed1c24") & ~0xFF000000)) {
			mRedColor.setChecked(true);
		}  else if ((value & 0x00FFFFFF) == (Color.parseColor("#ff7f27") & ~0xFF000000)) {
			mOrangeColor.setChecked(true);
		} 
	}

	@Override
	public void onClick(View v) {
		// With no listener, clicks are ignored entirely, visual toggle included, so the buttons
		// cannot drift from the editor's state.
		if (mListener == null)
			return;
		
		final int id = v.getId();
		if (id == R.id.toolbar_bold) {
			// A click can only come from a button that initImageButton found, so mBold is non-null
			// here; the newly toggled state is the value sent.
			mBold.setChecked(!mBold.isChecked());
			mListener.onEffectSelected(EditAttribute.BOLD, mBold.isChecked());
		}
		else if (id == R.id.toolbar_italic) {
			mItalic.setChecked(!mItalic.isChecked());
			mListener.onEffectSelected(EditAttribute.ITALIC, mItalic.isChecked());
		} else if (id == R.id.toolbar_underline) {
			mUnderline.setChecked(!mUnderline.isChecked());
			mListener.onEffectSelected(EditAttribute.UNDERLINE, mUnderline.isChecked());
		} else if (id == R.id.toolbar_align_left) {
			// The alignment buttons act as a radio group: the clicked one is checked and the other
			// two are cleared before the editor is told.
			if (mAlignLeft != null) {
				mAlignLeft.setChecked(true);
			}
			if (mAlignCenter != null) {
				mAlignCenter.setChecked(false);
			}
			if (mAlignRight != null) {
				mAlignRight.setChecked(false);
			}
			mListener.onEffectSelected(EditAttribute.ALIGNMENT, Layout.Alignment.ALIGN_NORMAL);
		} else if (id == R.id.toolbar_align_center) {
			if (mAlignLeft != null) {
				mAlignLeft.setChecked(false);
			}
			if (mAlignCenter != null) {
				mAlignCenter.setChecked(true);
			}
			if (mAlignRight != null) {
				mAlignRight.setChecked(false);
			}
			mListener.onEffectSelected(EditAttribute.ALIGNMENT, Layout.Alignment.ALIGN_CENTER);
		} else if (id == R.id.toolbar_align_right) {
			if (mAlignLeft != null) {
				mAlignLeft.setChecked(false);
			}
			if (mAlignCenter != null) {
				mAlignCenter.setChecked(false);
			}
			if (mAlignRight != null) {
				mAlignRight.setChecked(true);
			}
			mListener.onEffectSelected(EditAttribute.ALIGNMENT, Layout.Alignment.ALIGN_OPPOSITE);
		}
		else if (id == R.id.toolbar_plus) {
			// A size change needs a non-empty selection; with none, defaultTextSize stays as it
			// is. Example: from 18, three clicks give 20, 22 and 24, and a fourth is refused
			// because 26 is above 24.
			String selectedText = mListener.getSelectedText();
			if (!TextUtils.isEmpty(selectedText) && (defaultTextSize + 2) <= 24) {
				defaultTextSize += 2;
				int defaultSize = FontSizes.toEffectSize(defaultTextSize);
				mListener.onEffectSelected(EditAttribute.FONT_SIZE, defaultSize);
			}
		} else if (id == R.id.toolbar_subtract) {
			String selectedText = mListener.getSelectedText();
			// Mirrors the plus step: from 18, three clicks reach 12, and a fourth would give 10,
			// below the floor, so nothing happens.
			if (!TextUtils.isEmpty(selectedText) && (defaultTextSize - 2) >= 12) {
				defaultTextSize -= 2;
				int defaultSize = FontSizes.toEffectSize(defaultTextSize);
				mListener.onEffectSelected(EditAttribute.FONT_SIZE, defaultSize);
			}
		}
		else if (id == R.id.black_color) {
			// The colour swatches also act as a radio group. Each sends an opaque ARGB value,
			// which the private setFontColor matches when the editor reports it back.
			if (mBlackColor != null)
				mBlackColor.setChecked(true);
			if (mGreyColor != null)
				mGreyColor.setChecked(false);
			if (mBlueColor != null)
				mBlueColor.setChecked(false);
			if (mOrangeColor != null)
				mOrangeColor.setChecked(false);
			if (mRedColor != null)
				mRedColor.setChecked(false);
			mListener.onEffectSelected(EditAttribute.FONT_COLOR, Color.BLACK);
		} else if (id == R.id.grey_color) {
			if (mBlackColor != null)
				mBlackColor.setChecked(false);
			if (mGreyColor != null)
				mGreyColor.setChecked(true);
			if (mBlueColor != null)
				mBlueColor.setChecked(false);
			if (mOrangeColor != null)
				mOrangeColor.setChecked(false);
			if (mRedColor != null)
				mRedColor.setChecked(false);
			mListener.onEffectSelected(EditAttribute.FONT_COLOR, Color.GRAY);
		} else if (id == R.id.blue_color) {
			if (mBlackColor != null)
				mBlackColor.setChecked(false);
			if (mGreyColor != null)
				mGreyColor.setChecked(false);
			if (mBlueColor != null)
				mBlueColor.setChecked(true);
			if (mOrangeColor != null)
				mOrangeColor.setChecked(false);
			if (mRedColor != null)
				mRedColor.setChecked(false);
			mListener.onEffectSelected(EditAttribute.FONT_COLOR, Color.parseColor("#00a2e8"));

		} else if (id == R.id.orange_color) {
			if (mBlackColor != null)
				mBlackColor.setChecked(false);
			if (mGreyColor != null)
				mGreyColor.setChecked(false);
			if (mBlueColor != null)
				mBlueColor.setChecked(false);
			if (mOrangeColor != null)
				mOrangeColor.setChecked(true);
			if (mRedColor != null)
				mRedColor.setChecked(false);
			mListener.onEffectSelected(EditAttribute.FONT_COLOR, Color.parseColor("#ff7f27"));
		} else if (id == R.id.red_color) {
			if (mBlackColor != null)
				mBlackColor.setChecked(false);
			if (mGreyColor != null)
				mGreyColor.setChecked(false);
			if (mBlueColor != null)
				mBlueColor.setChecked(false);
			if (mOrangeColor != null)
				mOrangeColor.setChecked(false);
			if (mRedColor != null)
				mRedColor.setChecked(true);
			mListener.onEffectSelected(EditAttribute.FONT_COLOR, Color.parseColor("#ed1c24"));

		}
	}
	
}
