package dk.lordatix;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import dk.lordatix.server.LordaTixServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Runs the app against a fresh stand-in server and steps through its screens as a user does. */
class Screens {
	static HttpServer server;

	/** Starts an empty server and points the app at it; returns the app's context. */
	static Context startServer() throws Exception {
		server = LordaTixServer.start(0);
		Context app = RuntimeEnvironment.getApplication();
		Util.getSharedPreferences(app).edit()
				.putString(Util.SERVER_ADDRESS, "http://127.0.0.1:" + server.getAddress().getPort()).commit();
		DB.clearAll();
		DB.setMe(null);
		return app;
	}

	static void stopServer() {
		server.stop(0);
	}

	/** Starts the launcher activity the way Android does. */
	static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	/**
	 * Opens the screen and turns the device while its data is still loading: the old screen's
	 * dialog must close with it. Returns the new screen once it has loaded.
	 */
	static Activity rotateWhileLoading(Intent intent) throws Exception {
		final CountDownLatch loading = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try { loading.await(); } catch (InterruptedException e) { }
		});
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
		Dialog waiting = ShadowDialog.getLatestDialog();
		screen.recreate();
		boolean leaked = waiting.isShowing();
		loading.countDown();
		settle();
		assertFalse(leaked);
		return screen.get();
	}

	/** Starts the screen that the given one opened last. */
	static Activity next(Activity from) throws Exception {
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Taps a list row as the user does. */
	static void clickRow(ListView list, int position) throws Exception {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}

	/** Waits for the background tasks started so far and runs what they post to the UI thread. */
	static void settle() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
