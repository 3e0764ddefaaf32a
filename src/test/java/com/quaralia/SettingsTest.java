/*
 * Exercises the settings, logout, platform address and gesture-lock screens under Robolectric,
 * with both server addresses pointed at an unreachable port. Robolectric records activities that
 * are started without running them. So each lock test takes the intent the calling screen started,
 * builds a LockPatternActivity from it and taps its buttons by text. It then hands the result code
 * and intent back to the caller through receiveResult.
 */
package com.quaralia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.common.SessionHelper;
import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.mobileoa.actys.MOAInitActivity;
import com.quaralia.mobileoa.actys.MOALoginActivity;
import com.quaralia.mobileoa.actys.MOASetPlatform;
import com.quaralia.mobileoa.actys.MOASettingActivity;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.yc.actys.YC_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import haibison.android.lockpattern.LockPatternActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void setUp() {
		// platformSettingsSaveAndFallBack expects both address fields to open showing this value.
		TestSupport.useServer("http://127.0.0.1:9");
	}

	/**
	 * Depth-first search for the first TextView whose text equals text, Buttons included since
	 * they extend TextView; gives null when nothing matches, so a caller's performClick then
	 * throws NullPointerException.
	 */
	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Runs the lock screen of the intent, taps each pattern in turn followed by 确定, returns the screen. */
	private static LockPatternActivity drawPatterns(Intent intent, String... patterns) {
		// Each call builds a new screen with its failure count at zero;
		// fiveWrongPatternsAskToLogInAgain relies on this.
		LockPatternActivity lock = Robolectric.buildActivity(LockPatternActivity.class, intent).setup().get();
		View root = lock.getWindow().getDecorView();
		for (String pattern : patterns) {
			for (char cell : pattern.toCharArray())
				withText(root, String.valueOf(cell)).performClick();
			withText(root, "确定").performClick();
		}
		return lock;
	}

	private static Intent startedIntent(Activity activity) {
		// Each call consumes one recorded intent, so a second call returns the next started
		// activity or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void gesturePatternIsCreatedFromSettings() {
		MOASettingActivity settings = Robolectric.buildActivity(MOASettingActivity.class).setup().get();
		assertEquals(View.GONE, settings.findViewById(R.id.tvPlatform).getVisibility());
		settings.findViewById(R.id.tvGesture).performClick();
		// Holds the intent and request code the settings screen started; the same intent is later
		// passed back with the result.
		ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
		// "1475" is four cells, the fewest the lock screen accepts in create mode.
		LockPatternActivity lock = drawPatterns(request.intent, "1475");
		assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
		// The result intent carries the drawn pattern under EXTRA_PATTERN; the settings screen is
		// expected to save it where SessionHelper.getPattern reads it.
		shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(lock).getResultIntent());
		assertEquals("1475", SessionHelper.getPattern());
	}

	@Test
	public void logoutClearsLoginAndOpensLoginAsNewTask() {
		AppConfig.setConfig("MOA_KEY_UserGuid", "user-1");
		MOASettingActivity settings = Robolectric.buildActivity(MOASettingActivity.class).setup().get();
		settings.findViewById(R.id.tvLogout).performClick();
		Intent login = startedIntent(settings);
		assertEquals(MOALoginActivity.class.getName(), login.getComponent().getClassName());
		// assertEquals on the whole flag value requires exactly these two flags and no others.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
		assertEquals("", MOABaseInfo.getUserGuid());
		assertTrue(settings.isFinishing());
	}

	private MOAInitActivity startLocked() {
		// A saved pattern and a logged-in user make the start screen ask for the pattern (request
		// code 1002) before going on.
		SessionHelper.setPattern("1235");
		AppConfig.setConfig("MOA_KEY_UserGuid", "user-1");
		return Robolectric.buildActivity(MOAInitActivity.class).setup().get();
	}

	@Test
	public void gestureLockAtStartComparesPattern() {
		MOAInitActivity init = startLocked();
		ShadowActivity.IntentForResult request = shadowOf(init).getNextStartedActivityForResult();
		assertEquals(1002, request.requestCode);
		assertArrayEquals("1235".toCharArray(), request.intent.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN));
		// "1234" is wrong: failures becomes 1 and the cells are cleared. "1235" then matches and
		// finishes with RESULT_OK.
		LockPatternActivity lock = drawPatterns(request.intent, "1234", "1235");
		assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
		// Compare mode sets no result intent, so null is what the start screen receives.
		shadowOf(init).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertEquals(YC_MainActivity.class.getName(), startedIntent(init).getComponent().getClassName());
		assertTrue(init.isFinishing());
	}

	@Test
	public void fiveWrongPatternsAskToLogInAgain() {
		MOAInitActivity init = startLocked();
		ShadowActivity.IntentForResult request = shadowOf(init).getNextStartedActivityForResult();
		// Four wrong patterns bring failures to 4, below MAX_RETRIES 5, so the screen keeps
		// running; a fresh screen then needs all five to reach RESULT_FAILED.
		assertFalse(drawPatterns(request.intent, "9", "98", "987", "9876").isFinishing());
		LockPatternActivity lock = drawPatterns(request.intent, "9", "98", "987", "9876", "98765");
		assertEquals(LockPatternActivity.RESULT_FAILED, shadowOf(lock).getResultCode());
		shadowOf(init).receiveResult(request.intent, LockPatternActivity.RESULT_FAILED, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否忘记密码?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AlertDialog buttons deliver their click through a Handler message, so the looper must
		// run before the listener's effects can be seen.
		ShadowLooper.idleMainLooper();
		assertEquals(MOALoginActivity.class.getName(), startedIntent(init).getComponent().getClassName());
		assertEquals("", MOABaseInfo.getUserGuid());

		init = startLocked();
		// Reuses the first request's intent; only the result code matters to the new start screen
		// here.
		shadowOf(init).receiveResult(request.intent, LockPatternActivity.RESULT_FAILED, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(init.isFinishing());

		init = startLocked();
		// RESULT_CANCELED is what the lock screen's 取消 button returns.
		shadowOf(init).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertTrue(init.isFinishing());
	}

	@Test
	public void platformSettingsSaveAndFallBack() {
		MOASetPlatform page = Robolectric.buildActivity(MOASetPlatform.class).setup().get();
		EditText etPlatform = (EditText) page.findViewById(R.id.etPlatform);
		EditText etGxh = (EditText) page.findViewById(R.id.etGxh);
		assertEquals("http://127.0.0.1:9", etPlatform.getText().toString());
		assertEquals("http://127.0.0.1:9", etGxh.getText().toString());
		etPlatform.setText(" http://127.0.0.1:8 ");
		etGxh.setText("");
		page.findViewById(R.id.btnSave).performClick();
		assertEquals("http://127.0.0.1:8", MOABaseInfo.getPlatformURL());
		// An empty phone service field is expected to fall back to the built-in default address
		// instead of being saved empty.
		assertEquals("http://203.0.113.10:1886/DemoPhoneService/api/tb", MOABaseInfo.GETGXHURL());
		assertTrue(page.isFinishing());
	}
}
