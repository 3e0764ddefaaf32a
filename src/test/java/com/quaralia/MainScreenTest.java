/*
 * Robolectric tests of the main screen: pressing back twice to exit, recreation without duplicate
 * views, tabs that follow the stored rights, page URLs that depend on the unit type, the home page
 * shortcuts and the left menu's links. The helpers find pages by their class-name tag, read a
 * page's last loaded URL through its WebView shadow, tap a tab by position and take the next
 * started activity.
 */
package com.quaralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralia.frame.R;
import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.mobileoa.action.ApiHelper;
import com.quaralia.mobileoa.actys.MOACollectionActivity;
import com.quaralia.mobileoa.actys.MOASettingActivity;
import com.quaralia.mobileoa.actys.MOAUserInfoShowActivity;
import com.quaralia.mobileoa.frgs.FrmMainAppFragment;
import com.quaralia.mobileoa.frgs.MOALeftMenuFragment;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.yc.actys.YC_MainActivity;
import com.quaralia.yc.actys.YC_SelectSFActivity;
import com.quaralia.yc.frg.YC_GCJSFragment;
import com.quaralia.yc.frg.YC_MainTabbarFragment;
import com.quaralia.yc.frg.YC_NewMessageFragment;
import com.quaralia.yc.frg.YC_ZFCGFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private YC_MainActivity main;

	@Before
	public void setUp() {
		TestSupport.useServer("http://127.0.0.1:9");
	}

	private void start() {
		main = Robolectric.buildActivity(YC_MainActivity.class).setup().get();
		// Runs the queued fragment transactions so the pages exist before any lookup.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Pages are added with their class name as the tag.
	 */
	private Fragment page(Class<?> type) {
		return main.getFragmentManager().findFragmentByTag(type.getName());
	}

	private String loadedUrl(Fragment page) {
		return shadowOf(((EJSFragment) page).wv).getLastLoadedUrl();
	}

	private void tapTab(int pos) {
		((ViewGroup) main.findViewById(R.id.llTabbar)).getChildAt(pos).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Each call takes the next started intent off the queue, so successive calls see successive
	 * launches.
	 */
	private Intent next() {
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
		start();
		assertTrue(main.getFragmentManager().findFragmentById(R.id.id_left_menu) instanceof MOALeftMenuFragment);
		// The first back only shows the toast. After more than two seconds the next back counts as
		// a first press again, and a quick third press exits.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2100);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void recreationKeepsOneMenuAndOneHomePage() {
		// After recreation, the menu and content containers must each hold one child, which shows
		// the restored fragments were not added twice.
		main = Robolectric.buildActivity(YC_MainActivity.class).setup().recreate().get();
		ShadowLooper.idleMainLooper();
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.id_left_menu)).getChildCount());
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.mainContent)).getChildCount());
		assertEquals(MOABaseInfo.GetFirstPageUrl(), loadedUrl(main.getFragmentManager().findFragmentById(R.id.mainContent)));
	}

	@Test
	public void tabsFollowRightsAndSwitchPages() {
		// With JSGCYeWu 1 and ZFCGYeWu 0, the third tab is 工程建设, and it shows YC_GCJSFragment
		// while the home page is hidden.
		AppConfig.setConfig("JSGCYeWu", "1");
		AppConfig.setConfig("ZFCGYeWu", "0");
		start();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < YC_MainTabbarFragment.tabModel.length; i++)
			titles.add(YC_MainTabbarFragment.tabModel[i].title);
		assertEquals(Arrays.asList("首页", "最新消息", "工程建设"), titles);
		tapTab(2);
		assertTrue(page(YC_GCJSFragment.class).isVisible());
		assertTrue(page(FrmMainAppFragment.class).isHidden());
	}

	@Test
	public void pagesLoadUrlsOfUnitType() throws Exception {
		AppConfig.setConfig("JSGCYeWu", "1");
		AppConfig.setConfig("ZFCGYeWu", "1");
		AppConfig.setConfig("MOA_KEY_CurrentDanWeiType", "13");
		// Cleared so the final wait can only match a photo loaded during this test.
		ImageLoader.getInstance().clearMemoryCache();
		start();
		// Taps tabs 1 to 3 so each page gets created and loads its URL. With both rights on there
		// are at least four tabs.
		for (int i = 1; i < 4; i++)
			tapTab(i);
		// The home and latest-message pages load the first page URL, and unit type 13 gives the
		// bidder paths to the other two pages.
		assertEquals(MOABaseInfo.GetFirstPageUrl(), loadedUrl(main.getFragmentManager().findFragmentById(R.id.mainContent)));
		assertEquals(MOABaseInfo.GetFirstPageUrl(), loadedUrl(page(YC_NewMessageFragment.class)));
		assertTrue(loadedUrl(page(YC_GCJSFragment.class)).endsWith("/tbr_jsgc/yc_gcjs.html"));
		assertTrue(loadedUrl(page(YC_ZFCGFragment.class)).endsWith("/tbr_zfcg/yc_zfcg.html"));

		tapTab(0);
		View home = page(FrmMainAppFragment.class).getView();
		// The right text on the home bar opens YC_SelectSFActivity, and tapping the photo's parent
		// opens the personal centre in BaseWebLoader.
		home.findViewById(R.id.nbRightText).performClick();
		assertEquals(YC_SelectSFActivity.class.getName(), next().getComponent().getClassName());
		((View) home.findViewById(R.id.icoPhoto).getParent()).performClick();
		Intent centre = next();
		assertEquals(BaseWebLoader.class.getName(), centre.getComponent().getClassName());
		assertEquals("个人中心", centre.getStringExtra("PAGE_TITLE"));
		// Memory-cache keys start with the image URL followed by an underscore, so this waits
		// until the user photo has been loaded.
		TestSupport.idleUntil(() -> ImageLoader.getInstance().getMemoryCache().keys().stream()
				.anyMatch(key -> key.startsWith(ApiHelper.getUserPhotoUrl() + "_")));
	}

	@Test
	public void leftMenuShowsUserAndOpensScreens() {
		AppConfig.setConfig("MOA_KEY_DanWeiName", "测试单位");
		start();
		View menu = main.findViewById(R.id.id_left_menu);
		// The name line is the unit name followed by a greeting, and the info line shows a fixed
		// version text.
		assertEquals("测试单位,欢迎您！", ((TextView) menu.findViewById(R.id.tvName)).getText().toString());
		assertEquals("公共资源交易V1.0", ((TextView) menu.findViewById(R.id.tvInfo)).getText().toString());
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerLayout);
		// Each menu item is paired with the screen it must open; the head image and the name both
		// open the user info screen.
		int[] items = { R.id.setItem, R.id.collectionItem, R.id.headImageView, R.id.tvName };
		Class<?>[] screens = { MOASettingActivity.class, MOACollectionActivity.class, MOAUserInfoShowActivity.class,
				MOAUserInfoShowActivity.class };
		for (int i = 0; i < items.length; i++) {
			// The drawer opens without animation. Frames are then drawn in 16 ms steps, up to 60
			// of them, until the close triggered by the click finishes, so the launch is checked
			// only after the drawer has shut.
			drawer.openDrawer(Gravity.LEFT, false);
			menu.findViewById(items[i]).performClick();
			for (int frame = 0; frame < 60 && drawer.isDrawerOpen(Gravity.LEFT); frame++) {
				main.getWindow().getDecorView().draw(new Canvas());
				ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			}
			assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
	}
}
