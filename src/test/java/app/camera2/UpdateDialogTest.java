/*
 * Robolectric test of the update flow. UpdateStateManager is told a new version is ready and its
 * download is started. A HostActivity then shows the ConfirmDialogFragment with a progress bar.
 * Progress reports move the bar in percent, and the dialog's negative button cancels the download.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.VersionUpdate.UpdateStateManager;
import app.chat.input.ConfirmDialogFragment;

/** The update download shows its progress; cancelling offers the new version again. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

   @Test
   public void downloadProgressShowsAndCancelGoesBackToTheOffer() {
      // The manager is a shared instance obtained with a null argument. It is put into the
      // downloading state before the activity starts, so the dialog appears on launch.
      UpdateStateManager manager = UpdateStateManager.getInstance(null);
      manager.onNewVersionReady("6.0", "Faster chat");
      manager.startDownload();

      HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
      ShadowLooper.idleMainLooper();
      ConfirmDialogFragment dialog = (ConfirmDialogFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(ConfirmDialogFragment.class.getName());

      // 30 of 120 gives 30 × 100 / 120 = 25 on the bar.
      manager.onProgress(30L, 120L);
      ShadowLooper.idleMainLooper();
      assertEquals(25, dialog.progressBar.getProgress());

      Dialog shown = ShadowDialog.getLatestDialog();
      ((AlertDialog) shown).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(UpdateStateManager.STATE_READY, manager.state);
   }
}
