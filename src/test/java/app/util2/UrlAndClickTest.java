package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import app.chat.input.WebPageDialog;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.util.DialogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UrlAndClickTest {
   /** UT-08: a link opens in the browser; one without a scheme gets https, an upper-case scheme is lowered. */
   @Test
   public void openUrlMendsScheme() {
      Application app = RuntimeEnvironment.getApplication();
      assertTrue(AppUtils.openUrl(app, "example.org/a"));
      Intent first = Shadows.shadowOf(app).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, first.getAction());
      assertEquals("https://example.org/a", first.getDataString());
      assertTrue(AppUtils.openUrl(app, "HTTP://Example.org/B"));
      assertEquals("http://Example.org/B", Shadows.shadowOf(app).getNextStartedActivity().getDataString());
      assertFalse(AppUtils.openUrl(app, ""));
   }

   /** UT-13: a second tap within 500 ms of the last accepted one is a fast click and is not accepted. */
   @Test
   public void fastClickGuard() {
      View view = new View(RuntimeEnvironment.getApplication());
      assertFalse(UiUtils.isFastClick(view));
      ShadowSystemClock.advanceBy(Duration.ofMillis(400));
      assertTrue(UiUtils.isFastClick(view));
      ShadowSystemClock.advanceBy(Duration.ofMillis(200));
      assertFalse(UiUtils.isFastClick(view));
   }

   /** UT-08: a client page (terms, privacy, a message's link) opens in the client's page screen with its title. */
   @Test
   public void webPageOpensInPageScreen() {
      Application app = RuntimeEnvironment.getApplication();
      assertTrue(DialogUtils.showWebPage(app, "https://example.org/terms", "Terms"));
      SimpleActivity host = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
      WebPageDialog page = (WebPageDialog) host.getContentFragment();
      assertEquals("Terms", page.titleView.getText().toString());
      assertEquals("https://example.org/terms", Shadows.shadowOf(page.webView).getLastLoadedUrl());
   }
}
