package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.belrozo.videobox.SimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CI-44: the file-type search filter returns the picked type. */
@RunWith(RobolectricTestRunner.class)
public class FileTypeFilterFragmentTest {
   @Test
   public void pickedTypeIsReturnedAndTheScreenCloses() {
      Bundle args = new Bundle();
      args.putInt("fileType", 1);
      SimpleActivity activity = Screens.open(FileTypeFilterFragment.class, args);
      FileTypeFilterFragment f = (FileTypeFilterFragment) activity.getSupportFragmentManager().getFragments().get(0);

      f.videoPanel.performClick();

      assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
      assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("selectedFileType", 0));
      assertTrue(activity.isFinishing());
   }
}
