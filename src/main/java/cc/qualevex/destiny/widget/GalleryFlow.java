/*
 * Draws a cover-flow style strip on top of Gallery, where each child's horizontal offset from the
 * strip's center becomes a Y-axis tilt, a depth zoom and a fade. onSizeChanged caches the center,
 * getChildStaticTransformation turns each child's offset into an angle, and transformImageBitmap
 * builds the matrix with one shared Camera. Finger scrolling is switched off, so the strip moves
 * only through slide.
 */
package cc.qualevex.destiny.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

public class GalleryFlow extends Gallery {

	public GalleryFlow(Context context) {
		super(context);

		// Without this, Gallery never calls getChildStaticTransformation, so no child would tilt
		// or zoom.
		this.setStaticTransformationsEnabled(true);
		this.mContext = context; 
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.setStaticTransformationsEnabled(true);
	}

	// horizontal center of the content area.
	private int getCenterOfCoverflow() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
				+ getPaddingLeft();
	}

	private static int getCenterOfView(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	@Override
	protected boolean getChildStaticTransformation(View child,
			Transformation t) {

		final int childCenter = getCenterOfView(child);
		final int childWidth = child.getWidth();
		int rotationAngle = 0;

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		if (childCenter == mCoveflowCenter) {

			// in the center.
			transformImageBitmap((ImageView) child, t, 0);
		} else {

			// not in the center.
			rotationAngle = (int) (((float) (mCoveflowCenter - childCenter) / childWidth) * mMaxRotationAngle);

			// The angle is the offset in child widths times the maximum: center 240, child center
			// 340, width 200 and max 10 give (−100 / 200) × 10 = −5. Offsets beyond one child
			// width are clamped to ±max.
			if (Math.abs(rotationAngle) > mMaxRotationAngle) {

				rotationAngle = (rotationAngle < 0) ? -mMaxRotationAngle
						: mMaxRotationAngle;
			}

			transformImageBitmap((ImageView) child, t, rotationAngle);
		}

		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		// Recomputed on every resize; before the first call it stays 0.
		mCoveflowCenter = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private void transformImageBitmap(ImageView child, Transformation t,
			int rotationAngle) {

		// All children share this camera, so its state is saved here and restored at the end to
		// keep one child's moves out of the next.
		mCamera.save();

		final Matrix imageMatrix = t.getMatrix();

		// The pivot comes from the layout params, so it sits at the image center only when they
		// hold pixel sizes.
		final int imageHeight = child.getLayoutParams().height;
		final int imageWidth = child.getLayoutParams().width;

		final int rotation = Math.abs(rotationAngle);

		mCamera.translate(0.0f, 0.0f, 100.0f);
		
		// As the angle of the view gets less, zoom in
		if (rotation < mMaxRotationAngle) {
			// With the default zoom of −120, an angle of 0 adds z −120 to the 100 above, so the
			// image comes closer and grows, while an angle of 6 adds −111. Alpha falls the same
			// way: 6 gives 255 − 15 = 240.
			float zoomAmount = (float) (mMaxZoom + (rotation * 1.5));
			mCamera.translate(0.0f, 0.0f, zoomAmount);
			child.setAlpha((int)(255 - (rotation * 2.5)));
		}
		
		mCamera.rotateY(rotationAngle);
		mCamera.getMatrix(imageMatrix);
		// Shifting to the origin first and back afterwards makes the rotation turn around the
		// image center instead of its corner.
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
		mCamera.restore();
	}

	public int getMaxRotationAngle() {
		return mMaxRotationAngle;
	}

	public void setMaxRotationAngle(int maxRotationAngle) {
		mMaxRotationAngle = maxRotationAngle;
	}

	public int getMaxZoom() {
		return mMaxZoom;
	}

	public void setMaxZoom(int maxZoom) {
		mMaxZoom = maxZoom;
	}

	private int mCoveflowCenter;
	private Context mContext;
	private Camera mCamera = new Camera();
	private int mMaxRotationAngle = 10;
	private int mMaxZoom = -120;
	private String TAG = GalleryFlow.class.getSimpleName();
	private List<ImageView> views;
	public static final int LEFT = 0;
	public static final int RIGHT = 1;


	// consume touch events so the flow doesn't scroll.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 return true;
	}

	public void slide(int direction, int dis) {

		Log.d(TAG, "slide direction" + direction + " width " + dis * 2);
		// RIGHT sends a negative velocity and any other value a positive one, at twice dis, so dis
		// 300 with RIGHT flings at −600.
		if (direction == RIGHT)
			this.onFling(null, null, -dis * 2, 0); 
		else
			this.onFling(null, null, +dis * 2, 0);
	}

	public void setViews(List<ImageView> views) {
		this.views = views;
	}

}
