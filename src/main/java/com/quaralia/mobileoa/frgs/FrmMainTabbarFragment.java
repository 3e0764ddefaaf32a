/*
 * Hosts the main tabbed screen: a bottom TabBar built from the static tabModels array, and a
 * content area where each tab's fragment is added once and afterwards only shown or hidden.
 * onCreateView may swap tabModels for an IM provider's set, inflates one item view per tab, builds
 * the TabBar and selects the saved or static index. Tab clicks arrive through
 * tabbarItemClickListener, which updates the shared static index before setItem applies the show
 * and hide changes. tabModels is public and static and is also read by MOABaseInfo.needWXX.
 */
package com.quaralia.mobileoa.frgs;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaralia.easeim.EaseTabsProvider;
import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.TabBar;
import com.quaralia.frame.core.controls.model.TabModel;
import com.quaralia.mobileim.action.IMTabsProvider;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;

/**
 * 主要功能界面，选项卡样式的主界面
 *
 */
public class FrmMainTabbarFragment extends Fragment implements TabBar.TabBarListener
{
    /**
     * 定义选项卡的样式，对应的显示未选中状态的图标，选中状态的图标和fragment
     */
    public static TabModel[] tabModels = { new TabModel("提醒", R.drawable.moa_tab_remind_normal,
            R.drawable.moa_tab_remind_selected,
            new FrmMessage2AlertsFragment()),

            new TabModel("应用", R.drawable.moa_tab_app_normal,
                    R.drawable.moa_tab_app_selected,
                    new FrmMainAppFragment()) ,

            new TabModel("通讯录", R.drawable.moa_tabbar_contacts_normal, R.drawable.moa_tabbar_contacts_selected,
                    new FrmContactsFragment())
    };

    /**
     * Set in onCreateView to the most recently created instance; it stays null until a view has
     * been created.
     */
    public static FrmMainTabbarFragment mainTabbarFragment;// 维护当前的fragment

    /**
     * Selected tab position. It is static, so every instance shares it and it outlives a single
     * instance; it is also saved to the Bundle in onSaveInstanceState.
     */
    public static int index = 0;

    public TabBar tabbar;

    /**
     * Holds the fragment built by the last initEJSView call; each call replaces it.
     */
    public EJSFragment fragmentBm;

    public FrmMainTabbarFragment()
    {
    }

    /**
     * setItem reads the static index, not pos, so the two must agree; onCreateView passes index
     * here.
     */
    private void setDefaultIndex(int pos)
    {
        setItem();
        tabbar.setCurrentItem(pos);
    }

    private void setItem()
    {
        // One transaction carries the show and all the hides, so the switch is applied as a whole
        // at commit.
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        // 添加显示选中项的fragment
            TabModel t = tabModels[index];
            Fragment f = t.fragment;

            // The tag is the fragment's class name, so each tab needs its own fragment class; two
            // tabs of the same class would resolve to one fragment.
            String tag = f.getClass().getName();// TAG tag的名称和fragment的类名一致
            Fragment f1 = getFragmentManager().findFragmentByTag(tag);// 尝试查找当前TAG对应的fragment
            // On the first visit the fragment is added to frgContent. Later visits find it by tag
            // and only show it, so its existing instance is reused.
            if (f1 == null) {
                trans.add(R.id.frgContent, f, tag);
            } else {
                trans.show(f1);
            }

        /**
         * 隐藏其他未选中的fragment
         */
        for (int i = 0; i < tabModels.length; i++) {
            // Hides each other tab's fragment that was already added; tabs never visited have
            // nothing to hide.
            if (i != index) {
                Fragment fi = getFragmentManager().findFragmentByTag(
                        tabModels[i].fragment.getClass().getName());
                if (fi != null) {
                    trans.hide(fi);
                }
            }
        }
        trans.commit();
    }

    public void changeTips(int pos, String tip) {
        // Works only after onCreateView has built tabbar.
        tabbar.setTips(pos, tip);
    }

    public EJSFragment initEJSView(String pageTitle, String pageUrl, String nbRightImage)
    {
        // Fixed display settings: navigation bar on, no back button, no right text, no search bar,
        // load progress on. The title, URL and right image come from the caller.
        EJSModel model = new EJSModel();
        model.customAPIPath = "";
        model.showNavigation = true;
        model.pageTitle = pageTitle;
        model.showBackButton = false;
        model.nbRightText = "";
        model.nbRightImage = nbRightImage;
        model.showSearchBar = false;
        model.pageUrl = pageUrl;
        model.showLoadProgress = true;
        fragmentBm = new EJSFragment();
        fragmentBm.model = model;
        return fragmentBm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        mainTabbarFragment = this;
        View v = inflater.inflate(R.layout.frm_maintabbarlayout, null);

        // Each tab item gets weight 1, so the items split the bar equally; with three tabs, each
        // takes one third.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);// 设置每个选项卡占屏幕的比例

        LinearLayout llTabbar = (LinearLayout) v.findViewById(R.id.llTabbar);

        // Values 1 and 2 replace the default tabs with the IM providers' lists; any other value
        // keeps the three defaults.
        if(MOABaseInfo.isWxxEnable()==1){
            tabModels= IMTabsProvider.getTabs();
        }else if(MOABaseInfo.isWxxEnable()==2){
            tabModels= EaseTabsProvider.getTabs();
        }
        // Adds one item view per tab, so llTabbar has exactly tabModels.length children before
        // TabBar is built over it.
        for (int i = 0; i < tabModels.length; i++)
        {
            // 在tabbar中加入Tab
            View v1 = inflater.inflate(R.layout.frm_tabitem, null);
            llTabbar.addView(v1, llp);
        }
        tabbar = new TabBar(llTabbar, tabModels);//初始化tabbar
        tabbar.setBgColor(getResources().getColor(R.color.tab_bg));
        tabbar.setListener(this);
        tabbar.init();

        // Restores the saved position and falls back to 0 when the key is absent.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index", 0);
        }
        setDefaultIndex(index);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated fragment reopens the same tab.
        outState.putInt("index", index);
    }

    @Override
    public void tabbarItemClickListener(int pos)
    {
        // index must be updated first, because setItem reads it.
        index = pos;
        setItem();
    }

}
