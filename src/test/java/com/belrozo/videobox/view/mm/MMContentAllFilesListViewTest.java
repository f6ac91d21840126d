/*
 * Robolectric test that signs in and adds two files to the file content manager. It then builds
 * the all-files list view and deletes one file through the view's action dialog followed by a
 * confirmation alert, reading namesAdapter and fileIds along the way.
 */
package com.belrozo.videobox.view.mm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.chat.ui2.ChatUiFixture;
import app.tools.Views;

/** All files: a long press offers Delete, which asks first and then removes the file. */
@RunWith(RobolectricTestRunner.class)
public class MMContentAllFilesListViewTest {
   @Test
   public void deleteAsksThenRemovesTheFile() {
      ZoomMessenger messenger = ChatUiFixture.signIn();
      // The last constructor values are 1000 for this file and 2000 for the next, and new.pdf, the
      // one with 2000, is expected at row 0 of namesAdapter.
      PTApp.getInstance().getZoomFileContentMgr().addFile(new ZoomFile("w1", "old.pdf", 10, 1000), null, 0);
      PTApp.getInstance().getZoomFileContentMgr().addFile(new ZoomFile("w2", "new.pdf", 10, 2000), null, 0);
      Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
      MMContentAllFilesListView view = new MMContentAllFilesListView(activity);
      assertEquals("new.pdf", view.namesAdapter.getItem(0));

      Dialog actions = view.showActions("w1");
      // Views.findList finds the list inside the action dialog's decor view. Clicking item 0 opens
      // the confirmation rather than deleting.
      ListView list = Views.findList(actions.getWindow().getDecorView());
      list.performItemClick(null, 0, 0);
      ShadowLooper.idleMainLooper();
      AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
      // Both ids are still present while the confirmation is open. Only the positive button
      // removes w1, which leaves w2 as the single id.
      assertEquals(2, view.fileIds.size());
      confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(1, view.fileIds.size());
      assertEquals("w2", view.fileIds.get(0));
   }
}
