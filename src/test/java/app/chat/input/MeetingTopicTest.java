/*
 * A Robolectric test that opens a meeting through MeetingFixture, follows the settings button to
 * InMeetingSettingsActivity, and then follows the topic panel to a SimpleActivity hosting
 * MeetingTopicFragment. There it types a topic and saves it. Each hop builds the activity from the
 * intent recorded by Robolectric's shadow of the launching context. Only the conference is left
 * afterwards, since no sign-in is involved.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.meeting.MeetingFixture;

/** The host who started the meeting renames its topic from the meeting's settings (MeetingTopicFragment). */
@RunWith(RobolectricTestRunner.class)
public class MeetingTopicTest {
   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void hostSavesANewTopic() {
      Application app = RuntimeEnvironment.getApplication();
      ConfActivity screen = MeetingFixture.openMeeting().get();
      screen.findViewById(R.id.btnSettingsMeetdlg).performClick();
      // The settings screen's intent is read from the application's shadow, while the topic
      // screen's intent is read from the settings activity's own shadow.
      InMeetingSettingsActivity settings = Robolectric.buildActivity(InMeetingSettingsActivity.class,
            Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
      settings.findViewById(R.id.panelMeetingTopic).performClick();
      Intent open = Shadows.shadowOf(settings).getNextStartedActivity();
      SimpleActivity host = Robolectric.buildActivity(SimpleActivity.class, open).setup().get();
      MeetingTopicFragment topic = (MeetingTopicFragment) host.getContentFragment();
      topic.topicEdit.setText("Weekly review");
      topic.saveButton.performClick();
      // The saved topic is read back from the ConfMgr singleton rather than from the fragment's
      // views.
      assertEquals("Weekly review", ConfMgr.getInstance().getMeetingTopic());
   }
}
