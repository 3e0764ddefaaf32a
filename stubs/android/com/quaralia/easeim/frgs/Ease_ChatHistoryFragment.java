package com.quaralia.easeim.frgs;

import com.quaralia.mobileim.frgs.IMChatFragment;

/**
 * Stand-in for the merged IM module's chat history page, which this build leaves out: the same
 * "not connected" page as IMChatFragment.
 */
public class Ease_ChatHistoryFragment extends IMChatFragment {
}
