/*
 * Launches the app as its launcher entry would, on a 360 by 800 dp screen with native graphics. It
 * prints the texts of the visible views and writes a PNG of the laid-out window. texts walks the
 * view tree depth first and also serves MainActivityTest.
 */
package su.am.am.additivesfood;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches the app as the launcher does on a common phone screen, prints the texts it
 * shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class StartApp {
	/** The texts of the visible text views under view, in screen order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// A hidden view hides its whole subtree, so nothing under it is collected.
		if (view.getVisibility() != View.VISIBLE) return out;
		// Buttons and edit fields extend TextView, so their text is collected too.
		if (view instanceof TextView) out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}

	@Test
	public void start() throws Exception {
		// Resolves the launcher intent declared for the package rather than naming the activity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("su.am.am.additivesfood");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		View root = activity.getWindow().getDecorView();
		for (String text : texts(root)) System.out.println(text);
		// Sized from the root after setup's layout pass.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory; target must exist or opening throws.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved target/screen.png");
	}
}
