package com.zenbefen.android.factory.ui.views.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴翻转的3D动画. The view turns edge-on at the half and then comes back face-on (never
 * mirrored), so a listener can swap the content at interpolated time 0.5.
 */
public class RotateAnimation extends Animation {
	public static final long DURATION = 800;

	private final float centerX;
	private final float centerY;
	private final boolean forward;
	private final Camera camera = new Camera();
	private InterpolatedTimeListener listener;

	/**
	 * @param forward true turns the right edge away from the viewer, false the left edge.
	 */
	public RotateAnimation(float centerX, float centerY, boolean forward) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.forward = forward;
		setDuration(DURATION);
	}

	public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The listener sees every frame's time in 0..1 before the matrix is built, so it can swap
		// content when the time passes 0.5.
		if (listener != null) {
			listener.interpolatedTime(interpolatedTime);
		}
		// 0..90 in the first half; -90..0 in the second half, which is the back turned to the front.
		float degrees = 180f * interpolatedTime;
		if (interpolatedTime > 0.5f) {
			degrees -= 180f;
		}
		if (!forward) {
			degrees = -degrees;
		}
		Matrix matrix = t.getMatrix();
		// save and restore keep the camera's rotation from adding up across frames.
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Shifting to the centre and back makes the turn happen about (centerX, centerY) instead
		// of the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	public interface InterpolatedTimeListener {
		void interpolatedTime(float interpolatedTime);
	}
}
