/*
 * Pins the helper rules with plain inputs: file names taken from URLs, size and percent strings,
 * the 24-hour login expiry, the default error text, and unzipping into a named folder.
 */
package com.welnorex.magazinesHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welnorex.magazinesHD.util.FileUtil;
import com.welnorex.magazinesHD.util.JsonUtils;
import com.welnorex.magazinesHD.util.StringUtil;
import com.welnorex.magazinesHD.util.TimeUtil;
import com.welnorex.magazinesHD.util.XZip;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The rules that downloading, unpacking and the login gate rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void namesSizesAndPercents() {
		assertEquals("mag101", FileUtil.getFileName("http://apps.magazine-host.example/files/mag101.zip"));
		// The name is the last segment without its extension, and the dot in an earlier segment
		// does not cut it.
		assertEquals("mag101", FileUtil.getFileName("http://apps.example/v1.2/mag101"));
		assertEquals("512B", FileUtil.getFileSizeStr(512));
		// Units step at 1024 with one decimal above bytes: 512 stays 512B, 1536 / 1024 = 1.5 gives
		// 1.5KB, and 3 * 1024 * 1024 gives 3.0MB.
		assertEquals("1.5KB", FileUtil.getFileSizeStr(1536));
		assertEquals("3.0MB", FileUtil.getFileSizeStr(3 * 1024 * 1024));
		assertEquals("25%", StringUtil.percent(512, 2048));
		// 512 of 2048 is 25%, and a negative total gives 0% rather than a negative value.
		assertEquals("0%", StringUtil.percent(512, -1));
	}

	@Test
	public void loginExpiresAfter24Hours() {
		long hour = 60 * 60 * 1000L;
		assertFalse(TimeUtil.isOverdueOut24h(System.currentTimeMillis() - 23 * hour));
		assertTrue(TimeUtil.isOverdueOut24h(System.currentTimeMillis() - 25 * hour));
		// A login time of 0 also counts as overdue.
		assertTrue(TimeUtil.isOverdueOut24h(0));
		TimeZone zone = TimeZone.getDefault();
		try {
			// The string is seconds since the epoch, formatted in the default zone, so the zone is
			// pinned to UTC and restored in finally.
			TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
			assertEquals("2023-11-14", TimeUtil.timestamp2String("1700000000"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void errorMessages() {
		assertEquals("用户名或密码错误！", JsonUtils.getErrorMsg("{\"success\":false,\"msg\":\"用户名或密码错误！\"}"));
		String plain = JsonUtils.getErrorMsg(null);
		assertFalse(plain.isEmpty());
		// msg is returned when present. Null, JSON without msg, and text that is not JSON all give
		// one non-empty default.
		assertEquals(plain, JsonUtils.getErrorMsg("{\"success\":false}"));
		assertEquals(plain, JsonUtils.getErrorMsg("<html>"));
	}

	@Test
	public void unzipsIntoTheNamedFolderAndRefusesWhatIsNoZip() throws Exception {
		File zip = tmp.newFile("m.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("data.json"));
			out.write("{}".getBytes("UTF-8"));
			out.putNextEntry(new ZipEntry("source/p1.jpg"));
			out.write(1);
		}
		String outPath = tmp.getRoot() + "/";
		// outPath is joined directly to the folder name, so it needs its trailing slash, and
		// entries keep their subfolders under it.
		XZip.UnZipFolder(zip.getPath(), "m", outPath);
		assertEquals("{}", new String(Files.readAllBytes(new File(outPath + "m/data.json").toPath()), "UTF-8"));
		assertTrue(new File(outPath + "m/source/p1.jpg").isFile());

		FileUtil.delAllFileAndDir(new File(outPath + "m"));
		assertFalse(new File(outPath + "m").exists());

		File html = tmp.newFile("error.zip");
		Files.write(html.toPath(), "<html>not found</html>".getBytes("UTF-8"));
		try {
			// An HTML page saved under a zip name must throw and leave no folder behind.
			XZip.UnZipFolder(html.getPath(), "error", outPath);
			fail("unpacked a file that is no zip");
		} catch (Exception expected) {
			assertFalse(new File(outPath + "error").exists());
		}
	}
}
