package com.quaralia.mobileim.frgs;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the IM module's chat page, which this build leaves out (MOABaseInfo.isWxxEnable()
 * is 0): it only says that the IM service is not connected.
 */
public class IMChatFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView textView = new TextView(getActivity());
		textView.setGravity(Gravity.CENTER);
		textView.setText("即时通讯服务未连接");
		return textView;
	}
}
