/*
 * Opens the conversation info screen through the compose screen's Info button and checks what it
 * shows and how it reacts. setUp resets the sign-in and the message data, then stores one received
 * message with a 2048-byte notes.pdf attached; its session id is kept in a field for both tests.
 * The first test signs in and walks through Info, muting, the shared files list and the preview.
 * The second changes the account's PBX feature options, expects the info screen's activity to
 * finish, and resets the call API afterwards.
 */
package app.files.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;


import app.camera2.FreshStandIns;
import app.im.util.SipMessageManager;

import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.ISIPCallAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** From a conversation, Info shows the peer and mutes it; its files list opens a file's preview. */
@RunWith(RobolectricTestRunner.class)
public class SmsConversationInfoTest {
   /**
    * Session of the message added in setUp; both tests open this session.
    */
   private String sessionId;

   @Before
   public void setUp() {
      // Clears any sign-in left by an earlier test before the message is added.
      FreshStandIns.reset();
      SipMessageManager.getMessageDataApi().reset();
      IPBXMessageDataAPI.MessageData m = SipMessageManager.getMessageDataApi().addMessage("4155550111", "the notes", false);
      sessionId = m.sessionId;
      m.files.add(IPBXFile.add("f-1", "notes.pdf", 2048, sessionId, m.id).handle);
   }

   @After
   public void tearDown() {
      FreshStandIns.reset();
   }

   @Test
   public void infoShowsThePeerMutesItAndItsFilesOpenThePreview() {
      FreshStandIns.signIn("demo@example.com");
      SmsComposeFragment sms = SmsScreens.openSession(sessionId);
      sms.contentView.findViewById(com.brivivel.zoom.R.id.btnInfo).performClick();
      SmsConversationInfoFragment info = (SmsConversationInfoFragment) SmsScreens.next(sms.getActivity());
      assertEquals(View.VISIBLE, info.onePeerPanel.getVisibility());
      // Non-digits are stripped, so the number matches however the peer text formats it.
      assertTrue(info.peerNameText.getText().toString().replaceAll("\\D", "").endsWith("4155550111"));
      // my side: my name and the first of my account's numbers (pbx.json)
      assertTrue(info.selfNameText.getText().toString().startsWith("demo"));
      assertTrue(info.selfNumberText.getText().toString().replaceAll("\\D", "").endsWith("4155550100"));

      // Tapping the notification check changes muting, and idling lets the change reach the stored
      // session.
      info.receiveNotificationCheck.performClick();
      ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
      IPBXMessageSession session = SipMessageManager.getSessionById(sessionId);
      // Reads the mute status back from the stored session, which now reports 1.
      assertEquals(1, session.getPushNotificationMuteStatusImpl(session.a));

      info.shareFilesOption.performClick();
      SmsContentFilesFragment files = (SmsContentFilesFragment) SmsScreens.next(info.getActivity());
      // One file: the notes.pdf added in setUp.
      assertEquals(1, files.filesView.adapter.files.size());
      assertEquals("notes.pdf", files.filesView.adapter.files.get(0).fileName);

      // row 0 is the month header (its label alone), row 1 the file
      files.filesView.measure(1080, 1920);
      files.filesView.layout(0, 0, 1080, 1920);
      android.view.ViewGroup header = (android.view.ViewGroup) files.filesView.findViewHolderForAdapterPosition(0).itemView;
      int shown = 0;
      for (int i = 0; i < header.getChildCount(); i++) {
         shown += header.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
      }
      assertEquals(1, shown);
      // Position 1 is the file row, just past the header.
      files.filesView.onItemClick(null, 1);
      PbxContentPreviewFragment preview = (PbxContentPreviewFragment) SmsScreens.next(files.getActivity());
      assertEquals("notes.pdf", preview.fileNameText.getText().toString());
      // After the preview opens, the stored file reads as downloaded.
      assertTrue(PbxFileInfo.fromPbxFile(session.f("f-1")).downloaded);
   }

   /** A change of the account's PBX features that sets bit 46 (the SMS screens close for it) closes the conversation info. */
   @Test
   public void infoClosesWhenThePhoneServiceChangesSms() {
      SmsComposeFragment sms = SmsScreens.openSession(sessionId);
      sms.contentView.findViewById(com.brivivel.zoom.R.id.btnInfo).performClick();
      SmsConversationInfoFragment info = (SmsConversationInfoFragment) SmsScreens.next(sms.getActivity());
      try {
         // 70368744177664 is 1L << 46, a value with only bit 46 set.
         ISIPCallAPI.getInstance().setPBXFeatureOptions(70368744177664L);
         // The check follows the call directly with no looper idle, so the activity is expected to
         // be finishing at once.
         assertTrue(info.requireActivity().isFinishing());
      } finally {
         // Resetting in finally keeps the changed options out of later tests.
         ISIPCallAPI.getInstance().reset();
      }
   }
}
