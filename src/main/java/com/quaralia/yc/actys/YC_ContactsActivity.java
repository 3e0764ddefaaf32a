/*
 * Shows the contacts fragment full screen with the navigation bar hidden. The fragment goes into
 * mainContent only on a fresh start, because a restored activity already gets its old copy back.
 */
package com.quaralia.yc.actys;

import android.os.Bundle;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.frgs.FrmContactsFragment;

public class YC_ContactsActivity extends MOABaseActivity {
    FrmContactsFragment frmContactsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_yc__contacts);
        getNbBar().hide();
        frmContactsFragment = new FrmContactsFragment();
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(R.id.mainContent, frmContactsFragment).commit();


    }

}
