/*
 * Main screen: a drawer layout that holds the tab bar fragment, a left menu and a two-press back
 * exit. onCreate publishes the instance in a static field, sets the layout, takes the tab bar
 * fragment from the layout and locks the right drawer closed. It then adds the left menu only on a
 * fresh start and runs app initialisation and a version check.
 */
package com.quaralia.yc.actys;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;

import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.frame.common.AppInitializer;
import com.quaralia.frame.common.AppVersion;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.frgs.MOALeftMenuFragment;
import com.quaralia.yc.frg.YC_MainTabbarFragment;

public class YC_MainActivity extends MOABaseActivity {
    @InjectView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    /**
     * Time of the back press that last showed the exit prompt. Its start value of 0 makes the
     * first press always prompt.
     */
    private long exitTime = 0;
    YC_MainTabbarFragment fragment;
    public static Activity activity;

    public void ExitApp() {
        // The second press must come within 2000 ms. For example, a press at 10000 ms shows the
        // toast, a press at 11500 ms finishes, and a press at 12500 ms would prompt again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.show(this, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else finish();
    }

    public void displayLeftMenu() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    public void hideLeftMenu() {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static, so other code can reach the main activity. It holds the instance created most
        // recently, until that instance is destroyed.
        activity = this;
        setLayout(R.layout.activity_yc__main2);
        getNbBar().hide();
        fragment = (YC_MainTabbarFragment) getFragmentManager().findFragmentById(R.id.frgTabbar);
        // Only the right drawer is locked. The left one stays free for the menu opened and closed
        // through displayLeftMenu and hideLeftMenu.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(R.id.id_left_menu, new MOALeftMenuFragment()).commit();
        AppInitializer.init();
        AppVersion.checkVersion(getActivity(), null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitApp();
        }
        // Returns false for every key and never calls super.onKeyDown, so the back key does only
        // what ExitApp does.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a newer instance has already replaced the field, the older one's destroy leaves it
        // alone.
        if (activity == this)
            activity = null;
    }
}
