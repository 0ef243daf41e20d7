/*
 * Follows a magazine through the local-magazines tab. The tab is empty at first, and the magazine
 * is listed after AppTestSupport.download fetches catalogue item 0. It is then opened in the
 * reader by its folder name and removed again together with its folder.
 */
package com.welnorex.magazinesHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyMagazinesActivityTest {

	@Test
	public void downloadedMagazineIsListedReadAndDeleted() throws Exception {
		AppTestSupport.prepare();
		MainActivity main = AppTestSupport.launch();
		main.findViewById(R.id.activity_group_radioButton1).performClick();
		MyMagazinesActivity mine = AppTestSupport.tab(main);
		// The empty state shows both as the footer text and as the img_null image.
		assertEquals("暂无本地画册！", AppTestSupport.footerText(mine));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.img_null).getVisibility());

		main.findViewById(R.id.activity_group_radioButton0).performClick();
		AppTestSupport.download(main, 0);
		// mine is the same tab object after switching away and back, so it must have refreshed its
		// list on its own.
		main.findViewById(R.id.activity_group_radioButton1).performClick();
		ListView list = (ListView) mine.findViewById(R.id.magazinelist);
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(View.GONE, mine.findViewById(R.id.img_null).getVisibility());
		ViewGroup row = AppTestSupport.row(list, 0);
		assertEquals("城市生活 第1期", ((TextView) row.findViewById(R.id.store_issue_title)).getText().toString());

		row.findViewById(R.id.store_issue_detail_read_button).performClick();
		Intent read = AppTestSupport.nextStarted();
		assertEquals(ViewMagazineActivity.class.getName(), read.getComponent().getClassName());
		// The path extra is only the folder name, which is the zip name without its extension, not
		// a full path.
		assertEquals("mag101", read.getStringExtra("path"));

		View del = row.findViewById(R.id.store_issue_detail_del_button);
		assertEquals(View.VISIBLE, del.getVisibility());
		del.performClick();
		// Deletion finishes later. Its toast is the signal to check that the folder is gone and
		// the empty state is back.
		AppTestSupport.waitFor("the deletion", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(AppTestSupport.SDCARD, "mag101").exists());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.img_null).getVisibility());
		assertEquals("暂无本地画册！", AppTestSupport.footerText(mine));
		assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
	}
}
