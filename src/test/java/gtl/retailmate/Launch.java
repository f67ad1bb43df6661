/*
 * Starts the app as the launcher would, through Host, then prints the action bar title, the
 * visible screen texts and any open dialog, and draws the decor view into target/screen.png.
 */
package gtl.retailmate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: main as the launcher opens it, printed and drawn into target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		Host host = new Host();
		main activity = host.start();
		View decor = activity.getWindow().getDecorView();
		System.out.println("Title: " + activity.getActionBar().getTitle());
		System.out.println("Screen:\n" + Host.texts(decor));
		System.out.println("Dialog:\n" + Host.dialog());
		// A view not yet laid out can be 0 wide or high, and createBitmap refuses a zero size, so
		// each side is kept at least 1 pixel.
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
