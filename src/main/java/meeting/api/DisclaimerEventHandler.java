/*
 * Turns SDK custom events into disclaimer and reminder prompts, each shown through
 * DisclaimerHelper with the context kept at construction. Archive, recording, recording-reminder
 * and live-stream events always show their prompt. The panelist disclaimer is skipped in silent
 * mode, and the attendee promotion reminder needs both a non-silent state and a view-only meeting.
 */
package meeting.api;

import android.content.Context;

import us.zoom.internal.event.SDKCustomEventHandler;
import us.zoom.internal.helper.DisclaimerHelper;
import us.zoom.sdk.MobileRTCVideoView;

public final class DisclaimerEventHandler extends SDKCustomEventHandler.SimpleSDKCustomEventHandlerListener {

    public final Context appContext;

    public DisclaimerEventHandler(final MobileRTCVideoView view, final Context context) {
      this.appContext = context;
    }

    @Override
    public final void onArchiveDisclaimer() {
      DisclaimerHelper.showArchiveDisclaimer(appContext);
    }

    @Override
    public final void onRecordingReminder() {
      DisclaimerHelper.showRecordingReminder(appContext);
    }

    @Override
    public final void onRecordingDisclaimer() {
      DisclaimerHelper.showRecordingDisclaimer(appContext);
    }

    @Override
    public final void onLiveStreamDisclaimer() {
      DisclaimerHelper.showLiveStreamDisclaimer(appContext);
    }

    @Override
    public final void onJoinWebinarAsPanelistDisclaimer() {
      // In silent mode the panelist disclaimer is suppressed entirely.
      if (ParticipantUtil.isInSilentMode()) {
        return;
      }
      DisclaimerHelper.showPanelistDisclaimer(appContext);
    }

    @Override
    public final void onAttendeePromoteReminder() {
      if (ParticipantUtil.isInSilentMode()) {
        return;
      }
      // Returning here means meetings that are not view-only never see the promotion reminder.
      if (!ParticipantUtil.isViewOnlyMeeting()) {
        return;
      }
      DisclaimerHelper.showAttendeePromoteReminder(appContext);
    }
}
