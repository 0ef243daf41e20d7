/*
 * Test helpers that start the stub server, launch MainActivity from the package's launch intent,
 * and find the tab activity whose window the group shows. They drive the catalogue by clicking and
 * then polling. waitFor lets background work finish: it idles the main looper and sleeps until a
 * condition holds. row() and layout() force a measure and layout so that a ListView has row views
 * to click.
 */
package com.welnorex.magazinesHD;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welnorex.magazinesHD.util.FileUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the app as a user does, against the stub server, with an SD card mounted. */
public final class AppTestSupport {

	/**
	 * This is the folder that ImageUtil reads pages from, and prepare() empties it.
	 */
	public static final File SDCARD = new File("/sdcard/magazinesHD");

	private AppTestSupport() {
	}

	public static StubServer server() throws Exception {
		// Serves files from stubs/data and passes target/test.jks as its keystore.
		return StubServer.start(new File("stubs/data"), new File("target/test.jks"));
	}

	/** A running server, a mounted and empty SD card folder, and the catalogue back on page 1. */
	public static void prepare() throws Exception {
		server();
		// Mounted so that FileUtil.hasSDCard() returns true inside the app.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FileUtil.delAllFileAndDir(SDCARD);
		// The catalogue's page number is a static that survives between tests in the same JVM, so
		// it is reset here.
		MagazinesListActivity.page = 1;
	}

	/** Launches the launcher activity of the installed app. */
	public static MainActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.welnorex.magazinesHD");
		// setup() runs the activity through create, start and resume, so the group has already
		// shown its first tab.
		return (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** Downloads the catalogue's magazine at the row as a user does, until its button reads "阅读". */
	public static Button download(MainActivity main, int position) {
		ListView list = (ListView) tab(main).findViewById(R.id.magazinelist);
		waitFor("the catalogue", () -> list.getAdapter().getCount() > position + 1);
		Button read = (Button) row(list, position).findViewById(R.id.store_issue_detail_read_button);
		read.performClick();
		// Polls the same button until it shows the read label, which marks the end of the
		// download.
		waitFor("the download", () -> read.getText().toString().equals("阅读"));
		return read;
	}

	/** Downloads the first magazine, taps "阅读" and starts the reader as the app asked. */
	public static ViewMagazineActivity openReader(MainActivity main) {
		download(main, 0).performClick();
		// The reader is built from the intent the click asked for, because Robolectric records
		// activity starts but does not run them.
		return Robolectric.buildActivity(ViewMagazineActivity.class, nextStarted()).setup().get();
	}

	/** The activity that the app last asked to start. */
	public static Intent nextStarted() {
		// Each call removes the intent it returns, and it returns null when none is queued.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds, for at most 15 s. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			// Asserted before idling, so a condition that never holds fails after about 15 s with
			// the name of what was awaited.
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
			// Idling runs work posted to the main thread, such as handler messages sent from
			// download threads.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The short sleep gives real background threads time to progress between idles.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lays a list out so that it makes its rows. */
	public static void layout(ListView list) {
		// Exactly 1280 by 4000 px, tall enough that the rows the tests reach are laid out.
		list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1280, 4000);
	}

	/** The row of the list's adapter at the position, as the list shows it. */
	public static ViewGroup row(ListView list, int position) {
		layout(list);
		// Children hold only the laid-out rows, so the position is offset by the first visible
		// one; for example, position 5 with row 3 on top is child 2.
		return (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The text of a list tab's footer row ("正在加载数据...", "暂无数据！", ...). */
	public static String footerText(Activity listTab) {
		// Reads the private errText field by reflection, so renaming that field breaks this
		// helper.
		return ReflectionHelpers.<TextView>getField(listTab, "errText").getText().toString();
	}

	/** How many database cursors were opened and not closed. */
	public static long openCursors() {
		// ShadowCloseGuard records an error for each guarded object left unclosed, and only those
		// whose message mentions Cursor are counted.
		return ShadowCloseGuard.getErrors().stream().filter(e -> String.valueOf(e.getMessage()).contains("Cursor")).count();
	}

	/** The tab activity whose window the group's container shows. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T tab(MainActivity main) {
		// showTab leaves only the current tab's decor view in the container, so child 0 identifies
		// the shown tab.
		View shown = ((ViewGroup) main.findViewById(R.id.activity_group_container)).getChildAt(0);
		for (Class<? extends Activity> cls : main.getClasses()) {
			Activity tab = main.getLocalActivityManager().getActivity(cls.getName());
			if (tab != null && tab.getWindow().getDecorView() == shown) {
				return (T) tab;
			}
		}
		// Returns null when no tab has started, or when the shown view belongs to none of them.
		return null;
	}
}
