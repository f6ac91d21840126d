/*
 * Registers a DisclaimerEventHandler with the SDK event singleton, raises three named events and
 * calls a listener's co-host change. It then compares only the entries these steps added to
 * DisclaimerHelper's shown list against the expected three.
 */
package meeting.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import us.zoom.internal.event.SDKCustomEventHandler;
import us.zoom.internal.helper.DisclaimerHelper;

/** The SDK's disclaimer events show their disclaimers. */
@RunWith(RobolectricTestRunner.class)
public class DisclaimerEventHandlerTest {

   @Test
   public void sdkEventsShowTheirDisclaimers() {
      Context context = RuntimeEnvironment.getApplication();
      DisclaimerEventHandler handler = new DisclaimerEventHandler(null, context);
      SDKCustomEventHandler.getInstance().addListener(handler);
      // The shown list is shared with other tests, so its size before is kept and only the tail
      // after it is compared.
      int before = DisclaimerHelper.getShown().size();

      SDKCustomEventHandler.getInstance().raise("onArchiveDisclaimer");
      SDKCustomEventHandler.getInstance().raise("onRecordingDisclaimer");
      // the promote reminder is only for a view-only webinar, and there is no meeting
      SDKCustomEventHandler.getInstance().raise("onAttendeePromoteReminder");
      // The third expected entry, unmuteRequest, follows this call, since the promote event adds
      // nothing.
      new DisclaimerListener(null, context).onCoHostChanged();

      List<String> shown = DisclaimerHelper.getShown();
      assertEquals(Arrays.asList("archive", "recording", "unmuteRequest"), shown.subList(before, shown.size()));
      // Removed at the end, so later raises in other tests do not reach this handler.
      SDKCustomEventHandler.getInstance().removeListener(handler);
   }
}
