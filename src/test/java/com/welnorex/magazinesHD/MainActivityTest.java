/*
 * Clicks through MainActivity's four tabs and checks that each radio button loads its own activity
 * and sets the shared title to the button's own text.
 */
package com.welnorex.magazinesHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.prepare();
	}

	@Test
	public void radioButtonsSwitchTabsAndTitles() {
		MainActivity main = AppTestSupport.launch();
		TextView title = (TextView) main.findViewById(R.id.tv_title);
		assertTrue(AppTestSupport.tab(main) instanceof MagazinesListActivity);
		assertEquals("杂志列表", title.getText().toString());

		int[] ids = { R.id.activity_group_radioButton1, R.id.activity_group_radioButton2, R.id.activity_group_radioButton3 };
		Class<?>[] tabs = { MyMagazinesActivity.class, BookmarkActivity.class, AboutActivity.class };
		String[] titles = { "我的杂志", "我的收藏", "关于我们" };
		// Each button's text equals the title it sets, so one array serves both checks.
		for (int i = 0; i < ids.length; i++) {
			RadioButton button = (RadioButton) main.findViewById(ids[i]);
			assertEquals(titles[i], button.getText().toString());
			button.performClick();
			assertEquals(tabs[i], AppTestSupport.tab(main).getClass());
			assertEquals(titles[i], title.getText().toString());
		}

		// getInstance gives the running MainActivity, and setCurrentTab switches tabs from code
		// with the same result as a click.
		MainActivity.getInstance().setCurrentTab(R.id.activity_group_radioButton0);
		assertTrue(AppTestSupport.tab(main) instanceof MagazinesListActivity);
		assertEquals("杂志列表", title.getText().toString());
	}
}
