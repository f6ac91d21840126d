/*
 * Drives the schedule screen's template picker in Robolectric. It starts the app context,
 * registers and signs in an account so the picker has templates, and launches
 * SelectTemplateActivity with Town hall preselected. It then checks that a tap moves the selection
 * and that Back returns the tapped template as the activity result. Account state is global to the
 * process, so AccountServer is reset before sign-up and again at the end.
 */
package app.meeting.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.camera2.AppContext2;
import app.camera2.SelectTemplateActivity;
import app.conf.intent.MeetingSettingsHelper2;
import app.meeting.MeetingFixture;

/** The schedule screen's template list: the user's templates, a tap selects one, Back returns it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateListAdapterTest {

   @Test
   public void pickTemplateReturnsTheTappedOne() {
      Application app = RuntimeEnvironment.getApplication();
      // start() is called on the object initialize returns, so the context is running before any
      // account call or activity build.
      AppContext2.initialize(app, false, 0).start();
      // the account's templates are those of the meeting service's data (Town hall, Class)
      AccountServer.reset();
      // Sign-up and sign-in use the same credentials, and the signed-in user's id is what
      // getCurrentUserId supplies for the intent below.
      AccountServer.getInstance().signUp("demo@example.com", "demo12345");
      AccountServer.getInstance().signIn("demo@example.com", "demo12345");
      // One extra names the user whose templates are listed; the other names the template shown as
      // selected, which lands at position 1 behind the "none" row.
      Intent intent = new Intent(app, SelectTemplateActivity.class).putExtra("ARG_USER_ID", MeetingSettingsHelper2.getCurrentUserId())
            .putExtra("ARG_SELECT_TEMPLATE_ITEM", new TemplateItem("tpl-town-hall", 1, "Town hall"));
      // setup() drives create, start and resume, so the adapter is attached before the list is
      // laid out.
      SelectTemplateActivity activity = Robolectric.buildActivity(SelectTemplateActivity.class, intent).setup().get();
      // The list is laid out so that findViewHolderForAdapterPosition below finds holders rather
      // than null.
      RecyclerView list = MeetingFixture.laidOutList(activity);
      TemplateListAdapter adapter = (TemplateListAdapter) list.getAdapter();
      // the "none" row first, then the user's templates; the one passed in is selected
      assertEquals(3, adapter.getItemCount());
      assertTrue(adapter.templates.get(1).isSelect());

      // Position 2 is the second template, and the result check below shows it is tpl-class.
      list.findViewHolderForAdapterPosition(2).itemView.performClick();
      assertFalse(adapter.templates.get(1).isSelect());
      assertTrue(adapter.templates.get(2).isSelect());

      // Back finishes with RESULT_OK and hands back the selection under the same extra key that
      // carried the initial one.
      activity.findViewById(R.id.btnBack).performClick();
      assertTrue(activity.isFinishing());
      assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
      TemplateItem chosen = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra("ARG_SELECT_TEMPLATE_ITEM");
      assertEquals("tpl-class", chosen.getTemplateId());
      // The signed-in account is cleared so it does not carry into later tests.
      AccountServer.reset();
   }
}
