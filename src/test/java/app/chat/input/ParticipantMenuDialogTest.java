package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.chat.ui.MessageTipFragment;
import app.meeting.MeetingFixture;

import java.util.concurrent.TimeUnit;
import app.tools.Views;

/**
 * The participant menu: on the meeting's participant list (PListActivity) a row opens ParticipantMenuDialog;
 * its Chat opens the meeting chat with that participant, and a message goes to that participant only.
 */
@RunWith(RobolectricTestRunner.class)
public class ParticipantMenuDialogTest {
   @After
   public void leave() {
      ConfMgr.getInstance().getConfStatusObj().values.remove("privateChatArchiveEnabled");
      ConfMgr.getInstance().leaveConference();
   }

   private PListActivity plist;
   private CmmUser ann;

   /** Starts a meeting as host (with camera control and silent mode) with Ann in it and opens the participant list. */
   private void openList() {
      Application app = RuntimeEnvironment.getApplication();
      ConfActivity screen = MeetingFixture.openMeeting().get();
      ConfMgr.getInstance().getConfContext().values.put("meetingSupportCameraControl", true);
      ConfMgr.getInstance().getConfContext().values.put("meetingSupportSilentMode", true);
      ann = ConfMgr.getInstance().addUser("Ann");
      ann.values.put("supportSwitchCam", true);
      ann.values.put("clientCapability", 8);
      ann.getVideoStatusObj().values.put("isSending", true);
      ann.getVideoStatusObj().values.put("isSource", true);
      screen.findViewById(R.id.btnPList).performClick();
      plist = Robolectric.buildActivity(PListActivity.class,
            Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
   }

   /** Taps the participant list's row of that name and returns the menu it opened. */
   private ParticipantMenuDialog tapRow(String name) {
      ConfirmDialogOwner owner = (ConfirmDialogOwner) plist.getSupportFragmentManager()
            .findFragmentByTag(ChatDialog.class.getName());
      ((ListView) owner.getView()).performItemClick(null, owner.names.indexOf(name), 0);
      ShadowLooper.idleMainLooper();
      return (ParticipantMenuDialog) plist.getSupportFragmentManager()
            .findFragmentByTag(ParticipantMenuDialog.class.getName());
   }

   /** Opens the participant list and picks the row action of Ann's menu. */
   private void pickOnAnnsMenu(int action) {
      openList();
      pickOnMenu("Ann", action);
   }

   /** Picks the row action of that participant's menu on the open participant list. */
   private void pickOnMenu(String name, int action) {
      ParticipantMenuDialog menu = tapRow(name);
      int row = -1;
      for (int i = 0; i < menu.adapter.items.size(); i++) {
         if (menu.adapter.items.get(i).type == action) {
            row = i;
         }
      }
      assertTrue(row >= 0);
      Dialog dialog = menu.getDialog();
      Views.findList(dialog.getWindow().getDecorView()).performItemClick(null, row, 0);
      ShadowLooper.idleMainLooper();
   }

   /**
    * My own row opens my menu: raise hand and, as host, rename; no chat or camera control, and no unshare of
    * pronouns (with no pronouns set the engine answers an empty text).
    */
   @Test
   public void ownRowOpensMyMenu() {
      openList();
      String me = ConfMgr.getInstance().getMyself().getScreenName();
      java.util.List<Integer> types = new java.util.ArrayList<>();
      for (ParticipantMenuDialog.MenuItem2 item : tapRow(me).adapter.items) {
         types.add(item.type);
      }
      assertEquals(java.util.Arrays.asList(0, 15), types);
   }

   @Test
   public void rowMenuChatSendsPrivately() {
      pickOnAnnsMenu(8);

      SimpleActivity chatScreen = Robolectric.buildActivity(SimpleActivity.class,
            Shadows.shadowOf(plist).getNextStartedActivity()).setup().get();
      ChatInputDialog chat = (ChatInputDialog) chatScreen.getSupportFragmentManager().getFragments().get(0);
      assertEquals(ann.getNodeId(), chat.chatTarget.nodeID);
      chat.inputEdit.setText("just for Ann");
      chat.getView().findViewById(R.id.btnSend).performClick();
      assertEquals(ann.getNodeId(), ConfMgr.getInstance().chatMessages.get(0).getReceiverID());
      assertEquals(1, chat.chatListView.getCount());

      // where private chats are archived, a message goes only once the user confirms (ChatSendConfirmListener)
      ConfMgr.getInstance().getConfStatusObj().values.put("privateChatArchiveEnabled", true);
      chat.inputEdit.setText("archived?");
      chat.getView().findViewById(R.id.btnSend).performClick();
      assertEquals(1, ConfMgr.getInstance().chatMessages.size());
      ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(2, ConfMgr.getInstance().chatMessages.size());
   }

   /** The host renames a participant from the row menu (ChangeScreenNameDialog). */
   @Test
   public void rowMenuRenameChangesTheParticipantsName() {
      pickOnAnnsMenu(15);
      ChangeScreenNameDialog rename = (ChangeScreenNameDialog) plist.getSupportFragmentManager()
            .findFragmentByTag(ChangeScreenNameDialog.class.getName());
      assertEquals("Ann", rename.screenNameEdit.getText().toString());
      rename.screenNameEdit.setText("Ann Lee");
      rename.okButton.performClick();
      assertEquals("Ann Lee", ann.getScreenName());
      // the list shows the new name at once
      ShadowLooper.idleMainLooper();
      assertTrue(((ConfirmDialogOwner) plist.getSupportFragmentManager().findFragmentByTag(ChatDialog.class.getName())).names.contains("Ann Lee"));
   }

   /**
    * In "Design review" (call-in numbers; Tom Ito in with video, no audio) a caller dials in: the caller's
    * "Merge video" lists Tom as ChooseListAdapter's row, and the pick makes the phone Tom's audio.
    */
   @Test
   public void rowMenuMergeVideoBindsThePickedParticipant() {
      ConfActivity screen = MeetingFixture.openMeeting(new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting(2345678901L, null));
      CmmUser caller = ConfMgr.getInstance().someoneCallsIn("+1 212 555 0142");
      screen.findViewById(R.id.btnPList).performClick();
      plist = Robolectric.buildActivity(PListActivity.class, Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
      pickOnMenu("+1 212 555 0142", 5);
      ListView rows = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
      assertEquals("Tom Ito", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtScreenName)).getText().toString());
      rows.performItemClick(null, 0, 0);
      assertTrue(ConfMgr.getInstance().getUserList().getNoAudioClientUsers().isEmpty());
      assertEquals(null, ConfMgr.getInstance().getUserById(caller.getNodeId()));
   }

