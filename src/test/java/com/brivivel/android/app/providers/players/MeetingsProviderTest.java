/*
 * Runs the meetings provider against a real store built from MeetingStateReducer, passed as both
 * constructor arguments, and reads the call's settings back through the provider. A preset made
 * before the call is kept once the call starts, a toggle in the call changes it, and only ending
 * with the callee clears the call.
 */
package com.brivivel.android.app.providers.players;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivivel.android.app.data.reductor.MeetingState;
import com.brivivel.android.app.data.reductor.MeetingStateReducer;
import com.brivivel.android.app.model.attendee.Attendee;
import com.zensarix.reductor.Store;

import org.junit.Test;

/**
 * The one-to-one call's settings — chosen before calling, carried into the call, toggled in
 * it — and the call under way until it is ended with its callee.
 */
public class MeetingsProviderTest {

   @Test
   public void callCarriesPreCallSettingsUntilEnded() {
      Store<MeetingState> store = Store.create(new MeetingStateReducer(), null);
      MeetingsProvider meetings = new MeetingsProvider(store, store);
      Attendee ana = new Attendee("att-ana", "Ana", "Ruiz", null, null, null);

      // Only the camera is preset; the microphone, left alone, reads enabled once the call starts.
      meetings.presetCamera(false);
      meetings.startExhibitorCall("ex-northwind", ana);
      // The call id joins exhibitor and attendee ids: "ex-northwind" and "att-ana" give
      // "call:ex-northwind:att-ana".
      assertTrue(meetings.isOngoingCall("call:ex-northwind:att-ana"));
      assertFalse(meetings.isCameraEnabled());
      assertTrue(meetings.isMicrophoneEnabled());

      meetings.setMicrophone(false);
      assertFalse(meetings.isMicrophoneEnabled());

      // Ben is not the callee, so the call stays as it was.
      meetings.endCallWith(new Attendee("att-ben", "Ben", null, null, null, null), false);
      assertTrue(meetings.isOngoingCall("call:ex-northwind:att-ana"));
      meetings.endCallWith(ana, false);
      // Ending with the callee leaves no callInfo at all.
      assertNull(meetings.getMeetingState().getCallInfo());
   }
}
