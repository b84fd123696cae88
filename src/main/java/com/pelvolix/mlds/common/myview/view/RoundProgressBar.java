/*
 * Circular progress view: the setters store values under the object's lock and call
 * postInvalidate, so a worker thread can update them, and onDraw turns progress over max into a
 * whole percent that sets both the arc sweep and the centred label.
 */
package com.pelvolix.mlds.common.myview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色圆环上画出已完成的弧，中间显示百分比；可在下载线程中更新进度
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {
		// Clamps into [0, max]; with max 100, setProgress(150) stores 100 and setProgress(-5)
		// stores 0.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Ring thickness is a twelfth of the width, at least 2 px; the radius is reduced by half
		// the stroke so the stroke stays inside the view.
		float ringWidth = Math.max(2, getWidth() / 12f);
		float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth / 2;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, paint);
		// Long multiplication keeps large values from overflowing; progress 37 of max 120 gives
		// 3700 / 120 = 30%, a 108 degree sweep, and max 0 shows 0%.
		int percent = max > 0 ? (int) (100L * progress / max) : 0;
		paint.setColor(Color.rgb(0x3c, 0x9b, 0xe4));
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// -90 degrees is twelve o'clock, and a positive sweep runs clockwise.
		canvas.drawArc(oval, -90, 360f * percent / 100, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(radius * 0.7f);
		paint.setTextAlign(Paint.Align.CENTER);
		// Shifting by half of descent plus ascent centres the glyphs vertically on cy instead of
		// standing them on it.
		canvas.drawText(percent + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
