/*
 * Image viewer driven by an image matrix. fitCenter scales the drawable to fill the width and
 * centres it vertically, and runs again whenever the drawable or a screen size is set. Touches
 * drag the image with one finger or pinch-zoom it with two, between 1x and 4x of the fitted size.
 * After each move, keepInScreen shifts the matrix so a smaller image stays centred and a larger
 * one leaves no gap at its edges.
 */
package com.pelvolix.mlds.common.myview.imageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、双指缩放的图片（头像大图查看）；拖动范围限制在屏幕内
 */
public class DragImageView extends ImageView {
	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 4f;

	private Activity mActivity;
	private int screen_W;
	private int screen_H;
	private final Matrix matrix = new Matrix();
	private float lastX, lastY;
	private float startDistance;
	private float scale = 1f;
	private boolean zooming;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setImageMatrix only takes effect with MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
		fitCenter();
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
		fitCenter();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitCenter();
	}

	/** 图片按屏幕宽度居中显示 */
	private void fitCenter() {
		Drawable d = getDrawable();
		// Caller-set screen sizes win over the view's size, which is still 0 before layout; with
		// no usable size or drawable it returns early.
		int w = screen_W > 0 ? screen_W : getWidth();
		int h = screen_H > 0 ? screen_H : getHeight();
		if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		// A 540x960 drawable on a 1080-wide screen gets s = 2, so it is 1920 high; on a 1700-high
		// screen it moves up by (1700 - 1920) / 2 = -110.
		float s = (float) w / d.getIntrinsicWidth();
		matrix.reset();
		matrix.postScale(s, s);
		matrix.postTranslate(0, (h - d.getIntrinsicHeight() * s) / 2);
		// The fitted size counts as scale 1, the lower clamp used when zooming.
		scale = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			zooming = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			// A second finger counts only if it lands more than 10 px from the first, which keeps
			// the later division by startDistance away from near-zero values.
			zooming = startDistance > 10f;
			break;
		case MotionEvent.ACTION_MOVE:
			if (zooming && event.getPointerCount() >= 2) {
				float d = distance(event);
				float factor = d / startDistance;
				// The clamp then recomputes factor: scale 3.5 times a pinch factor of 1.5 gives
				// 5.25, clamped to 4, so the matrix grows by only 4 / 3.5, about 1.14.
				float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
				factor = newScale / scale;
				scale = newScale;
				// Each move applies only the change since the previous move, not since the pinch
				// began.
				startDistance = d;
				matrix.postScale(factor, factor, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
			} else if (!zooming) {
				// Dragging follows the first pointer's movement since the last event.
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			keepInScreen();
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			zooming = false;
			// After one of two fingers lifts, the drag resumes from the other one, index 1 if
			// index 0 lifted and index 0 otherwise, so the image doesn't jump.
			lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
			lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** 图片比屏幕小时居中，大时不留出空白 */
	private void keepInScreen() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		int w = screen_W > 0 ? screen_W : getWidth();
		int h = screen_H > 0 ? screen_H : getHeight();
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		float dx = 0, dy = 0;
		// A scaled width of 800 on a 1080 screen is centred at left = 140; a wider image whose
		// left edge sits at 50 moves by -50 so no gap shows.
		if (rect.width() <= w) {
			dx = (w - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < w) {
			dx = w - rect.right;
		}
		if (rect.height() <= h) {
			dy = (h - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < h) {
			dy = h - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}
}
