/*
 * Gallery whose click listener receives only the clicked position, wrapped around the platform's
 * four-argument item-click callback.
 */
package cn.com.tx.aus.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** 相册画廊，点击只报告位置 */
@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {

	public interface IOnItemClickListener {
		void onItemClick(int position);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(final IOnItemClickListener l) {
		super.setOnItemClickListener((parent, view, position, id) -> l.onItemClick(position));
	}
}
