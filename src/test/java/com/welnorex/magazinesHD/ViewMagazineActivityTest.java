/*
 * Opens the reader on a downloaded three-page magazine. The page position is kept in three places:
 * the seek bar, the top gallery's mPosition and the bottom gallery's selection. The tests check
 * that these always move together and that the per-page phone, map and web buttons follow the
 * page. They also cover the buttons that start other activities, the full-screen toggle, leaving
 * the reader, and damaged files.
 */
package com.welnorex.magazinesHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.SeekBar;

import com.welnorex.magazinesHD.widget.MyGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewMagazineActivityTest {

	private MainActivity main;
	private ViewMagazineActivity reader;
	private MyGallery top;
	private Gallery bottom;
	private SeekBar seekBar;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.prepare();
		main = AppTestSupport.launch();
		reader = AppTestSupport.openReader(main);
		top = (MyGallery) reader.findViewById(R.id.gallery_top);
		bottom = (Gallery) reader.findViewById(R.id.gallery_bottom);
		seekBar = (SeekBar) reader.findViewById(R.id.seekBar1);
	}

	private void swipe(float velocityX) {
		// A negative velocity is a leftward swipe, from x 600 to 100, which turns to the next
		// page; a positive one goes the other way. onFling is called directly with the given
		// velocity.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, velocityX < 0 ? 600 : 100, 300, 0);
		MotionEvent up = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, velocityX < 0 ? 100 : 600, 300, 0);
		top.onFling(down, up, velocityX, 0);
	}

	private void assertPage(int page, int phone, int map, int web) {
		assertEquals(page, seekBar.getProgress());
		assertEquals(page, top.mPosition);
		assertEquals(page, bottom.getSelectedItemPosition());
		// btn_1 is the phone button, btn_3 the map and btn_4 the web page, as the intents checked
		// in pageButtonsCallShowTheMapAndTheWebPage show.
		assertEquals(phone, reader.findViewById(R.id.btn_1).getVisibility());
		assertEquals(map, reader.findViewById(R.id.btn_3).getVisibility());
		assertEquals(web, reader.findViewById(R.id.btn_4).getVisibility());
	}

	@Test
	public void pagesFollowTheSeekBarAndSwipes() {
		assertEquals(3, top.getCount());
		assertEquals(3, bottom.getCount());
		// The seek bar's maximum is the last page index, count - 1 = 2.
		assertEquals(2, seekBar.getMax());
		assertPage(0, View.VISIBLE, View.VISIBLE, View.VISIBLE);

		seekBar.setProgress(1);
		assertPage(1, View.GONE, View.GONE, View.GONE);
		swipe(-2000);
		assertPage(2, View.GONE, View.GONE, View.VISIBLE);
		swipe(-2000);
		// Another left swipe on the last page keeps it at index 2 instead of running past it.
		assertPage(2, View.GONE, View.GONE, View.VISIBLE);
		swipe(2000);
		assertPage(1, View.GONE, View.GONE, View.GONE);
	}

	@Test
	public void pageButtonsCallShowTheMapAndTheWebPage() {
		reader.findViewById(R.id.btn_1).performClick();
		Intent call = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+86 20 12340101", call.getDataString());

		reader.findViewById(R.id.btn_3).performClick();
		MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
		// The map title joins the magazine title with the page number counted from 1, so index 0
		// reads as page 1.
		assertEquals("城市生活 第1期 第1页", map.getTitle().toString());
		String mapUrl = shadowOf((WebView) map.findViewById(R.id.map_View)).getLastLoadedUrl();
		// The map URL carries the page's latitude and longitude as mlat and mlon.
		assertTrue(mapUrl, mapUrl.contains("mlat=23.1291&mlon=113.2644"));

		reader.findViewById(R.id.btn_4).performClick();
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
		assertEquals("http://apps.example/page/10101.html", shadowOf((WebView) web.findViewById(R.id.WebView)).getLastLoadedUrl());
	}

	@Test
	public void viewfinderHomeAndListButtons() {
		View viewfinder = reader.findViewById(R.id.btn_viewfinder);
		viewfinder.performClick();
		assertEquals(View.GONE, reader.findViewById(R.id.layout1).getVisibility());
		assertEquals(View.GONE, reader.findViewById(R.id.layout3).getVisibility());
		assertEquals(View.GONE, bottom.getVisibility());
		// The seek bar is made INVISIBLE rather than GONE, so it keeps its space while the other
		// controls leave the layout.
		assertEquals(View.INVISIBLE, seekBar.getVisibility());
		viewfinder.performClick();
		assertEquals(View.VISIBLE, reader.findViewById(R.id.layout1).getVisibility());
		assertEquals(View.VISIBLE, reader.findViewById(R.id.layout3).getVisibility());
		assertEquals(View.VISIBLE, bottom.getVisibility());
		assertEquals(View.VISIBLE, seekBar.getVisibility());

		main.findViewById(R.id.activity_group_radioButton2).performClick();
		// btn_home returns MainActivity to the catalogue tab, even from the bookmarks tab chosen
		// just before, and closes the reader.
		reader.findViewById(R.id.btn_home).performClick();
		assertTrue(AppTestSupport.tab(main) instanceof MagazinesListActivity);
		assertTrue(reader.isFinishing());

		// A second reader is built from the same intent, because the first one is already
		// finishing.
		ViewMagazineActivity second = Robolectric.buildActivity(ViewMagazineActivity.class, reader.getIntent()).setup().get();
		second.findViewById(R.id.btn_list).performClick();
		assertTrue(second.isFinishing());
	}

	@Test
	public void missingFilesNeitherCrashNorOpenAnEmptyReader() {
		// A page image that is missing leaves its page blank; the decoder gives null for it, as on a device.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		new File(AppTestSupport.SDCARD, "mag101/source/p2.jpg").delete();
		new File(AppTestSupport.SDCARD, "mag101/thumbnail/_thumbnail_p2.jpg").delete();
		ViewMagazineActivity damaged = Robolectric.buildActivity(ViewMagazineActivity.class, reader.getIntent()).setup().get();
		((SeekBar) damaged.findViewById(R.id.seekBar1)).setProgress(1);
		// Draining the main looper runs the work posted for the new page; the test only requires
		// that none of it throws.
		shadowOf(Looper.getMainLooper()).idle();

		// Without its data file the reader says the magazine is damaged and closes.
		new File(AppTestSupport.SDCARD, "mag101/data.json").delete();
		ViewMagazineActivity empty = Robolectric.buildActivity(ViewMagazineActivity.class, reader.getIntent()).setup().get();
		assertEquals("文件已损坏，请重新下载！", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());
	}
}
