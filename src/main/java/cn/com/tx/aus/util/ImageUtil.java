/*
 * Puts a default picture into an ImageView at once and swaps in a network image later.
 * setViewImage records the latest URL for each view in wanted and loads on a ThreadUtil pool
 * thread. It posts the result to the main looper, where it is applied only if the view still wants
 * that URL. setLocalImage decodes a file on the calling thread and also claims the view.
 */
package cn.com.tx.aus.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import cn.com.wyla.aus.R;

public class ImageUtil {

	public enum PhotoType {
		SMALL
	}

	/** What each view should show last (callers use the view's own tag for other things). Main thread only. */
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	public static void setImageFast(String url, ImageView view, PhotoType type) {
		setViewImage(view, url, R.drawable.default_avatar);
	}

	/** Shows defaultRes now, then the image at url once it is loaded; a failed load keeps defaultRes. */
	public static void setViewImage(final ImageView view, final String url, int defaultRes) {
		view.setImageResource(defaultRes);
		// The URL is recorded before the blank check, so even a blank URL makes an earlier pending
		// load for this view discard its result.
		wanted.put(view, url);
		if (StringUtil.isBlank(url)) {
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The view may have been reused for another user meanwhile.
							if (url.equals(wanted.get(view))) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				}
			}
		});
	}

	public static void setLocalImage(ImageView view, String path, int defaultRes) {
		// Claiming the view keeps an earlier network load from replacing this file's picture.
		wanted.put(view, path);
		Bitmap bitmap = getBitmap(path);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageResource(defaultRes);
		}
	}

	public static Bitmap getBitmap(String path) {
		return NewImageUtil.decode(path, null);
	}

	private static Bitmap load(String url) {
		try {
			URLConnection conn = new URL(url).openConnection();
			// Connect and read each get 10 s. A timeout is an IOException and gives null like any
			// other failure, so the default stays.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try (InputStream in = conn.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			}
		} catch (IOException e) {
			return null;
		}
	}
}
