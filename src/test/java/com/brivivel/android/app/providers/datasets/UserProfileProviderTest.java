/*
 * Checks UserProfileProvider against the server, using the RpcApi from the app component. A
 * navigation drawer activity is set up first to supply the stage. Each Single or Completable is
 * blocked on, and AllProductsTest.await polls wherever the reloaded profile or the server's stored
 * settings update later. Turning push off must reach the server as a "disable_push" setting equal
 * to "true", while sounds stay on.
 */
package com.brivivel.android.app.providers.datasets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The user's profile loads from the server; a setting turned off is kept and sent to the
 * server; a social account connects, shows in the reloaded profile and disconnects, and a second
 * disconnect is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileProviderTest {

   @Test
   public void settingsAndSocialAccountsFollowTheServer() throws Exception {
      BaseNavigationDrawerActivity host = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      UserProfileProvider profiles = host.getAppStageComponent().getUserProfileProvider();
      RpcApi server = AppComponent.get(host).getRpcApi();

      Profile me = profiles.justProfile().blockingGet();
      assertEquals("Sam", me.getFirstName());
      assertTrue(profiles.isPushNotificationsEnabled());
      profiles.enablePushNotifications(false).blockingGet();
      assertFalse(profiles.isPushNotificationsEnabled());
      assertTrue(profiles.isSoundsEnabled());
      AllProductsTest.await(() -> "true".equals(server.fetchProfile().blockingGet().settings().get("disable_push")));

      // Connecting Twitter returns the profile holding the first name, and the reloaded profile
      // must then show Twitter connected and LinkedIn not connected.
      assertEquals("Sam", profiles.connectTwitter("token-1", "verifier-1").blockingGet().getName());
      AllProductsTest.await(() -> profiles.profile().isConnectedTo(SocialNetwork.twitter));
      assertFalse(profiles.profile().isConnectedTo(SocialNetwork.linkedin));
      profiles.disconnect(SocialNetwork.twitter).blockingAwait();
      AllProductsTest.await(() -> !profiles.profile().isConnectedTo(SocialNetwork.twitter));
      // test() subscribes without throwing, so the second disconnect's IllegalStateException can
      // be asserted as the stream's error.
      profiles.disconnect(SocialNetwork.twitter).test().assertError(IllegalStateException.class);
   }
}
