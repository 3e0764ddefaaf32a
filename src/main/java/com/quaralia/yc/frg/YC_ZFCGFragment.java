/*
 * Government procurement tab, built on the web fragment. onActivityCreated makes a stand-alone
 * intent with the procurement URL, the title, hrefEnable and the hosting activity's class, turns
 * it into the page model, and assigns model before calling super. onStart then loads the
 * procurement URL each time the fragment starts.
 */
package com.quaralia.yc.frg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;

public class YC_ZFCGFragment extends EJSFragment {
    EJSFragment fragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getNbBar().nbBack.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("PAGE_URL", MOABaseInfo.GetZFCGUrl());
        intent.putExtra("PAGE_TITLE", "政府采购");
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

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including each return from another screen, so the page goes back to
        // the procurement URL.
        wv.loadUrl(MOABaseInfo.GetZFCGUrl());
    }
}
