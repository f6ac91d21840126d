/*
 * Data holder for one participant row, with defaults of priority 2 and visible true.
 */
package app.chat.ui;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;

public final class ParticipantItem {
  public long priority = 2;
  public CmmUser user;
  public ConfAppProtos.CmmAudioStatus audioStatus;
  public String sortKey;
  public boolean visible = true;
  public boolean pinned = false;
  public boolean selected = false;
  public boolean isHost;
  public boolean isCoHost;
  public boolean muted;
  public boolean handRaised;
  public long joinTime;

  public final String getSortKey() {
    // Turns a missing key into an empty string, so callers can compare keys without null checks.
    return this.sortKey == null ? "" : this.sortKey;
  }
}
