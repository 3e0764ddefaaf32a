/*
 * Latest messages tab, built on the web fragment. onActivityCreated makes a stand-alone intent
 * with the first-page URL, the title, hrefEnable and the hosting activity's class as target, turns
 * it into the page model, and assigns model before calling super. Unlike the other two web tabs,
 * it does not reload the URL on start.
 */
package com.quaralia.yc.frg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;

public class YC_NewMessageFragment extends EJSFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getNbBar().nbBack.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("PAGE_URL", MOABaseInfo.GetFirstPageUrl());
        intent.putExtra("PAGE_TITLE", "最新消息");
        Class modelClass = null;
        try {
            modelClass = Class.forName(getActivity().getClass().getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        intent.setClass(getActivity(), modelClass);
        intent.putExtra("hrefEnable", true);
        model = WebloaderAction.getEJSModel(intent);
        super.onActivityCreated(savedInstanceState);
    }
}