   /** The host hands the host role to Ann from her row menu (ChangeHostDialog asks first). */
   @Test
   public void rowMenuMakeHostHandsTheRoleOver() {
      pickOnAnnsMenu(11);
      ChangeHostDialog ask = (ChangeHostDialog) plist.getSupportFragmentManager()
            .findFragmentByTag(ChangeHostDialog.class.getName());
      ((us.zoom.androidlib.widget.ZMAlertDialog) ask.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(ann.isHost());
      assertFalse(ConfMgr.getInstance().getMyself().isHost());
   }

   /** "Enter silent mode" (put in waiting room) silences Ann; she stays in the meeting (removing is another command). */
   @Test
   public void rowMenuPutInWaitingRoomKeepsTheParticipant() {
      pickOnAnnsMenu(23);
      assertTrue(ConfMgr.getInstance().getUserById(ann.getNodeId()).inSilentMode());
   }

   /** "Request camera control" shows the generic tip with the request, which closes by itself. */
   @Test
   public void cameraControlRequestShowsTimedTip() {
      pickOnAnnsMenu(21);
      MessageTipFragment tip = (MessageTipFragment) plist.getSupportFragmentManager().findFragmentByTag("fecc_requesting");
      assertEquals(plist.getString(R.string.zm_fecc_msg_requesting_245134, "Ann"),
            ((TextView) tip.getTipView().findViewById(R.id.txtMessage)).getText().toString());
      assertEquals("Asking Ann for control of their camera…", ((TextView) tip.getTipView().findViewById(R.id.txtMessage)).getText().toString());
      assertTrue(MessageTipFragment.isShowing(plist.getSupportFragmentManager(), "fecc_requesting"));
      ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
      assertFalse(MessageTipFragment.isShowing(plist.getSupportFragmentManager(), "fecc_requesting"));
   }
}
