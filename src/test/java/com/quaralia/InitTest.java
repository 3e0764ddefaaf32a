/*
 * Checks when the splash screen moves on and which screen it opens next: login when no user GUID
 * is stored, and the main screen when one is.
 */
package com.quaralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.mobileoa.actys.MOAInitActivity;
import com.quaralia.mobileoa.actys.MOALoginActivity;
import com.quaralia.yc.actys.YC_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
	@Before
	public void setUp() {
		TestSupport.useServer("http://127.0.0.1:9");
	}

	private void assertSplashOpens(Class<?> next) {
		MOAInitActivity init = Robolectric.buildActivity(MOAInitActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(init);
		// Nothing may start before 1.9 s, but by 2 s the next screen has started and the splash is
		// finishing, so the delay falls between the two.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertNull(shadow.peekNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(next.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(init.isFinishing());
	}

	@Test
	public void splashOpensLoginWhenLoggedOut() {
		assertSplashOpens(MOALoginActivity.class);
	}

	@Test
	public void splashOpensMainWhenLoggedIn() {
		// A stored user GUID is what counts as logged in.
		AppConfig.setConfig("MOA_KEY_UserGuid", "user-1");
		assertSplashOpens(YC_MainActivity.class);
	}
}
