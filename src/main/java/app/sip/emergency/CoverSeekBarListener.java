package app.sip.emergency;

import com.belrozo.videobox.view.sip.PhonePBXListCoverView;
import com.belrozo.videobox.view.sip.ZMSeekBar;

/**
 * Moves the cover's player to where the user lets go of the bar.
 */
public final class CoverSeekBarListener implements ZMSeekBar.OnSeekBarChangeListener {
  public final PhonePBXListCoverView coverView;

  public CoverSeekBarListener(PhonePBXListCoverView coverView) {
    this.coverView = coverView;
  }

  @Override
  public void onStopTrackingTouch(ZMSeekBar seekBar) {
    coverView.seekTo(seekBar.getProgress());
  }
}
