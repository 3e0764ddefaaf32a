/*
 * Bottom tab bar for the main screen. It builds a list of tabs, drops each module tab whose config
 * flag is not "1", and shows one tab's fragment at a time in frgContent. The selected position
 * lives in the static index, which is saved to and restored from instance state. setItem adds the
 * chosen fragment on first use, tagged with its class name, shows it if it was added before, and
 * hides every other tab fragment found by tag. A tab click sets index and calls setItem.
 */
package com.quaralia.yc.frg;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.TabBar;
import com.quaralia.frame.core.controls.TabBar.TabBarListener;
import com.quaralia.frame.core.controls.model.TabModel;
import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.mobileoa.frgs.FrmMainAppFragment;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;

import java.util.ArrayList;
import java.util.List;

public class YC_MainTabbarFragment extends Fragment implements TabBarListener {
    /**
     * Static, so it outlives this instance. onCreateView resets it to 0 and then takes the saved
     * value if there is one.
     */
    public static int index = 0;
    /**
     * The instance that most recently ran onCreateView.
     */
    public static YC_MainTabbarFragment tabbarFragment;

    public TabBar tabbar;
    /**
     * Built in onCreateView after filtering. Positions in it match the tab views in llTabbar and
     * the values of index.
     */
    public static TabModel[] tabModel;

    public YC_MainTabbarFragment() {
    }

    /**
     * setItem uses the static index, not this parameter; the parameter only moves the tab bar
     * highlight. onCreateView passes index itself, so both agree.
     */
    private void setDefaultIndex(int index) {
        setItem();
        tabbar.setCurrentItem(index);
    }

    public void StartActivity(String pageUrl, String pageTitle) {
        Intent intent = new Intent(getActivity(), BaseWebLoader.class);
        intent.putExtra("PAGE_URL", pageUrl);
        intent.putExtra("PAGE_TITLE", pageTitle);
        startActivity(intent);
    }

    public EJSFragment fragmentBm;

    /**
     * Builds a web fragment with navigation shown, the back button hidden and the given right
     * image, and keeps it in fragmentBm as well as returning it.
     */
    public EJSFragment initEJSView(String title, String url, String rightImage) {
        EJSModel vModel = new EJSModel();
        vModel.customAPIPath = "";
        vModel.showNavigation = true;
        vModel.pageTitle = title;
        vModel.showBackButton = false;
        vModel.nbRightText = "";
        vModel.nbRightImage = rightImage;

        vModel.showSearchBar = false;
        vModel.pageUrl = url;
        vModel.showLoadProgress = true;

        fragmentBm = new EJSFragment();
        fragmentBm.model = vModel;

        return fragmentBm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<TabModel> TabModelLists = new ArrayList<TabModel>();
        TabModelLists.add(new TabModel("首页", R.drawable.img_home_selected_btn, R.drawable.img_home_selected_btn, new FrmMainAppFragment()));
        TabModelLists.add(new TabModel("最新消息", R.drawable.img_dd_default_btn, R.drawable.img_dd_default_btn, new YC_NewMessageFragment()));
        TabModelLists.add(new TabModel("工程建设", R.drawable.img_gcjs_default_btn, R.drawable.img_gcjs_default_btn, new YC_GCJSFragment()));
        TabModelLists.add(new TabModel("政府采购", R.drawable.img_zfcg_default_btn, R.drawable.img_zfcg_default_btn, new YC_ZFCGFragment()));
        //工程建设业务组件
        if (!"1".equals(AppConfig.getConfig("JSGCYeWu"))) {
            // Each title appears once in the list, so one removal per flag is enough. For example,
            // with JSGCYeWu and ZFCGYeWu both unset, the list ends as 首页 and 最新消息, and tabModel
            // has length 2.
            for (int i = 0; i < TabModelLists.size(); i++) {
                if (TabModelLists.get(i).title.equals("工程建设")) {
                    TabModelLists.remove(TabModelLists.get(i));
                }
            }
        }
        //政府采购业务组件
        if (!"1".equals(AppConfig.getConfig("ZFCGYeWu"))) {
            for (int i = 0; i < TabModelLists.size(); i++) {
                if (TabModelLists.get(i).title.equals("政府采购")) {
                    TabModelLists.remove(TabModelLists.get(i));
                }
            }
        }
        //土地整治业务组件
        if (!"1".equals(AppConfig.getConfig("TDZZYeWu"))) {
            for (int i = 0; i < TabModelLists.size(); i++) {
                if (TabModelLists.get(i).title.equals("土地整治")) {
                    TabModelLists.remove(TabModelLists.get(i));
                }
            }
        }
        // Copies the filtered list into the static array used by the tab bar and setItem.
        tabModel = new TabModel[TabModelLists.size()];
        TabModelLists.toArray(tabModel);

        tabbarFragment = this;
        index = 0;
        View rootView = inflater.inflate(R.layout.frm_maintabbarlayout, null);
        // Weight 1 with matching width makes every tab item take an equal share of the bar.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout llTabbar = (LinearLayout) rootView.findViewById(R.id.llTabbar);
        for (int i = 0; i < tabModel.length; i++) {
            // One item view per tab must be in llTabbar before TabBar is built over it.
            View itemView = inflater.inflate(R.layout.frm_tabitem, null);
            llTabbar.addView(itemView, llParams);
        }
        tabbar = new TabBar(llTabbar, tabModel);
        tabbar.setBgColor(getResources().getColor(R.color.tab_bg));
        tabbar.setListener(this);
        tabbar.init();

        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index", 0);
        }
        setDefaultIndex(index);

        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", index);
    }

    public void setItem() {
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        // onCreateView makes new fragment instances each time. Looking up by class-name tag reuses
        // the one the manager already holds, for example after a restore, and the new instance is
        // added only when no fragment with that tag exists.
        Fragment fr = tabModel[index].fragment;
        boolean flagAdd = true;
        // Because the tag is the class name, each tab class can be added only once.
        Fragment tempfr = getFragmentManager().findFragmentByTag(fr.getClass().getName());
        if (tempfr == null) {
            tempfr = fr;
            flagAdd = true;
        } else {
            flagAdd = false;
        }
        if (flagAdd) {
            transaction.add(R.id.frgContent, tempfr, tempfr.getClass().getName());
        } else {
            transaction.show(tempfr);
        }
        // Every other tab's fragment is hidden if the manager has it. Tabs never opened have
        // nothing under their tag and are skipped.
        for (int i = 0; i < tabModel.length; i++) {
            if (i != index) {
                Fragment hidefr = tabModel[i].fragment;
                tempfr = getFragmentManager().findFragmentByTag(hidefr.getClass().getName());
                if (tempfr != null) {
                    transaction.hide(tempfr);
                }
            }
        }

        transaction.commit();
    }

    @Override
    public void tabbarItemClickListener(int index) {
        // Writes the static field. The parameter has the same name, so the class name is needed
        // here.
        YC_MainTabbarFragment.index = index;
        setItem();
    }
}
