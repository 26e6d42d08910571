/*
 * Launches the app against an empty local server and prints the launched activity's class name,
 * then the visible text of its view tree, one text per line. print walks the tree depth first. The
 * test asserts nothing, so it passes whatever screen comes up.
 */
package dk.lordatix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: runs the stand-in server, launches the app and prints the screen it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Screens.startServer();
		Activity screen = Screens.launch();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "");
		Screens.stopServer();
	}

	private static void print(View v, String indent) {
		// A view that is not VISIBLE is skipped along with all of its children.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(indent + ((TextView) v).getText());
		// Adapter views are walked through their adapter, building every row indented by two
		// spaces, instead of only the rows laid out as children.
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				print(list.getAdapter().getView(i, null, list), indent + "  ");
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent);
		}
	}
}
