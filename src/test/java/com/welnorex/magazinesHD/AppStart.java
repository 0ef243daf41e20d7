/*
 * Prints the launched window's view tree, one line per view and two spaces of indent per level,
 * giving each view's class, id name, text and whether it is hidden.
 */
package com.welnorex.magazinesHD;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches the app under Robolectric against the stub server and prints what its
 * window shows. Its name keeps it out of the normal test run; README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppTestSupport.prepare();
		MainActivity main = AppTestSupport.launch();
		MagazinesListActivity catalogue = AppTestSupport.tab(main);
		ListView list = (ListView) catalogue.findViewById(R.id.magazinelist);
		// Waits for more than one row, as download() does with position + 1, to allow for the
		// footer row that footerText() reads.
		AppTestSupport.waitFor("the catalogue", () -> list.getAdapter().getCount() > 1);
		// Without a layout pass the ListView has no row children, and the printout would stop at
		// the list.
		AppTestSupport.layout(list);
		print(main.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// Views without an id have getId() of -1, so they print no #name.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// VISIBLE prints nothing extra, while GONE and INVISIBLE are marked.
		String hidden = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
		System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text + hidden);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
