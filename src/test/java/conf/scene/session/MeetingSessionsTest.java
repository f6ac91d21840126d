/*
 * Checks that the meeting screen's sessions answer inner messages and activity results by adding
 * fragments to a support fragment manager. Each test gets a freshly joined meeting and a screen
 * from @Before. Before a fragment is looked up by tag, each test runs executePendingTransactions,
 * and also idles the main looper where work is posted. One test starts from the participants
 * screen instead and follows its Invite result back to a tip.
 */
package conf.scene.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.chat.input.RecordControlDialogFragment;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfUiEvent;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TipMessageType;

import conf.contextgroup.ContextGroupSessionMgr;
import conf.dialog.DialogType;

import meeting.api.ConfMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The meeting screen's dialog session and tip session. */
@RunWith(RobolectricTestRunner.class)
public class MeetingSessionsTest {
    private ConfMainActivity screen;

    @Before
    public void openMeetingScreen() {
        ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", true);
        screen = Robolectric.buildActivity(ConfMainActivity.class).setup().get();
    }

    @After
    public void leave() {
        ConfMgr.getInstance().leaveConference();
    }

    @Test
    public void dialogSessionShowsTheRecordControlsAskedFor() {
        // Starting and then pausing puts the recording in the paused state that the controls below
        // reflect.
        ConfMgr.getInstance().getRecordMgr().startCMR();
        ConfMgr.getInstance().getRecordMgr().pauseCMR();
        // The message is sent for this screen, so this activity's sessions are the ones that show
        // the fragment.
        ContextGroupSessionMgr.instance.sendInnerMsg(screen,
                new ConfInnerMsg<>(ConfUiEvent.SHOW_DIALOG_FRAGMENT, DialogType.RecordControl));
        FragmentManager fm = screen.getSupportFragmentManager();
        // Commits the show transaction now. Without it, findFragmentByTag would find nothing and
        // the cast below would yield null.
        fm.executePendingTransactions();
        RecordControlDialogFragment controls = (RecordControlDialogFragment) fm.findFragmentByTag(RecordControlDialogFragment.class.getName());
        // a paused recording is offered Resume (not Pause) and Stop
        assertEquals(View.VISIBLE, controls.resumeButton.getVisibility());
        assertEquals(View.GONE, controls.pauseButton.getVisibility());
        assertEquals(View.VISIBLE, controls.stopButton.getVisibility());
    }

    /** The participants screen's Invite comes back with the number sent, shown as a tip. */
    @Test
    public void invitationsSentFromTheParticipantsScreenShowTheirTip() {
        com.belrozo.videobox.PListActivity plist = Robolectric.buildActivity(com.belrozo.videobox.PListActivity.class).setup().get();
        // The click starts an activity for result. Robolectric records it, and the test reads that
        // intent back so it can answer it.
        plist.findViewById(com.brivivel.zoom.R.id.btnInvite).performClick();
        android.content.Intent invite = org.robolectric.Shadows.shadowOf(plist).getNextStartedActivityForResult().intent;
        // Replies RESULT_OK with invitations_count 2 to the very intent that was started, so the
        // request code matches the one the screen used.
        org.robolectric.Shadows.shadowOf(plist).receiveResult(invite, Activity.RESULT_OK,
                new android.content.Intent().putExtra("invitations_count", 2));
        // Runs work posted while the result was handled, then commits, before the tip is looked up
        // by its tag.
        ShadowLooper.idleMainLooper();
        FragmentManager fm = plist.getSupportFragmentManager();
        fm.executePendingTransactions();
        assertNotNull(fm.findFragmentByTag("tip_invitations_sent"));
    }

    @Test
    public void submittedVoteShowsItsTip() {
        // onActivityResult with request code 1011, RESULT_OK and null data is asserted to return
        // true. The tip is then found under the TIP_VOTE_SUBMITTED name used as the tag.
        assertTrue(ContextGroupSessionMgr.instance.onActivityResult(screen, 1011, Activity.RESULT_OK, null));
        ShadowLooper.idleMainLooper();
        FragmentManager fm = screen.getSupportFragmentManager();
        fm.executePendingTransactions();
        assertNotNull(fm.findFragmentByTag(TipMessageType.TIP_VOTE_SUBMITTED.name()));
    }
}
