/*
 * Robolectric tests of the web page screens and the settings helpers. They cover the web loader
 * showing its page and keeping it across recreation, the office tab bar switching pages and
 * badges, page URLs that depend on the unit type, and fallbacks when no server is set. setUp
 * points the app at a local base address before each test.
 */
package com.quaralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.mobileoa.frgs.FrmMainAppFragment;
import com.quaralia.mobileoa.frgs.FrmMainTabbarFragment;
import com.quaralia.mobileoa.frgs.FrmMessage2AlertsFragment;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.view.EJSFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {
	@Before
	public void setUp() {
		// The tests compare URLs built from this base.
		TestSupport.useServer("http://127.0.0.1:9");
	}

	@Test
	public void webLoaderShowsPageOfIntent() {
		Intent intent = new Intent().putExtra("PAGE_URL", "http://127.0.0.1:9/page.html").putExtra("PAGE_TITLE", "公告");
		ActivityController<BaseWebLoader> controller = Robolectric.buildActivity(BaseWebLoader.class, intent).setup();
		BaseWebLoader loader = controller.get();
		ShadowLooper.idleMainLooper();
		EJSFragment page = (EJSFragment) loader.getFragmentManager().findFragmentById(R.id.baseContent);
		// The title travels from the PAGE_TITLE extra through WebloaderAction into the fragment's
		// bar.
		assertEquals("公告", page.getNbBar().nbTitle.getText().toString());
		assertEquals("http://127.0.0.1:9/page.html", shadowOf(page.wv).getLastLoadedUrl());
		// Recreation must leave exactly one fragment, because BaseWebLoader adds one only on a
		// fresh start. The restored fragment reloads the URL from its saved model.
		loader = controller.recreate().get();
		assertEquals(1, loader.getFragmentManager().getFragments().size());
		page = (EJSFragment) loader.getFragmentManager().findFragmentById(R.id.baseContent);
		assertEquals("http://127.0.0.1:9/page.html", shadowOf(page.wv).getLastLoadedUrl());
		// The back button on the fragment's bar is expected to finish the host activity.
		page.getNbBar().nbBack.performClick();
		assertTrue(loader.isFinishing());
	}

	@Test
	public void officeTabBarSwitchesPagesAndShowsTips() {
		// A bare activity hosts the tab bar, so the fragment is tested without the main screen
		// around it.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FrmMainTabbarFragment tabbar = new FrmMainTabbarFragment();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, tabbar).commit();
		ShadowLooper.idleMainLooper();
		ViewGroup bar = (ViewGroup) host.findViewById(R.id.llTabbar);
		String[] titles = { "提醒", "应用", "通讯录" };
		for (int i = 0; i < titles.length; i++)
			assertEquals(titles[i], ((TextView) bar.getChildAt(i).findViewById(R.id.tvTabTitle)).getText().toString());
		// Page fragments are tagged with their class name. The first tab's reminders page has
		// loaded before any tab is tapped.
		EJSFragment alerts = (EJSFragment) host.getFragmentManager().findFragmentByTag(FrmMessage2AlertsFragment.class.getName());
		assertEquals(MOABaseInfo.GetFirstPageUrl(), shadowOf(alerts.wv).getLastLoadedUrl());

		// Tapping the second tab hides the reminders page and shows the app page.
		bar.getChildAt(1).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(alerts.isHidden());
		assertTrue(host.getFragmentManager().findFragmentByTag(FrmMainAppFragment.class.getName()).isVisible());

		TextView tips = (TextView) bar.getChildAt(2).findViewById(R.id.tvTabTips);
		// A non-empty tip shows the badge with that text, and an empty tip hides the badge.
		tabbar.changeTips(2, "3");
		assertEquals(View.VISIBLE, tips.getVisibility());
		assertEquals("3", tips.getText().toString());
		tabbar.changeTips(2, "");
		assertEquals(View.GONE, tips.getVisibility());

		// initEJSView returns a fragment whose model carries the URL it was given.
		assertEquals("http://127.0.0.1:9/a.html", tabbar.initEJSView("应用", "http://127.0.0.1:9/a.html", "").model.pageUrl);
		assertEquals(-1, MOABaseInfo.needWXX());
	}

	@Test
	public void unitTypeThirteenGetsBidderPages() {
		// Unit type 13 switches both pages to the bidder paths, and 12 gives the other paths.
		AppConfig.setConfig("MOA_KEY_CurrentDanWeiType", "13");
		assertTrue(MOABaseInfo.GetGCJSUrl().endsWith("/tbr_jsgc/yc_gcjs.html"));
		assertTrue(MOABaseInfo.GetZFCGUrl().endsWith("/tbr_zfcg/yc_zfcg.html"));
		AppConfig.setConfig("MOA_KEY_CurrentDanWeiType", "12");
		assertTrue(MOABaseInfo.GetGCJSUrl().endsWith("/bdgl/yc_gcjs.html"));
		assertTrue(MOABaseInfo.GetZFCGUrl().endsWith("/zfcgfbgl/yc_zfcg.html"));
	}

	@Test
	public void settingsFallBackToDefaults() {
		// The config URL and GETGXHURL are both built from the server set in setUp.
		assertEquals("http://127.0.0.1:9/mobileconfig/moduleupdatefile/yc_wy_app/androidphone.xml", MOABaseInfo.getAppConfigUrl());
		assertEquals("http://127.0.0.1:9", MOABaseInfo.GETGXHURL());
		// With an empty server, each getter falls back to its default, and GETGXHURL falls back to
		// a fixed address.
		TestSupport.useServer("");
		assertEquals(MOABaseInfo.getDefaultPlatformURL(), MOABaseInfo.getPlatformURL());
		assertEquals("http://203.0.113.10:1886/DemoPhoneService/api/tb", MOABaseInfo.GETGXHURL());
		assertEquals(MOABaseInfo.getDefaultMQTTServer(), MOABaseInfo.getMQTTserverIP());
		assertEquals(MOABaseInfo.getDefaultFrameInterfaceURL(), MOABaseInfo.getJavaFrameInterfaceURL());
		assertEquals(MOABaseInfo.getDefaultOAInterfaceURL(), MOABaseInfo.getOAInterfaceURL());
		// An explicit MQTT setting takes priority over the default.
		AppConfig.setConfig("MOA_MQTT_URI", "tcp://127.0.0.1:1883");
		assertEquals("tcp://127.0.0.1:1883", MOABaseInfo.getMQTTserverIP());
	}
}
