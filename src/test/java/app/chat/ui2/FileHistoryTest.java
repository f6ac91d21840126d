/*
 * The four tests share one messenger signed in with Ann, and the file content manager; both are
 * set up fresh before each test. Two tests build grid adapters from files added through addFile
 * and read back their rows. The third opens a file fragment for a file message whose stored file
 * asks before download, and then confirms the question. The fourth checks that the download check
 * refuses, and shows its question, for a file with long text after its last dot.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A chat's files history grid (a header a month, files without an owner left out); a file that asks before download. */
@RunWith(RobolectricTestRunner.class)
public class FileHistoryTest {
   private ZoomMessenger messenger;
   private MMFileContentMgr mgr;

   @Before
   public void setUp() {
      messenger = ChatUiFixture.signIn("Ann");
      mgr = PTApp.getInstance().getZoomFileContentMgr();
   }

   /**
    * Adds a file with the given time and owner name to the content manager and returns it, so
    * callers can set its url or download flag.
    */
   private ZoomFile addFile(String id, String name, long time, String owner) {
      ZoomFile f = new ZoomFile(id, name, 10, time);
      f.setOwnerName(owner);
      mgr.addFile(f, null, 0);
      return f;
   }

   @Test
   public void filesGroupedByMonth() {
      // w1 and w2 fall in one month and w3 and w4 in a later one; w4 has no owner.
      addFile("w1", "a.png", 1705320000000L, "Ann");
      addFile("w2", "b.png", 1705752000000L, "Ann");
      addFile("w3", "c.png", 1710504000000L, "Ann");
      addFile("w4", "d.png", 1710504000000L, null);
      FileHistoryAdapter adapter = new FileHistoryAdapter(RuntimeEnvironment.getApplication(), 1);
      adapter.sessionJid = "ann@chat";
      for (String id : new String[] {"w1", "w2", "w3", "w4"}) {
         adapter.addOrUpdateFile(id, true);
      }
      // The rows are built only here, after all four files have been added.
      adapter.rebuildItems();

      // Two month headers and three files make 5 rows; w4, without an owner, gets no row.
      assertEquals(5, adapter.getItemCount());
      int[] types = new int[5];
      for (int i = 0; i < 5; i++) {
         types[i] = adapter.getItemViewType(i);
      }
      // Type 0 is a header and 1 a file. The earlier month comes first, so the later month's
      // header sits at 3 and w3 is last at 4.
      assertEquals("[0, 1, 1, 0, 1]", java.util.Arrays.toString(types));
      assertEquals("w3", adapter.getItemAt(4).owner.getWebId());
   }

   @Test
   public void filesSearchGridNewestFirst() {
      addFile("w1", "plan a.png", 1705320000000L, "Ann").setFileUrl("files/w1");
      addFile("w2", "my plan.png", 1710504000000L, "Ann").setFileUrl("files/w2");
      // w3 gets no url, which keeps it out of the search grid.
      addFile("w3", "plan c.png", 1710504000000L, "Ann");
      ChatMessageAdapter adapter = new ChatMessageAdapter(RuntimeEnvironment.getApplication(), 1);
      adapter.filter = "plan";
      adapter.reloadOnFilter = true;
      for (String id : new String[] {"w1", "w2", "w3"}) {
         adapter.upsertFile(id);
      }
      adapter.rebuildRows();

      // a header a month, newest first, then the footer; the file without a link is left out
      assertEquals(5, adapter.getItemCount());
      // w2 is in the later month, so it comes first, right after the first header.
      assertEquals("w2", adapter.getRow(1).item.getWebFileId());
      // The match of plan in "my plan.png" starts at offset 3, after the three characters "my ".
      assertEquals(3, adapter.getRow(1).item.getMatchInfoList().get(0)[0]);
      // The earlier month's header at 2 is followed by w1 at 3 and the footer at 4.
      assertEquals(0, adapter.getItemViewType(2));
      assertEquals("w1", adapter.getRow(3).item.getWebFileId());
   }

   @Test
   public void askingFileDownloadsOnceConfirmed() {
      ZoomMessage m = messenger.receiveFileMessage("ann@chat", "ann@chat", 10, new String[] {"plan.pdf", "", "0"});
      ZoomFile stored = new ZoomFile("w9", "plan.pdf", 10, 1000);
      // Download flag 1 makes the file ask before downloading; it is stored under the received
      // message's id.
      stored.setDownloadFlag(1);
      mgr.addFile(stored, m.getMessageID(), 0);
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      FileTransferHelper f = new FileTransferHelper();
      Bundle args = new Bundle();
      args.putString("sessionId", "ann@chat");
      args.putString("messageId", m.getMessageID());
      f.setArguments(args);
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();

      f.downloadButton.performClick();
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      // The first click only opens the question, so no download is recorded yet.
      assertTrue(messenger.getSessionById("ann@chat").fileDownloads.isEmpty());
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      // Confirming records one download entry: the message id followed by /0.
      assertEquals(m.getMessageID() + "/0", messenger.getSessionById("ann@chat").fileDownloads.get(0));
   }

   /** A file that asks before download, named with a long text after its last dot: the question opens. */
   @Test
   public void askingDialogOpensForALongFileName() {
      addFile("w8", "Meeting notes v1.final version of the agenda", 1000, "Ann").setDownloadFlag(1);
      us.zoom.androidlib.app.ZMActivity activity = Robolectric.buildActivity(us.zoom.androidlib.app.ZMActivity.class).setup().get();
      // The check returns false and opens the question instead of letting the download go ahead.
      assertFalse(app.im.util.ChatUtils.checkFileDownloadable(activity, "w8"));
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
   }
}
