package gtl.retailmate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The host's part, as Android would do it: grants, starts what the app asked for, reads the screen. */
public class Host {
	public ActivityController<main> controller;
	public final List<Object> started = new ArrayList<>();

	/** Grants storage as a user would, creates main and starts what it asks for. */
	public main start() {
		newProcess();
		started.clear();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		controller = Robolectric.buildActivity(main.class).setup();
		settle();
		return controller.get();
	}

	/** Runs the main Looper and starts each service and activity that the app asked Android for, until none is left. */
	public void settle() {
		Application app = RuntimeEnvironment.getApplication();
		for (int round = 0; round < 20; round++) {
			ShadowLooper.idleMainLooper();
			boolean any = false;
			Intent in;
			while ((in = shadowOf(app).getNextStartedService()) != null) {
				any = true;
				// As on Android, a service that is running already is only started again, not made anew.
				Class<? extends Service> c = serviceClass(in);
				Service running = null;
				for (Object o : started) if (c.isInstance(o)) running = (Service) o;
				if (running != null) running.onStartCommand(in, 0, 0);
				else started.add(Robolectric.buildService(c, in).create().startCommand(0, 0).get());
			}
			Activity top = controller.get();
			while ((in = shadowOf(top).getNextStartedActivity()) != null) {
				if (in.getComponent() == null) continue;
				any = true;
				started.add(Robolectric.buildActivity(activityClass(in), in).setup().get());
			}
			if (!any) break;
		}
		ShadowLooper.idleMainLooper();
	}

	/** Robolectric keeps statics from one test to the next: clear the modules' as a new process would have them. */
	static void newProcess() {
		try {
			for (Class<?> c : new Class<?>[] {main.class, starter.class, scanner.class, bluetooth.class, viewreport.class}) {
				Field f = c.getDeclaredField("processBA");
				f.setAccessible(true);
				f.set(null, null);
			}
			Field f = main.class.getDeclaredField("processGlobalsRun");
			f.setAccessible(true);
			f.set(null, false);
			// The runtime's foreground activities and waiting subs belong to the old process too.
			for (String name : new String[] {"resumedActivity", "createdActivity"}) {
				f = anywheresoftware.b4a.BA.class.getDeclaredField(name);
				f.setAccessible(true);
				f.set(null, null);
			}
			f = anywheresoftware.b4a.BA.class.getDeclaredField("waiters");
			f.setAccessible(true);
			((List<?>) f.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Lets ms pass on the main Looper, running what falls due, then settles. */
	public void pass(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		settle();
	}

	/** Answers the licence prompts with No or OK until none is open, as a user without ids would. */
	public void pastLicence() {
		for (int i = 0; i < 10 && !dialog().isEmpty(); i++) {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			Button b = d.getButton(DialogInterface.BUTTON_NEGATIVE);
			(b != null && b.getVisibility() == View.VISIBLE ? b : d.getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
			settle();
		}
	}

	/** Presses a button (DialogInterface.BUTTON_...) of the open alert dialog. */
	public void answer(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		settle();
	}

	public static b4xmainpage mainPage() throws Exception {
		return b4xpages._mainpage(main.processBA);
	}

	/** Opens the scan page as the Count button does; the tests start behind the licence check. */
	public b4xscanpage openScanPage() throws Exception {
		pastLicence();
		mainPage()._btncount_click();
		settle();
		return mainPage()._scanpage;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Service> serviceClass(Intent in) {
		try {
			return (Class<? extends Service>) Class.forName(in.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent in) {
		try {
			return (Class<? extends Activity>) Class.forName(in.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The app's internal files folder (File.DirInternal). */
	public static String internal() {
		return RuntimeEnvironment.getApplication().getFilesDir().getPath();
	}

	/** Writes a file as the PC or an earlier run would have left it. */
	public static void put(String dir, String name, String text) throws Exception {
		new File(dir).mkdirs();
		Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** The texts of the visible views under v, one a line. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
		if (t == null || t.length() == 0) t = v.getContentDescription(); // a picture or a drawn button: its name
		if (t != null && t.length() > 0) sb.append(t).append('\n');
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
		}
	}

	/** The open dialog's texts, or "" when none is showing. */
	public static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) return "";
		return texts(d.getWindow().getDecorView());
	}
}
