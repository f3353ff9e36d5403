/*
 * Starts the app against the stub server and follows the first screen that MainActivity opens. It
 * prints every visible text on that screen and saves a 480 x 800 picture of it. Native graphics
 * mode lets the draw step produce real pixels.
 */
package cn.com.tx.aus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.tx.aus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Not a test: starts the app (README), prints its screen's texts and writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		TestUtil.server();
		Activity a = Robolectric.setupActivity(MainActivity.class);
		Intent next = shadowOf(a).getNextStartedActivity();
		// A logged-out start makes MainActivity open another screen and finish, so that screen is
		// built from the same intent.
		if (next != null)
			a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		View root = a.getWindow().getDecorView();
		System.out.println("Screen: " + a.getClass().getSimpleName());
		print(root);
		// Measuring and laying out at exactly 480 x 800 gives the views their sizes before they
		// are drawn into a bitmap of the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, whose target folder must already exist.
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/start.png");
	}

	private static void print(View v) {
		// Visits the views depth first and prints only shown TextViews that have text, indented by
		// two spaces.
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
