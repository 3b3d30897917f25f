/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib, not served by any registry): only the
 * members the main screen calls. attachToActivity moves the activity's content into this view; the
 * menu lies behind it, and toggle slides the content aside to show the menu, or back over it. With
 * TOUCHMODE_FULLSCREEN a sideways swipe does the same; a tap on the moved content closes the menu.
 */
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int touchModeAbove = TOUCHMODE_FULLSCREEN;
	private int behindWidth;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private float fadeDegree;
	private boolean menuShowing;
	private float downX;
	private boolean dragging;

	public SlidingMenu(Activity activity) {
		super(activity);
		behind = new FrameLayout(activity);
		above = new FrameLayout(activity);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(INVISIBLE);
	}

	/** Only LEFT is used: the menu comes in from the left edge. */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	/** The content keeps this much of the screen when the menu is open. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		behindWidth = 0;
		requestLayout();
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		requestLayout();
	}

	/** How far the menu is dimmed while it slides in, 0 to 1. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/** SLIDING_CONTENT: the activity's content view moves into the sliding part. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored here, and only the content view ever moves; in SlidingMenu,
		// SLIDING_WINDOW moves the title bar too.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, behind, true);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		slide(!menuShowing);
	}

	private int menuWidth(int width) {
		return behindWidth > 0 ? Math.min(behindWidth, width) : Math.max(0, width - behindOffset);
	}

	private void slide(boolean show) {
		menuShowing = show;
		if (show) {
			behind.setVisibility(VISIBLE);
		}
		float target = show ? menuWidth(getWidth()) : 0;
		above.animate().translationX(target).setDuration(250).setUpdateListener(null).start();
		behind.animate().alpha(show ? 1f : 1f - fadeDegree).setDuration(250).withEndAction(new Runnable() {
			@Override
			public void run() {
				behind.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
			}
		}).start();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		behind.getLayoutParams().width = menuWidth(MeasureSpec.getSize(widthMeasureSpec));
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (menuShowing) {
			above.setTranslationX(menuWidth(w));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The shadow falls from the content's left edge onto the menu.
		int edge = (int) above.getTranslationX();
		if (shadow != null && edge > 0) {
			shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (menuShowing) {
			// The moved content only takes a tap or swipe that closes the menu.
			return ev.getX() >= above.getTranslationX();
		}
		// Any mode but TOUCHMODE_FULLSCREEN turns swipes off here, while SlidingMenu's
		// TOUCHMODE_MARGIN opens the menu from the edge.
		if (touchModeAbove != TOUCHMODE_FULLSCREEN) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			dragging = ev.getX() - downX > ViewConfiguration.get(getContext()).getScaledTouchSlop();
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Toggles on lift; unlike SlidingMenu, the content does not follow the finger.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			slide(!menuShowing);
		}
		return true;
	}
}
