/*
 * Drives the session manager through a meeting screen that Robolectric builds. The test joins a
 * meeting, brings the activity through setup, and reads a session node from the manager's
 * singleton instance. It then sends UI commands to the manager and finally destroys the activity.
 * The manager and ConfMgr are process-wide singletons, so the @After leave resets meeting state
 * that a later test would otherwise see.
 */
package conf.contextgroup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.conf.message.ConfEvent;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.brivivel.zoom.R;

import conf.scene.session.MainThumbnailSession;

import meeting.api.ConfMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The meeting screen gets its own tree of sessions while it lives; a command sent to
 * the sessions reaches the immersive session, which shows and hides the download bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ContextGroupSessionMgrTest {

    /**
     * Runs after each test whether it passes or fails, so a joined meeting does not carry over
     * into the next test's singleton state.
     */
    @After
    public void leave() {
        ConfMgr.getInstance().leaveConference();
    }

    /**
     * Depth-first search of a view tree for any ProgressBar. For decor → content FrameLayout →
     * bar, it returns true at the first match, and a leaf that is neither type returns false.
     */
    private static boolean hasProgressBar(View view) {
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasProgressBar(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void meetingScreenSessionsFollowItsLifeAndTakeCommands() {
        ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", true);
        // setup() takes the activity through create, start and resume, so the screen's sessions
        // exist before they are queried.
        ActivityController<ConfMainActivity> controller = Robolectric.buildActivity(ConfMainActivity.class).setup();
        ConfMainActivity screen = controller.get();
        ContextGroupSessionMgr mgr = ContextGroupSessionMgr.instance;

        ConfNodeBase thumbnail = mgr.getSessionNode(screen, ConfWindowType.Main_Thumbnail);
        assertTrue(thumbnail instanceof MainThumbnailSession);
        // assertSame requires the session's renderView to be the very view found in the layout,
        // not an equal one.
        assertSame(screen.findViewById(R.id.thumbnailRenderView), ((MainThumbnailSession) thumbnail).renderView);

        View decor = screen.getWindow().getDecorView();
        // processUICommand is asserted to return true for each command, and the bar's presence is
        // checked over the whole decor tree rather than a single container.
        assertTrue(mgr.processUICommand(new ConfUICommand<>(ConfEvent.IMMERSE_MODE_SHOW_DOWNLOAD_BAR, null)));
        assertTrue(hasProgressBar(decor));
        assertTrue(mgr.processUICommand(new ConfUICommand<>(ConfEvent.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null)));
        assertFalse(hasProgressBar(decor));

        // After destroy, the node lookup yields null and the screen key is gone from
        // sessionsByActivity, so the manager keeps no entry for a dead activity.
        controller.pause().stop().destroy();
        assertNull(mgr.getSessionNode(screen, ConfWindowType.Main_Thumbnail));
        assertFalse(mgr.sessionsByActivity.containsKey(screen));
    }
}
