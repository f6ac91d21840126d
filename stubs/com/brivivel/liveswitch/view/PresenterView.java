// Stand-in for the RTC library's remote presenter tile (com.brivivel.liveswitch.view): labels the
// presenter shown through the app's helper; shows no video.
package com.brivivel.liveswitch.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brivivel.liveswitch.LiveSwitchUser;

public class PresenterView extends VideoView {
   private PresenterViewHelper helper;

   public PresenterView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setPresenterViewHelper(PresenterViewHelper helper) {
      this.helper = helper;
   }

   public void showPresenter(LiveSwitchUser.LiveSwitchPresenter presenter) {
      setLabel(helper != null ? helper.labelFor(presenter) : presenter.getName());
   }
}
