/*
 * Builds the stage component directly from the application for the ids "brivivel-demo" and
 * "expo-2026", with no activity involved, and reads its attendee provider. attendee() is null
 * until nonNullAttendeeSingle() is subscribed; that call blocks for up to five seconds. Afterwards
 * attendee() returns the same object, and the attendee store reports no reload in progress.
 */
package com.brivivel.android.app.providers.datasets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.model.attendee.Attendee;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The current attendee is loaded from the events server on first demand and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAttendeeProviderTest {

   @Test
   public void currentAttendeeLoadsOnDemand() {
      AppStageComponent stage = AppComponent.get(RuntimeEnvironment.getApplication())
            .appStageComponent("brivivel-demo", "expo-2026");
      UserAttendeeProvider provider = stage.getUserAttendeeProvider();
      assertNull(provider.attendee());

      Attendee me = provider.nonNullAttendeeSingle().timeout(5, TimeUnit.SECONDS).blockingGet();
      assertEquals("att-you", me.id());
      assertEquals("Sam Taylor", me.getSafeName());
      assertEquals(me, provider.attendee());
      assertFalse(stage.getUserAttendeeStore().getState().reloading());
   }
}
