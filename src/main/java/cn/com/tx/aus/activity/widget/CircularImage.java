/*
 * Image view whose clip radius is half the shorter side, so an 80×80 view becomes a circle.
 */
package cn.com.tx.aus.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

/** 圆形图片 */
public class CircularImage extends RoundedCornerImageView {

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float radius(int w, int h) {
		return Math.min(w, h) / 2f;
	}
}
