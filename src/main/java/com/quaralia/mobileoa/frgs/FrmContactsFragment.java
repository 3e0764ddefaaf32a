/*
 * Contacts tab. It fills the list from the Contacts array of GetContacts, with DisplayName and
 * Mobile on each row, and hides the nav back button.
 */
package com.quaralia.mobileoa.frgs;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.action.ApiHelper;
import com.quaralia.mobileoa.actys.MOABaseFragment;

/**
 * 通讯录：姓名和手机号
 */
public class FrmContactsFragment extends MOABaseFragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// This runs after onCreateView, so the root view already exists for setLayout and
		// findViewById.
		super.onActivityCreated(savedInstanceState);
		setLayout(R.layout.moa_list);
		getNbBar().setNBTitle("通讯录");
		getNbBar().nbBack.setVisibility(View.GONE);
		ApiHelper.loadList((ListView) findViewById(R.id.lvList), "GetContacts", "Contacts", "DisplayName", "Mobile");
	}
}
