package app.meeting.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.confapp.ConfMgr;

import meeting.api.ConfMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** One meeting at a time (the join's failure 13): end the other meeting, or leave this one. */
@RunWith(RobolectricTestRunner.class)
public class EndOtherMeetingDialogTest {

    @After
    public void leave() {
        ConfMgr.getInstance().leaveConference();
        com.belrozo.videobox.ptapp.AccountServer.reset();
    }

    /** The account of the service's data that runs a meeting on another device starts one: Cancel leaves, End other meeting goes on in this one. */
    @Test
    public void endOtherSendsTheCommandAndCancelLeaves() {
        com.belrozo.videobox.ptapp.AccountServer.reset();
        com.belrozo.videobox.ptapp.AccountServer.getInstance().signUp("busy@example.org", "secret123");
        com.belrozo.videobox.ptapp.AccountServer.getInstance().signIn("busy@example.org", "secret123");
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            ConfMainActivity screen = app.meeting.MeetingFixture.openMeeting(
                    new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall("Weekly", 4, null));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            EndOtherMeetingDialog asked = (EndOtherMeetingDialog) screen.getSupportFragmentManager()
                    .findFragmentByTag(EndOtherMeetingDialog.class.getName());
            ((AlertDialog) asked.getDialog()).getButton(button).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, ConfMgr.getInstance().isConfConnected());
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, screen.isFinishing());
        }
        // the other meeting has ended: the next start is not asked
        ConfMgr.getInstance().leaveConference();
        ConfMainActivity next = app.meeting.MeetingFixture.openMeeting(
                new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall("Weekly", 4, null));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(next.getSupportFragmentManager().findFragmentByTag(EndOtherMeetingDialog.class.getName()));
    }
}
