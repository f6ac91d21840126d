/*
 * Reports whether calling out is available in the current meeting. It reads the meeting item from
 * ConfMgr's conference context and returns false when the context or item is null.
 */
package app.camera2;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.concurrent.Callable;

public final class CallOutSupportedCallable implements Callable {
   public CallOutSupportedCallable(ConfServiceHost.ServiceStub host) {
   }

   @Override
   public Object call() {
      boolean defaultResult = false;
      CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
      boolean result = defaultResult;
      MeetingInfoProtos.MeetingInfoProto meetingItem;
      if (confContext != null) {
         meetingItem = confContext.getMeetingItem();
         result = defaultResult;
         if (meetingItem != null) {
            // Any non-zero support type counts as supported. For example, type 2 with telephony on
            // gives true; type 2 with telephony off, or type 0, gives false.
            if (meetingItem.getSupportCallOutType() != 0) {
               result = true;
            } else {
               result = false;
            }

            if (!result) {
               result = defaultResult;
            } else {
               result = defaultResult;
               // Call-out support alone is not enough: it is true only when telephony is not also
               // turned off.
               if (!meetingItem.getTelephonyOff()) {
                  result = true;
               }
            }
         }
      }

      return result;
   }
}
