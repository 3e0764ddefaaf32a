/*
 * Robolectric tests of the login screen against the stub server set up by
 * TestSupport.useStubServer. They cover empty fields rejected locally, the server's error text,
 * the full path from login through choosing a unit type to the main screen and its tabs, a failed
 * unit type request, the saved user photo, copying device info and the first-launch intro. Each
 * test builds a fresh login activity through open and drives it through its real views.
 */
package com.quaralia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralia.frame.R;
import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.frame.core.device.DeviceUtil;
import com.quaralia.mobileoa.action.ApiHelper;
import com.quaralia.mobileoa.actys.MOALoginActivity;
import com.quaralia.yc.actys.YC_MainActivity;
import com.quaralia.yc.frg.YC_MainTabbarFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * The login activity under test, rebuilt by each call to open.
	 */
	MOALoginActivity login;

	@Before
	public void setUp() throws Exception {
		TestSupport.useStubServer();
	}

	private void open() {
		login = Robolectric.buildActivity(MOALoginActivity.class).setup().get();
	}

	/**
	 * Fills both fields and taps login. The idle call only runs queued main-thread work, so tests
	 * wait for network results with TestSupport.idleUntil.
	 */
	private void submit(String loginId, String password) {
		((EditText) login.findViewById(R.id.etLoginId)).setText(loginId);
		((EditText) login.findViewById(R.id.etPsw)).setText(password);
		login.findViewById(R.id.moa_btn_login).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void emptyFieldsAreRejectedWithoutRequest() {
		open();
		submit("", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		// A hidden loading view shows that no request was started.
		assertFalse(login.findViewById(R.id.baseLoading).getVisibility() == View.VISIBLE);
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		open();
		submit("zhangsan", "654321");
		// The request runs off the main thread, so the test waits for a toast rather than for a
		// fixed idle.
		TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, login.findViewById(R.id.baseLoading).getVisibility());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void loginPicksUnitTypeAndOpensMainWithItsTabs() throws Exception {
		open();
		// The spaces and capitals are expected to be cleaned up, since the stored id checked below
		// is zhangsan.
		submit(" ZhangSan ", "123456");
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("选择单位类别", shadowOf(menu).getTitle().toString());
		// The two choices come from the unit type response. The user's GUID, id and unit name are
		// already saved before any choice is made.
		assertArrayEquals(new CharSequence[] { "投标人", "招标代理" }, shadowOf(menu).getItems());
		assertEquals("6f1c2a9e-1", AppConfig.getConfig("MOA_KEY_UserGuid"));
		assertEquals("zhangsan", AppConfig.getConfig("MOA_KEY_LoginId"));
		assertEquals("宏达建设有限公司", AppConfig.getConfig("MOA_KEY_DanWeiName"));

		// Choosing the first item stores its code 13, fetches the rights for that code, and then
		// closes login and opens the main screen.
		shadowOf(menu).clickOnItem(0);
		TestSupport.idleUntil(() -> login.isFinishing());
		assertEquals("13", AppConfig.getConfig("MOA_KEY_CurrentDanWeiType"));
		assertEquals("1", AppConfig.getConfig("JSGCYeWu"));
		assertEquals("0", AppConfig.getConfig("ZFCGYeWu"));
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(YC_MainActivity.class.getName(), next.getComponent().getClassName());

		// The main screen builds its tabs from the saved rights: JSGCYeWu 1 and ZFCGYeWu 0 give
		// three tabs, the third being 工程建设.
		Robolectric.buildActivity(YC_MainActivity.class, next).setup();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < YC_MainTabbarFragment.tabModel.length; i++)
			titles.add(YC_MainTabbarFragment.tabModel[i].title);
		assertEquals(List.of("首页", "最新消息", "工程建设"), titles);
	}

	@Test
	public void failedUnitTypeRequestShowsErrorAndStays() throws Exception {
		open();
		((EditText) login.findViewById(R.id.etLoginId)).setText("zhangsan");
		((EditText) login.findViewById(R.id.etPsw)).setText("123456");
		// Takes a snapshot of the running threads so that the threads started by the click can be
		// found and joined. This lets the login request finish against the stub server first.
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		login.findViewById(R.id.moa_btn_login).performClick();
		for (Thread task : Thread.getAllStackTraces().keySet())
			if (!running.contains(task) && task.getName().startsWith("Thread-"))
				task.join();
		// Changing the server only after login has finished makes the following unit type request
		// fail.
		TestSupport.useServer("http://127.0.0.1:9");
		TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 0);
		// The saved login result stays even though the unit type step failed. No menu appears and
		// the screen stays open.
		assertEquals("6f1c2a9e-1", AppConfig.getConfig("MOA_KEY_UserGuid"));
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(login.isFinishing());
	}

	@Test
	public void savedUserPhotoIsShownOnOpenAndForTheSavedId() {
		// A saved GUID and login id make the screen show that user's photo as soon as it opens.
		AppConfig.setConfig("MOAConfigKeys_LoginPageUserGuid", "6f1c2a9e-1");
		AppConfig.setConfig("MOA_KEY_LoginId", "zhangsan");
		ImageLoader loader = ImageLoader.getInstance();
		// Pausing the loader keeps display tasks pending, so the requested URI can still be read
		// from the view.
		loader.pause();
		try {
			open();
			ImageView head = (ImageView) login.findViewById(R.id.headImageView);
			String photoUrl = ApiHelper.getPhotoUrl("6f1c2a9e-1");
			assertTrue(loader.getLoadingUriForView(head).startsWith(photoUrl));

			// Cancelling clears the view's URI. The second check therefore proves that typing the
			// saved id and moving focus to the password field requests the photo again.
			loader.cancelDisplayTask(head);
			((EditText) login.findViewById(R.id.etLoginId)).setText("zhangsan");
			login.findViewById(R.id.etPsw).requestFocus();
			assertTrue(loader.getLoadingUriForView(head).startsWith(photoUrl));
		} finally {
			loader.resume();
		}
	}

	@Test
	public void headImageCopiesDeviceInfo() {
		open();
		// Tapping the head image opens a dialog. Its positive button copies the device info to the
		// clipboard and shows a success toast.
		login.findViewById(R.id.headImageView).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("设备ID信息", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Context app = RuntimeEnvironment.getApplication();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(DeviceUtil.getDeviceInfo(app), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void introShowsOnFirstLaunchOnly() {
		open();
		// The first open shows the intro. After its start button is tapped, a second open adds no
		// dialog, so the shown count stays at one.
		Dialog intro = ShadowDialog.getLatestDialog();
		Button start = (Button) intro.findViewById(R.id.btnIntroStart);
		assertEquals("立即体验", start.getText().toString());
		start.performClick();
		assertFalse(intro.isShowing());
		open();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
