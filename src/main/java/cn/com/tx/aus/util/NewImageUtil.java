/*
 * Prepares image pick and crop intents and shrinks image files. The intent builders share putCrop,
 * which makes the chosen app write its result to the given output Uri instead of returning data in
 * the reply. zipImage reads the image bounds first, then decodes at a power-of-two sample and
 * scales to the exact size. All file reads go through decode.
 */
package cn.com.tx.aus.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import cn.com.tx.aus.F;

public class NewImageUtil {

	/** A new file in USER_PIC_LOCAL, so a new photo never overwrites the last saved face. */
	public static File getCaptureTempFile() {
		File dir = new File(F.USER_PIC_LOCAL);
		dir.mkdirs();
		return new File(dir, "face_" + System.currentTimeMillis() + ".jpg");
	}

	public static Intent getPhotoPickIntent(Uri out, boolean crop, int aspectX, int aspectY, int outputX, int outputY) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		return putCrop(intent, out, crop, aspectX, aspectY, outputX, outputY);
	}

	public static Intent getCropImageIntent(Uri in, Uri out, boolean crop, int aspectX, int aspectY, int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(in, "image/*");
		return putCrop(intent, out, crop, aspectX, aspectY, outputX, outputY);
	}

	public static Intent getCropIntent(Uri in, Uri out, boolean crop, int aspectX, int aspectY, int outputX, int outputY) {
		return getCropImageIntent(in, out, crop, aspectX, aspectY, outputX, outputY);
	}

	private static Intent putCrop(Intent intent, Uri out, boolean crop, int aspectX, int aspectY, int outputX, int outputY) {
		// crop is sent as the string "true" or "false", not as a boolean extra.
		intent.putExtra("crop", String.valueOf(crop));
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		// With return-data false, the result is read from the EXTRA_OUTPUT file rather than from
		// the reply intent.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
		return intent;
	}

	/** Decodes the file shrunk to fit w x h, passed once through JPEG at quality; null if unreadable. */
	public static Bitmap zipImage(String path, float w, float h, int quality) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		decode(path, opts);
		// The bounds pass returns no bitmap and only fills outWidth and outHeight. These are not
		// positive when the file cannot be read or decoded.
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		// Capping the scale at 1 means a small image is never enlarged. Example: 1200 x 800 fitted
		// into 130 x 130 gives min(0.108, 0.163) = 0.108, which yields 130 x 87.
		float scale = Math.min(1f, Math.min(w / opts.outWidth, h / opts.outHeight));
		int width = Math.max(1, Math.round(opts.outWidth * scale));
		int height = Math.max(1, Math.round(opts.outHeight * scale));
		int sample = 1;
		// The sample doubles while the halved decode would still cover the target. For 1200 x 800
		// down to 130 x 87 it stops at 8 (150 x 100), since 16 would give only 75 x 50.
		while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = decode(path, opts);
		if (bitmap == null) {
			return null;
		}
		// inSampleSize only divides by powers of two, so the exact size comes from this step.
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Encoding once to JPEG and decoding back gives the returned bitmap the loss of that
		// quality setting.
		return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
	}

	/** decodeFile through a stream we close ourselves (Robolectric can't close decodeFile's descriptor). */
	static Bitmap decode(String path, BitmapFactory.Options opts) {
		try (InputStream in = new FileInputStream(path)) {
			// A missing or unreadable file gives null. With inJustDecodeBounds set, the result is
			// null even on success, and the caller reads the sizes from opts.
			return BitmapFactory.decodeStream(in, null, opts);
		} catch (IOException e) {
			return null;
		}
	}

	public static void saveJPEG(Bitmap bitmap, String path) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Quality is fixed at 80, and the file at path is overwritten. An error while opening
			// or writing is logged, not thrown.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			Log.e("NewImageUtil", "saveJPEG", e);
		}
	}
}
