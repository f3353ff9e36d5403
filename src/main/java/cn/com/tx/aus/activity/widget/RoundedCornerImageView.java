/*
 * Image view drawn through a rounded-rectangle clip; subclasses change the corner radius by
 * overriding radius().
 */
package cn.com.tx.aus.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 圆角图片 */
public class RoundedCornerImageView extends ImageView {
	private final Path clip = new Path();

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected float radius(int w, int h) {
		// 8dp in pixels: a density of 2 gives 16.
		return 8 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float r = radius(w, h);
		// The path is rebuilt on each size change, so onDraw clips to the current bounds.
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, w, h), r, r, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
