/*
 * Runs the screens that load data from the server against the local HTTP server that
 * TestSupport.useStubServer starts, with a saved user GUID in AppConfig. TestSupport.idleUntil
 * waits for each screen's request to finish. The tests cover the version prompt, switching
 * identity type, favourites, contacts and the user info page; one points the app at an unreachable
 * address to check the error toast. StubServer.version is static and a test may change it, so
 * setUp saves it and tearDown puts it back.
 */
package com.quaralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.common.AppVersion;
import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.mobileoa.actys.MOACollectionActivity;
import com.quaralia.mobileoa.actys.MOAUserInfoShowActivity;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.yc.actys.YC_ContactsActivity;
import com.quaralia.yc.actys.YC_MainActivity;
import com.quaralia.yc.actys.YC_SelectSFActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** The screens that show what the server holds for the saved user (zhangsan in data.json). */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {
	private String savedVersion;

	@Before
	public void setUp() throws Exception {
		TestSupport.useStubServer();
		savedVersion = StubServer.version;
		// The GUID sent with each request; the tests expect the server to know a user for this
		// value.
		AppConfig.setConfig("MOA_KEY_UserGuid", "6f1c2a9e-1");
	}

	@After
	public void tearDown() {
		// @After also runs after a failed test, so a changed version never leaks into the next
		// test.
		StubServer.version = savedVersion;
	}

	private static ListView loadedList(Activity activity, int id) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(id);
		// An empty or missing adapter counts as not loaded. After 200 polls of 25 ms (about 5
		// seconds plus looper time), idleUntil throws "timed out".
		TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void mainScreenAsksForNewerVersion() throws Exception {
		// The version file now offers 1.1; the test expects the app to treat this as newer and
		// show the 发现新版本 dialog.
		StubServer.version = "1.1";
		Robolectric.buildActivity(YC_MainActivity.class).setup();
		// Polls the looper until the dialog appears, since it comes only after the reply has been
		// handled.
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void mainScreenStaysQuietOnSameVersion() throws Exception {
		Activity main = Robolectric.buildActivity(YC_MainActivity.class).setup().get();
		String[] result = new String[1];
		// The callback writes into an array element because a lambda can only capture effectively
		// final locals; null data is mapped to "none", so any non-null result[0] means the
		// callback has run.
		AppVersion.checkVersion(main, data -> result[0] = data == null ? "none" : (String) data);
		TestSupport.idleUntil(() -> result[0] != null);
		assertEquals("none", result[0]);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void switchIdentityStoresTappedType() throws Exception {
		// Starting from type 12, tapping row 0 is expected to store 13, name 投标人 in the toast, and
		// switch GetGCJSUrl to a /tbr_jsgc/ path.
		AppConfig.setConfig("MOA_KEY_CurrentDanWeiType", "12");
		Activity select = Robolectric.buildActivity(YC_SelectSFActivity.class).setup().get();
		ListView list = loadedList(select, R.id.lv_list);
		assertEquals(2, list.getAdapter().getCount());
		// Passes a null view; the test relies on the click handler using only the position.
		list.performItemClick(null, 0, 0);
		assertEquals("13", AppConfig.getConfig("MOA_KEY_CurrentDanWeiType"));
		assertEquals("已切换到投标人", ShadowToast.getTextOfLatestToast());
		assertTrue(select.isFinishing());
		assertTrue(MOABaseInfo.GetGCJSUrl().contains("/tbr_jsgc/"));
	}

	@Test
	public void switchIdentityWithoutServerShowsError() throws Exception {
		// Replaces setUp's stub address, so the list request cannot connect; the adapter is
		// expected to exist but to hold no rows.
		TestSupport.useServer("http://127.0.0.1:9");
		Activity select = Robolectric.buildActivity(YC_SelectSFActivity.class).setup().get();
		TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) select.findViewById(R.id.lv_list)).getAdapter().getCount());
	}

	@Test
	public void favouriteOpensItsPage() throws Exception {
		Activity collection = Robolectric.buildActivity(MOACollectionActivity.class).setup().get();
		ListView list = loadedList(collection, R.id.lvList);
		// Rows are maps of the server's fields; Url and Title are compared with the extras of the
		// started page.
		Map<?, ?> first = (Map<?, ?>) list.getAdapter().getItem(0);
		assertEquals("某路段改建工程招标公告", first.get("Title"));
		list.performItemClick(null, 0, 0);
		Intent page = shadowOf(collection).getNextStartedActivity();
		assertEquals(BaseWebLoader.class.getName(), page.getComponent().getClassName());
		assertEquals(first.get("Url"), page.getStringExtra("PAGE_URL"));
		assertEquals("某路段改建工程招标公告", page.getStringExtra("PAGE_TITLE"));
	}

	@Test
	public void userInfoShowsSavedUser() {
		// This screen reads only AppConfig, so the test sets the values directly and does not wait
		// on the server.
		AppConfig.setConfig("MOA_KEY_DisplayName", "张三");
		AppConfig.setConfig("MOA_KEY_LoginId", "zhangsan");
		AppConfig.setConfig("MOA_KEY_DanWeiName", "宏达建设有限公司");
		Activity info = Robolectric.buildActivity(MOAUserInfoShowActivity.class).setup().get();
		assertEquals("姓名：张三", ((TextView) info.findViewById(R.id.tvUserName)).getText().toString());
		assertEquals("用户名：zhangsan", ((TextView) info.findViewById(R.id.tvLoginId)).getText().toString());
		assertEquals("单位：宏达建设有限公司", ((TextView) info.findViewById(R.id.tvDanWei)).getText().toString());
	}

	@Test
	public void contactsListNamesAndMobiles() throws Exception {
		// The controller is kept so that the activity can be recreated later in the test.
		ActivityController<YC_ContactsActivity> controller = Robolectric.buildActivity(YC_ContactsActivity.class).setup();
		Activity contacts = controller.get();
		ListView list = loadedList(contacts, R.id.lvList);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("赵六", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("13900000002", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
		// Recreation restores fragments from saved state; the test expects exactly one afterwards,
		// so creating the screen again must not add a second copy.
		contacts = controller.recreate().get();
		assertEquals(1, contacts.getFragmentManager().getFragments().size());
	}
}
