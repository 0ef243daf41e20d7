/*
 * Drives the register and login screens with Robolectric against the stub server by typing into
 * their fields and clicking their buttons, then checks the toasts shown and the activities
 * started. Before each test, AppTestSupport.prepare() starts the server, mounts an empty SD folder
 * and resets the catalogue page. A fresh user name per instance keeps a registration from
 * colliding with one from an earlier run.
 */
package com.welnorex.magazinesHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welnorex.magazinesHD.base.BaseSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, login and About, as a new user meets them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * nanoTime makes the address unique to each test instance, so the duplicate-name toast in the
	 * register test can only come from that test's own second registration.
	 */
	private final String user = "user" + System.nanoTime() + "@example.com";

	@Before
	public void setUp() throws Exception {
		AppTestSupport.prepare();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void awaitToast(String text) {
		// Polled rather than read once, because this toast appears only after the request
		// completes.
		AppTestSupport.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void assertStarted(Class<?> cls) {
		Intent next = AppTestSupport.nextStarted();
		// A missing start is compared as a null name, so it fails with a readable assertion
		// message instead of a NullPointerException.
		assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
	}

	/**
	 * Only the password, the confirmation and the company vary; the contact name and phone are
	 * fixed filler.
	 */
	private RegisterActivity register(String pass, String confirm, String company) {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.ManagerRegisterEmail, user);
		type(register, R.id.ManagerRegisterPassword, pass);
		type(register, R.id.ManagerRegisterConfirmPassword, confirm);
		type(register, R.id.ManagerRegisterCompanyName, company);
		type(register, R.id.ManagerRegisterLinkman, "张三");
		type(register, R.id.ManagerRegisterTel, "020-12345678");
		register.findViewById(R.id.ManagerRegisterOKButton).performClick();
		return register;
	}

	private LoginActivity login(String pass) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_uin, user);
		type(login, R.id.login_password, pass);
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	@Test
	public void registerChecksTheFormThenRegistersOnce() {
		// A mismatched confirmation, and then an empty company, each show a validation toast.
		register("secret1", "secret2", "公司");
		awaitToast("两次输入的密码不一致！");
		register("secret1", "secret1", "");
		awaitToast("请填写所有必填项！");
		// Checked after both bad forms, because neither may start an activity.
		assertNull(AppTestSupport.nextStarted());

		RegisterActivity registered = register("secret1", "secret1", "公司");
		// isFinishing turns true when a successful registration closes the screen, and
		// MainActivity must then be the started activity.
		AppTestSupport.waitFor("MainActivity", registered::isFinishing);
		assertStarted(MainActivity.class);
		// Registers the same user again, which the server must refuse.
		register("secret1", "secret1", "公司");
		awaitToast("该用户名已被注册！");
	}

	@Test
	public void loginStoresTheTimeAndOpensHiddenMagazines() {
		LoginActivity empty = Robolectric.buildActivity(LoginActivity.class).setup().get();
		empty.findViewById(R.id.login_button).performClick();
		// Read at once because the empty-field check shows its toast within the click, with no
		// request.
		assertEquals("请输入用户名或者密码！", ShadowToast.getTextOfLatestToast());
		empty.findViewById(R.id.register_button).performClick();
		assertStarted(RegisterActivity.class);

		RegisterActivity registered = register("secret1", "secret1", "公司");
		AppTestSupport.waitFor("MainActivity", registered::isFinishing);
		// Discards the MainActivity start left by registering, so the later assertStarted sees the
		// login's start.
		AppTestSupport.nextStarted();
		login("wrong");
		awaitToast("用户名或密码错误！");
		// Taken before the login, so a stored value at least this large shows that this login
		// wrote it.
		long before = System.currentTimeMillis();
		LoginActivity login = login("secret1");
		AppTestSupport.waitFor("MainActivity", login::isFinishing);
		assertStarted(MainActivity.class);
		// ACCESS_TOKEN holds the login time in milliseconds.
		assertTrue(new BaseSharedPreferences(login).getLong("ACCESS_TOKEN", 0) >= before);

		MainActivity main = AppTestSupport.launch();
		// After the login, downloading the row-1 magazine must not start any activity.
		AppTestSupport.download(main, 1);
		assertNull(AppTestSupport.nextStarted());
	}

	@Test
	public void serverDownIsReportedWithoutACrash() throws Exception {
		// With the server stopped, both forms must end in their network-failure toasts instead of
		// a crash.
		AppTestSupport.server().stop();
		try {
			login("secret1");
			awaitToast("网络请求失败，请稍后重试！");
			register("secret1", "secret1", "公司");
			awaitToast("注册失败，请检查网络！");
		} finally {
			// Calls server() again in finally, so later tests run against a started server even if
			// an assertion here failed.
			AppTestSupport.server();
		}
	}

	@Test
	public void aboutTabCallsItsNumber() {
		MainActivity main = AppTestSupport.launch();
		// The third bottom button opens the About tab, and the title is read from the group's bar,
		// not from the tab.
		main.findViewById(R.id.activity_group_radioButton3).performClick();
		AboutActivity about = AppTestSupport.tab(main);
		assertEquals("关于我们", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
		about.findViewById(R.id.btn_phone).performClick();
		Intent call = AppTestSupport.nextStarted();
		// The phone button must place the call directly with ACTION_CALL.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+8600000000000", call.getDataString());
	}
}
