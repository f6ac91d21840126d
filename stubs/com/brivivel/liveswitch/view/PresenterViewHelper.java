// Stand-in for the RTC library's presenter naming hook (com.brivivel.liveswitch.view): the app tells
// a presenter tile which name to show for a conference client.
package com.brivivel.liveswitch.view;

import com.brivivel.liveswitch.LiveSwitchUser;

public interface PresenterViewHelper {
   String labelFor(LiveSwitchUser.LiveSwitchPresenter presenter);
}
