package app.sip.emergency;

import com.belrozo.videobox.view.sip.PhonePBXListCoverView;
import com.belrozo.videobox.view.sip.ZMSeekBar;

/**
 * Declares no callback methods of its own; keeps only the cover view.
 */
public final class CoverSeekBarListener implements ZMSeekBar.OnSeekBarChangeListener {
  public final PhonePBXListCoverView coverView;

  public CoverSeekBarListener(PhonePBXListCoverView coverView) {
    this.coverView = coverView;
  }
}
