/*
 * Checks the catalogue tab, the first tab of MainActivity, against the test server. It covers
 * paging on scroll, switching magazine type, the detail dialog, downloading and unpacking, and
 * reused rows. setUp waits for the first page of five, so rows 0 to 4 are magazines and the footer
 * follows them. Loading, covers and downloads finish later, hence waitFor rather than direct
 * asserts.
 */
package com.welnorex.magazinesHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnorex.magazinesHD.model.Magazine;
import com.welnorex.magazinesHD.widget.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MagazinesListActivityTest {

	private MagazinesListActivity catalogue;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.prepare();
		catalogue = AppTestSupport.tab(AppTestSupport.launch());
		list = (ListView) catalogue.findViewById(R.id.magazinelist);
		waitForMagazines(5);
	}

	private void waitForMagazines(int count) {
		// The adapter count includes the footer, which shows the load state and takes the retry
		// tap, so the footer is subtracted.
		AppTestSupport.waitFor(count + " magazines", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == count);
	}

	/** Lays the list out, so that it reports its last visible row, and lets the scrolling stop. */
	private void scrollToEnd() {
		AppTestSupport.layout(list);
		// mOnScrollListener is AbsListView's private field holding the listener the activity set.
		// The idle state is what ends a scroll and asks for the next page.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void listsPagesOfEachTypeWithCovers() {
		ViewGroup row = AppTestSupport.row(list, 0);
		assertEquals("城市生活 第1期", ((TextView) row.findViewById(R.id.store_issue_title)).getText().toString());
		// The label's day depends on the default time zone, so either of two neighbouring days
		// passes.
		assertTrue(((TextView) row.findViewById(R.id.store_issue_label)).getText().toString().matches("2023-11-1[45]"));
		ImageView cover = (ImageView) row.findViewById(R.id.store_issue_cover_view);
		AppTestSupport.waitFor("the cover", () -> cover.getDrawable() != null);

		// button2 shows the other magazine type, which has two; button1 reloads the five of the
		// first type.
		catalogue.findViewById(R.id.button2).performClick();
		waitForMagazines(2);
		assertEquals("商务旅行 第1期", ((TextView) AppTestSupport.row(list, 0).findViewById(R.id.store_issue_title)).getText().toString());
		catalogue.findViewById(R.id.button1).performClick();
		waitForMagazines(5);

		scrollToEnd();
		waitForMagazines(6);
		// Page 2 adds one magazine after the first five, so pages are appended and row 0 is
		// unchanged.
		assertEquals("城市生活 第1期", ((TextView) AppTestSupport.row(list, 0).findViewById(R.id.store_issue_title)).getText().toString());
		// The short second page is the last one, so scrolling on asks for no further page.
		scrollToEnd();
		scrollToEnd();
		// page is static and stays at 2, so no third page was asked for.
		assertEquals(2, MagazinesListActivity.page);
	}

	@Test
	public void failedPageSaysSoAndATapOnItRetries() throws Exception {
		AppTestSupport.server().stop();
		scrollToEnd();
		AppTestSupport.waitFor("the failure", () -> AppTestSupport.footerText(catalogue).equals("获取数据失败，点击重试！"));
		AppTestSupport.server();
		// Row 5 is the footer. Tapping it once the server is back retries the page and brings the
		// sixth magazine.
		AppTestSupport.row(list, 5).performClick();
		waitForMagazines(6);
	}

	@Test
	public void coverOpensTheDetailDialog() {
		AppTestSupport.row(list, 0).findViewById(R.id.store_issue_cover_view).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CustomDialog);
		assertEquals("城市生活 第1期", ((TextView) dialog.findViewById(R.id.bookdetail_book_title)).getText().toString());
		// The dialog shows the same title and label as the magazine's row.
		assertEquals(((TextView) AppTestSupport.row(list, 0).findViewById(R.id.store_issue_label)).getText().toString(),
				((TextView) dialog.findViewById(R.id.bookdetail_book_label)).getText().toString());
		ImageView cover = (ImageView) dialog.findViewById(R.id.bookdetail_book_icon);
		AppTestSupport.waitFor("the cover", () -> cover.getDrawable() != null);
	}

	@Test
	public void downloadUnpacksAndTurnsTheButtonToRead() {
		ViewGroup row = AppTestSupport.row(list, 0);
		Button read = (Button) row.findViewById(R.id.store_issue_detail_read_button);
		read.performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.store_issue_download_action_group).getVisibility());
		// The button turning into the read label marks that downloading and unpacking are both
		// done.
		AppTestSupport.waitFor("the unpacked magazine", () -> read.getText().toString().equals("阅读"));

		assertEquals("100%", ((TextView) row.findViewById(R.id.store_issue_download_percent)).getText().toString());
		// Both sides of the slash must be the same value, meaning the whole file arrived.
		assertTrue(((TextView) row.findViewById(R.id.store_issue_download_friction)).getText().toString().matches("(.+)/\\1"));
		assertEquals(View.GONE, row.findViewById(R.id.store_issue_download_action_group).getVisibility());
		// The zip is unpacked into a folder named after it and is then removed.
		assertTrue(new File(AppTestSupport.SDCARD, "mag101/data.json").isFile());
		assertTrue(new File(AppTestSupport.SDCARD, "mag101/source/p1.jpg").isFile());
		assertFalse(new File(AppTestSupport.SDCARD, "mag101.zip").exists());
		assertEquals(0, AppTestSupport.openCursors());
	}

	@Test
	public void recycledRowShowsOnlyItsOwnMagazine() throws Exception {
		ListAdapter adapter = list.getAdapter();
		View row = adapter.getView(0, null, list);
		row.findViewById(R.id.store_issue_detail_read_button).performClick();
		// The row of the downloading magazine is reused for another one.
		adapter.getView(2, row, list);
		// The view now shows item 2, which is not downloading, so item 0's progress group must not
		// show on it.
		assertEquals(View.GONE, row.findViewById(R.id.store_issue_download_action_group).getVisibility());
		AppTestSupport.waitFor("the download", () -> ((Magazine) adapter.getItem(0)).isDownloaded());
		// When item 0 finishes, the view bound to item 2 keeps the download label.
		assertEquals("下载", ((Button) row.findViewById(R.id.store_issue_detail_read_button)).getText().toString());

		// A row that starts loading a remote cover, then shows the downloaded magazine, keeps its local cover.
		View recycled = adapter.getView(1, null, list);
		adapter.getView(0, recycled, list);
		ImageView cover = (ImageView) recycled.findViewById(R.id.store_issue_cover_view);
		Drawable local = cover.getDrawable();
		ImageView remote = (ImageView) adapter.getView(1, null, list).findViewById(R.id.store_issue_cover_view);
		AppTestSupport.waitFor("the remote cover", () -> remote.getDrawable() != null);
		// The sleep and the idle let a late cover result reach the main thread before the check;
		// the rebound view must keep its local cover.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(local, cover.getDrawable());
	}

	@Test
	public void hiddenMagazineNeedsARecentLogin() {
		// Row 1 needs a recent login (see the 24-hour rule in UtilRulesTest). Without one, the tap
		// shows a toast and starts LoginActivity.
		AppTestSupport.row(list, 1).findViewById(R.id.store_issue_detail_read_button).performClick();
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void noSdCardNoDownload() {
		// Only the storage state changes; the download is refused and no zip appears.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		AppTestSupport.row(list, 0).findViewById(R.id.store_issue_detail_read_button).performClick();
		assertEquals("没有SD卡，无法下载！", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(AppTestSupport.SDCARD, "mag101.zip").exists());
	}

	@Test
	public void failedDownloadSaysSoAndLeavesNoFiles() throws Exception {
		AppTestSupport.server().stop();
		try {
			ViewGroup row = AppTestSupport.row(list, 0);
			row.findViewById(R.id.store_issue_detail_read_button).performClick();
			AppTestSupport.waitFor("the failure", () -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()));
			// A failed download returns the row to idle: the progress group is hidden, the
			// download label is back, and neither the zip nor a folder is left.
			assertEquals(View.GONE, row.findViewById(R.id.store_issue_download_action_group).getVisibility());
			assertEquals("下载", ((Button) row.findViewById(R.id.store_issue_detail_read_button)).getText().toString());
			assertFalse(new File(AppTestSupport.SDCARD, "mag101.zip").exists());
			assertFalse(new File(AppTestSupport.SDCARD, "mag101").exists());
		} finally {
			AppTestSupport.server();
		}
	}
}
