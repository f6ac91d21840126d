package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** Meeting chat with one participant; an archived chat asks before sending. */
@RunWith(RobolectricTestRunner.class)
public class SessionFragmentsTest {
   @After
   public void tearDown() {
      ConfMgr.getInstance().getConfStatusObj().values.remove("privateChatArchiveEnabled");
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void privateChatFromListAsksWhenArchived() {
      Screens.inMeeting(123L, "Weekly", "Me");
      CmmUser ann = ConfMgr.getInstance().addUser("Ann");
      SimpleActivity list = Screens.open(ConfirmDialogOwner.class, null);
      SessionFragments.show(list, 0, ann.getNodeId());

      SimpleActivity chat = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
      SessionFragments f = (SessionFragments) chat.getSupportFragmentManager().getFragments().get(0);
      assertEquals(ann.getNodeId(), f.userId);
      assertEquals("Ann", f.titleView.getText().toString());
      f.inputEdit.setText("hi Ann");
      f.getView().findViewById(R.id.btnSend).performClick();
      assertEquals(1, f.rows.size());
      assertEquals("", f.inputEdit.getText().toString());

      ConfMgr.getInstance().getConfStatusObj().values.put("privateChatArchiveEnabled", true);
      f.inputEdit.setText("archived?");
      f.getView().findViewById(R.id.btnSend).performClick();
      Dialog dialog = ShadowDialog.getLatestDialog();
      assertEquals(1, ConfMgr.getInstance().chatMessages.size());
      ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(2, ConfMgr.getInstance().chatMessages.size());
      assertEquals(2, f.rows.size());
      assertTrue(f.rows.get(1).endsWith("archived?"));
   }
}
