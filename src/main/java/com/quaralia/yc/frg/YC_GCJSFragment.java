/*
 * Engineering construction tab, built on the web fragment. onActivityCreated makes a stand-alone
 * intent with the page URL, the title, hrefEnable and the hosting activity as target, turns it
 * into the page model, and assigns model before calling super. The page URL is loaded again on
 * every start and resume.
 */
package com.quaralia.yc.frg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;

public class YC_GCJSFragment extends EJSFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getNbBar().nbBack.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("PAGE_URL", MOABaseInfo.GetGCJSUrl());
        intent.putExtra("PAGE_TITLE", "工程建设");
        Class modelClass = null;
        try {
            // Looking up the activity's own class name gives back the activity's class, which
            // becomes the intent's target.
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
    public void onResume() {
        super.onResume();
        // This runs after onStart, which loads the same URL, so coming to the foreground loads the
        // page in both callbacks.
        wv.loadUrl(MOABaseInfo.GetGCJSUrl());
    }

    @Override
    public void onStart() {
        super.onStart();
wv.loadUrl(MOABaseInfo.GetGCJSUrl());
    }
}
