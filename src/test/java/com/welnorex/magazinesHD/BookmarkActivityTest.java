/*
 * Takes bookmarks from the reader through the bookmarks tab of the same MainActivity. Two pages
 * are bookmarked, listed with their buttons and opened from the list, then removed with delete and
 * delete-all. The tab reads what the reader stored, so the steps must run in this order, and no
 * database cursor may remain open at the end.
 */
package com.welnorex.magazinesHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

	@Test
	public void bookmarkedPagesAreListedOpenedAndDeleted() throws Exception {
		AppTestSupport.prepare();
		MainActivity main = AppTestSupport.launch();
		ViewMagazineActivity reader = AppTestSupport.openReader(main);
		reader.findViewById(R.id.btn_2).performClick();
		assertEquals("已加入收藏！", ShadowToast.getTextOfLatestToast());
		((SeekBar) reader.findViewById(R.id.seekBar1)).setProgress(2);
		// With the reader at index 2, this click and the next both bookmark that page. The list
		// below still has only two rows, so bookmarking the same page again adds nothing.
		reader.findViewById(R.id.btn_2).performClick();
		reader.findViewById(R.id.btn_2).performClick();

		main.findViewById(R.id.activity_group_radioButton2).performClick();
		BookmarkActivity bookmarks = AppTestSupport.tab(main);
		ListView list = (ListView) bookmarks.findViewById(R.id.bookmark_listview);
		assertEquals(2, list.getAdapter().getCount());
		ViewGroup first = AppTestSupport.row(list, 0);
		// Row 1 is the index-2 bookmark, hence the name. That page shows no tel or map button in
		// the reader either, and its row hides them.
		ViewGroup third = AppTestSupport.row(list, 1);
		assertEquals("城市生活 第1期", ((TextView) first.findViewById(R.id.bookmark_page_booktitle)).getText().toString());
		assertTrue(((TextView) first.findViewById(R.id.bookmark_page_date)).getText().toString().startsWith("收藏时间：20"));
		assertNotNull(((ImageView) first.findViewById(R.id.bookmark_page_icon)).getDrawable());
		assertEquals(View.GONE, third.findViewById(R.id.btn_tel).getVisibility());
		assertEquals(View.GONE, third.findViewById(R.id.btn_map).getVisibility());

		first.findViewById(R.id.btn_tel).performClick();
		// nextStarted gives the intent each button started, which carries the page's values as
		// data or extras.
		assertEquals("tel:+86 20 12340101", AppTestSupport.nextStarted().getDataString());
		first.findViewById(R.id.btn_map).performClick();
		Intent map = AppTestSupport.nextStarted();
		assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("23.1291", map.getStringExtra("lat"));
		third.findViewById(R.id.btn_web).performClick();
		assertEquals("http://apps.example/page/10103.html", AppTestSupport.nextStarted().getStringExtra("url"));

		third.findViewById(R.id.bookmark_page_icon).performClick();
		// The icon's intent is fed to a fresh reader, which must open at the bookmarked page and
		// show that page's buttons.
		ViewMagazineActivity atPage = Robolectric.buildActivity(ViewMagazineActivity.class, AppTestSupport.nextStarted()).setup().get();
		assertEquals(2, ((SeekBar) atPage.findViewById(R.id.seekBar1)).getProgress());
		assertEquals(View.VISIBLE, atPage.findViewById(R.id.btn_4).getVisibility());
		assertEquals(View.GONE, atPage.findViewById(R.id.btn_1).getVisibility());

		// A row that the list reuses for another bookmark shows only that bookmark's buttons and check.
		CheckBox check = (CheckBox) first.findViewById(R.id.bookmark_select_button);
		check.setChecked(true);
		list.getAdapter().getView(1, first, list);
		assertEquals(View.GONE, first.findViewById(R.id.btn_tel).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.btn_map).getVisibility());
		// The check belongs to the bookmark, not to the view: rebinding the view to row 1 clears
		// it, and rebinding it to row 0 restores it.
		assertFalse(check.isChecked());
		list.getAdapter().getView(0, first, list);
		assertTrue(check.isChecked());
		// Delete removes only the checked bookmark; delete-all then clears the rest and brings up
		// the empty-state image.
		bookmarks.findViewById(R.id.btn_delete).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, AppTestSupport.row(list, 0).findViewById(R.id.btn_web).getVisibility());
		bookmarks.findViewById(R.id.btn_delete_all).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.img_null).getVisibility());
		assertEquals(0, AppTestSupport.openCursors());
	}
}
