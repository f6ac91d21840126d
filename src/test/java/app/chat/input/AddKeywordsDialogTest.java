package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** CI-06: notification keywords are edited as one comma list; repeats differing in case count once. */
@RunWith(RobolectricTestRunner.class)
public class AddKeywordsDialogTest {
   @Test
   public void editedListIsAppliedAsAddedAndRemovedKeywords() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      NotificationSettingMgr mgr = PTApp.getInstance().getNotificationSettingMgr();
      mgr.applyKeyword(Arrays.asList("urgent", "lunch"), null);

      Intent intent = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), AddKeywordsDialog.class.getName(), null);
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      AddKeywordsDialog f = (AddKeywordsDialog) activity.getSupportFragmentManager().getFragments().get(0);
      assertEquals("urgent,lunch", f.keywordsInput.getText().toString());

      f.keywordsInput.setText("urgent,Release,release,");
      f.getView().findViewById(R.id.viewRight).performClick();

      assertEquals(Arrays.asList("urgent", "Release"), mgr.getKeywordSetting());
      assertTrue(activity.isFinishing());
   }
}
