package app.meeting.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.confapp.ConfMgr;

import meeting.api.ConfMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** MT-28: one meeting at a time: end the other meeting, or leave this one. */
@RunWith(RobolectricTestRunner.class)
public class EndOtherMeetingDialogTest {

    @After
    public void leave() {
        ConfMgr.getInstance().leaveConference();
    }

    private AlertDialog showOn(ConfMainActivity screen) {
        EndOtherMeetingDialog dialog = new EndOtherMeetingDialog();
        dialog.show(screen.getSupportFragmentManager(), EndOtherMeetingDialog.class.getName());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void endOtherSendsTheCommandAndCancelLeaves() {
        ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", true);
        ConfMainActivity screen = Robolectric.buildActivity(ConfMainActivity.class).setup().get();
        showOn(screen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfMgr.getInstance().calls.contains("handleConfCmd 71"));

        ConfMgr.getInstance().joinMeeting(124L, "Weekly", "Me", true);
        ConfMainActivity second = Robolectric.buildActivity(ConfMainActivity.class).setup().get();
        showOn(second).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertFalse(ConfMgr.getInstance().isConfConnected());
    }
}
