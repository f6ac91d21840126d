/*
 * Checks three helpers: how AppUtils.openUrl handles schemes, the fast-click guard on the meeting
 * thumbnail while a spoken-feedback service is on, and DialogUtils.showWebPage opening a page
 * screen. The thumbnail test joins a meeting with Ann, builds ConfMainActivity, runs Ann's
 * thumbnail, turns on a spoken-feedback service, and starts then pauses cloud recording. Each tap
 * that is taken then shows up as the recording resuming, and the finally block leaves the meeting.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.accessibility.AccessibilityManager;

import app.chat.input.WebPageDialog;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.view.video.ThumbnailRenderView;
import com.brivivel.zoom.R;
import com.belrozo.videobox.util.DialogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAccessibilityManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

import app.meeting.MeetingFixture;
import meeting.api.ConfMainActivity;

@RunWith(RobolectricTestRunner.class)
public class UrlAndClickTest {
   /** A link opens in the browser; one without a scheme gets https, an upper-case scheme is lowered. */
   @Test
   public void openUrlMendsScheme() {
      Application app = RuntimeEnvironment.getApplication();
      // Without a scheme, https is put in front.
      assertTrue(AppUtils.openUrl(app, "example.org/a"));
      Intent first = Shadows.shadowOf(app).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, first.getAction());
      assertEquals("https://example.org/a", first.getDataString());
      // Only the scheme is lower-cased; the host and path keep their case.
      assertTrue(AppUtils.openUrl(app, "HTTP://Example.org/B"));
      assertEquals("http://Example.org/B", Shadows.shadowOf(app).getNextStartedActivity().getDataString());
      // An empty url opens nothing and returns false.
      assertFalse(AppUtils.openUrl(app, ""));
   }

   /**
    * With a spoken-feedback service on, a tap on the meeting's thumbnail over the gallery
    * resumes the paused recording; a tap within 500 ms of the last one taken is a fast click and
    * does nothing.
    */
   @Test
   public void thumbnailTapsWithinTheFastClickWindowCountOnce() {
      ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", true);
      try {
         long ann = ConfMgr.getInstance().addUser("Ann").getNodeId();
         ConfMainActivity screen = Robolectric.buildActivity(ConfMainActivity.class).setup().get();
         MeetingFixture.runThumbnail(ann);
         ThumbnailRenderView thumbnail = screen.findViewById(R.id.thumbnailRenderView);
         AccessibilityServiceInfo reader = new AccessibilityServiceInfo();
         // An enabled manager with a service whose feedback is spoken is what makes the thumbnail
         // act on a tap.
         reader.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN;
         ShadowAccessibilityManager accessibility = Shadows.shadowOf((AccessibilityManager) screen.getSystemService(Context.ACCESSIBILITY_SERVICE));
         accessibility.setEnabled(true);
         accessibility.setEnabledAccessibilityServiceList(Collections.singletonList(reader));
         RecordMgr recording = ConfMgr.getInstance().getRecordMgr();
         recording.startCMR();
         // Pausing the recording lets each accepted tap be seen as a resume.
         recording.pauseCMR();

         thumbnail.performClick();
         assertFalse(recording.isCMRPaused());
         // Paused again, so the next accepted tap can be seen.
         recording.pauseCMR();
         ShadowSystemClock.advanceBy(Duration.ofMillis(400));
         // 400 ms after the last tap taken is inside the 500 ms window, so the recording stays
         // paused.
         thumbnail.performClick();
         assertTrue(recording.isCMRPaused());
         ShadowSystemClock.advanceBy(Duration.ofMillis(200));
         // Now 600 ms after the tap taken at the start; the ignored tap at 400 ms does not restart
         // the window, so this tap is taken.
         thumbnail.performClick();
         assertFalse(recording.isCMRPaused());
      } finally {
         ConfMgr.getInstance().leaveConference();
      }
   }

   /** A client page (terms, privacy, a message's link) opens in the client's page screen with its title. */
   @Test
   public void webPageOpensInPageScreen() {
      Application app = RuntimeEnvironment.getApplication();
      assertTrue(DialogUtils.showWebPage(app, "https://example.org/terms", "Terms"));
      // The page screen is built from the intent that showWebPage started on the application.
      SimpleActivity host = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
      WebPageDialog page = (WebPageDialog) host.getContentFragment();
      assertEquals("Terms", page.titleView.getText().toString());
      // The web view must have loaded the url itself, not only shown the title.
      assertEquals("https://example.org/terms", Shadows.shadowOf(page.webView).getLastLoadedUrl());
   }
}
