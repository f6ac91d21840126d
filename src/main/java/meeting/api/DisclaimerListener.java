/*
 * Conference-event listener whose only active callback is the co-host change, which shows the
 * unmute-request disclaimer with the stored context; every other callback has an empty body.
 */
package meeting.api;

import android.content.Context;

import us.zoom.internal.helper.DisclaimerHelper;
import us.zoom.sdk.MobileRTCVideoView;

public final class DisclaimerListener implements ConfEvents.Listener {

  public final Context appContext;

  public DisclaimerListener(final MobileRTCVideoView view, final Context context) {
    this.appContext = context;
  }

  @Override
  public final void onCoHostChanged() {
    // The callback gets no user id, so the disclaimer appears on any co-host change, not only one
    // affecting the local user.
    DisclaimerHelper.showUnmuteRequestDisclaimer(appContext);
  }

  @Override
  public final void onConfStarted() {}

  @Override
  public final void onBOStatusChanged() { }

  @Override
  public final void onBOStopped() { }

  @Override
  public final void onConfReady() {}

  @Override
  public final void onUserNamesChanged(final long userId, final boolean host, final boolean cohost) {}

  @Override
  public final void onConfFinished() {}

  @Override
  public final void onRecordingChanged(final boolean recording, final long user) {}

  @Override
  public final void onUserAudioMuted(final long userId) {}

  @Override
  public final void onHostChanged(final long newHostId) {}
}
