/*
 * Calls LoadData and NetworkTool against the test server and reads what they post to a main-looper
 * Handler. The two numbers after the handler are the codes for an answer and for a failure. Any
 * answer comes as what 1 with the body in res, even one with success false. An error status or an
 * unreachable server comes as what 2 without res, and a failed file download comes as what 3
 * carrying its Magazine and leaves no file.
 */
package com.welnorex.magazinesHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.httpframework.BaseRequest;
import com.httpframework.utils.RequestParameter;
import com.welnorex.magazinesHD.base.AppApplication;
import com.welnorex.magazinesHD.http.LoadData;
import com.welnorex.magazinesHD.http.NetworkTool;
import com.welnorex.magazinesHD.model.Magazine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadDataTest {

	private static final String MAGAZINES = "http://apps.example/api/magazine.php?device=android_hd";

	private final List<Message> received = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The Looper recycles a message once handleMessage returns, so the test keeps a copy.
			received.add(Message.obtain(msg));
		}
	};

	@Before
	public void setUp() throws Exception {
		AppTestSupport.prepare();
	}

	private Message await() {
		// Takes the oldest message first, so answers are read in the order they arrived.
		AppTestSupport.waitFor("an answer", () -> !received.isEmpty());
		return received.remove(0);
	}

	private static List<RequestParameter> page(String type, String page) {
		return Arrays.asList(new RequestParameter("type", type), new RequestParameter("page", page));
	}

	@Test
	public void postAndGetBringTheServersAnswersAlsoAfterLowMemory() {
		List<BaseRequest> requests = new ArrayList<BaseRequest>();
		// The context may be null, and the list, when one is given, receives the started request.
		LoadData.load(null, handler, 1, 2, page("1", "1"), MAGAZINES, requests);
		Message msg = await();
		assertEquals(1, msg.what);
		assertTrue(msg.getData().getString("res").contains("\"id\":105"));
		assertEquals(1, requests.size());

		LoadData.loadGet(null, handler, 1, 2, page("1", "9"), MAGAZINES, null);
		msg = await();
		assertEquals(1, msg.what);
		assertTrue(msg.getData().getString("res").contains("\"success\":false"));

		((AppApplication) RuntimeEnvironment.getApplication()).onLowMemory();
		// Requests still work after onLowMemory, here for the first page of type 0.
		LoadData.load(null, handler, 1, 2, page("0", "1"), MAGAZINES, null);
		assertTrue(await().getData().getString("res").contains("\"id\":201"));
	}

	@Test
	public void errorStatusAndUnreachableServerGiveTheFailCodes() throws Exception {
		LoadData.loadGet(null, handler, 1, 2, null, "http://apps.example/api/missing.php", null);
		Message msg = await();
		assertEquals(2, msg.what);
		assertNull(msg.getData().getString("res"));

		Magazine missing = new Magazine();
		missing.setUrls("http://apps.magazine-host.example/files/mag999.zip");
		missing.setSavePath(AppTestSupport.SDCARD + "/");
		missing.setFilename("mag999.zip");
		NetworkTool.download2File(null, missing, handler);
		msg = await();
		assertEquals(3, msg.what);
		assertSame(missing, msg.obj);
		assertFalse(new File(AppTestSupport.SDCARD, "mag999.zip").exists());

		AppTestSupport.server().stop();
		try {
			LoadData.load(null, handler, 1, 2, page("1", "1"), MAGAZINES, null);
			assertEquals(2, await().what);
		} finally {
			// Calling server() again brings the server back, which the retry in
			// MagazinesListActivityTest relies on.
			AppTestSupport.server();
		}
	}
}
