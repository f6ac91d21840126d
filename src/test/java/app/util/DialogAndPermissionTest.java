package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

/** UT-10 and UT-09: the OK alert built through AlertDialogBuilder; fragment permission codes. */
@RunWith(RobolectricTestRunner.class)
public class DialogAndPermissionTest {

   @Test
   public void okAlertShowsTextAndCloses() {
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      ZMAlertDialog dialog = (ZMAlertDialog) AndroidUtils.showAlertDialog(activity, "Title", "Body");
      assertTrue(dialog.isShowing());
      assertEquals("Body", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
      assertEquals(activity.getString(com.brivivel.zoom.R.string.zm_btn_ok),
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      assertFalse(dialog.isShowing());
   }

   public static class AskingFragment extends Fragment {
      int code = -1;

      @Override
      public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
         code = requestCode;
      }
   }

   @Test
   public void fragmentIndexTravelsInTheRequestCode() {
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      AskingFragment first = new AskingFragment();
      AskingFragment second = new AskingFragment();
      activity.getSupportFragmentManager().beginTransaction().add(first, "a").add(second, "b").commitNow();

      AndroidUtils.requestFragmentPermissions(second, new String[] {"android.permission.CAMERA"}, 5);
      ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
      assertEquals((2 << 16) + 5, request.requestCode);

      activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
      assertEquals(5, second.code);
      assertEquals(-1, first.code);
   }
}
