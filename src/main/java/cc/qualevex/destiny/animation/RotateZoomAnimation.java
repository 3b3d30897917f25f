/*
 * Rotates a view about the Y axis between two given angles around a given center, while moving it
 * along the camera's Z axis by up to depth. With reverse the Z offset grows from 0 to depth;
 * without it, the offset shrinks from depth to 0. No duration or interpolator is set here.
 */
package cc.qualevex.destiny.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateZoomAnimation extends Animation {
			
			private final float fromDegrees;
			private final float toDegrees;
			private final float centerX;
			private final float centerY;
			private final float depth;
			private final boolean reverse;
			private Camera camera;

			public RotateZoomAnimation(float fromDegrees, float toDegrees, float centerX,
					float centerY, float depth, boolean reverse) {
				this.fromDegrees = fromDegrees;
				this.toDegrees = toDegrees;
				this.centerX = centerX;
				this.centerY = centerY;
				this.depth = depth;
				this.reverse = reverse;
			}

			@Override
			public void initialize(int width, int height, int parentWidth, int parentHeight) {
				super.initialize(width, height, parentWidth, parentHeight);
				// applyTransformation uses this Camera, so initialize must run before any frame is
				// drawn.
				camera = new Camera();
			}

			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				final float fromDegrees = this.fromDegrees;
				// From 0 to 90 degrees, time 0.5 gives 45.
				float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

				final float centerX = this.centerX;
				final float centerY = this.centerY;
				final Camera camera = this.camera;

				final Matrix matrix = t.getMatrix();

				camera.save();
				if (reverse) {
					// With depth 300 at time 0.25 the offset is 75 here and 225 in the other
					// branch.
					camera.translate(0.0f, 0.0f, (depth * interpolatedTime));
				} else {
					camera.translate(0.0f, 0.0f, (depth * (1.0f - interpolatedTime)));
				}
				camera.rotateY(degrees);
				camera.getMatrix(matrix);
				camera.restore();

				matrix.preTranslate(-centerX, -centerY);
				matrix.postTranslate(centerX, centerY);
			}
		}
