package app.chat.input;

import com.belrozo.videobox.common.ZMRingtoneMgr;

/** Ties the ringtone rows to their screen and to the engine's ringtone manager (RingtoneItemClickListener). */
public final class RingtoneSelectListener implements RingtoneSelectFragment.RingtoneAdapter.ItemSelectListener {
   public final RingtoneSelectFragment fragment;
   public final ZMRingtoneMgr ringtoneMgr;

   public RingtoneSelectListener(RingtoneSelectFragment fragment, ZMRingtoneMgr ringtoneMgr) {
      this.fragment = fragment;
      this.ringtoneMgr = ringtoneMgr;
   }
}
