// Stand-in for the meeting SDK's internal invite e-mail request (us.zoom.internal facade): checks the
// request; nothing reads it, so it is not kept.
package us.zoom.internal.impl;

import meeting.api.SdkErrorCode;

import us.zoom.sdk.MeetingItem;
import us.zoom.sdk.PreMeetingService;
import us.zoom.sdk.ZoomSDK;

public class ag {
   /** Asks for the invite e-mail content of a meeting. */
   public static SdkErrorCode a(MeetingItem item) {
      PreMeetingService service = ZoomSDK.c().f();
      if (service == null) return SdkErrorCode.SDKERR_UNINITIALIZE;
      if (item == null) return SdkErrorCode.SDKERR_INVALID_PARAMETER;
      return SdkErrorCode.SDKERR_SUCCESS;
   }
}
