/*
 * Runs a thumbnail for a meeting user on a meeting screen that Robolectric builds. It checks the
 * ThumbnailRenderView through its visibility, render status, user, and membership in the GL
 * scheduler's units set. MeetingFixture.runThumbnail starts the thumbnail, and the test then
 * supplies the GL size and a first frame by hand before reading the running state. Stopping goes
 * through a UI command to the session manager rather than through the view.
 */
package conf.scene.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.conf.message.ConfEvent;
import app.meeting.MeetingFixture;
import app.video.scene.GLViewScheduler;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.scene.RenderStatus;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.view.video.ThumbnailRenderView;
import com.brivivel.zoom.R;

import conf.contextgroup.ContextGroupSessionMgr;

import meeting.api.ConfMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The floating thumbnail runs a user's video over the current scene, and stops. */
@RunWith(RobolectricTestRunner.class)
public class MainThumbnailSessionTest {

    /**
     * The scheduler's units set is a shared singleton, so it is emptied here along with leaving
     * the meeting. A unit left by one test would otherwise answer the next test's contains check.
     */
    @After
    public void leave() {
        GLViewScheduler.instance.units.clear();
        ConfMgr.getInstance().leaveConference();
    }

    @Test
    public void thumbnailRunsTheUsersVideoAndHidesOnStop() {
        ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", true);
        // Ann's node id is the value the view must later report from getUserId.
        long ann = ConfMgr.getInstance().addUser("Ann").getNodeId();
        ConfMainActivity screen = Robolectric.buildActivity(ConfMainActivity.class).setup().get();
        MeetingFixture.runThumbnail(ann);
        ThumbnailRenderView thumbnail = screen.findViewById(R.id.thumbnailRenderView);
        // Already visible right after runThumbnail, before any size or frame is given.
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        // the GL surface gets its size and draws its first frame
        thumbnail.onGLViewSizeChanged(160, 120);
        thumbnail.mVideoRenderer.onDrawFrame(null);
        assertEquals(RenderStatus.Running, thumbnail.mRenderStatus);
        assertEquals(ann, thumbnail.getUserId());
        // the GL scheduler draws the running view at its frame rate
        GLViewScheduler.ScheduledUnit unit = new GLViewScheduler.ScheduledUnit(thumbnail.mGLViewWrapper.glView, null, 1);
        assertTrue(GLViewScheduler.instance.units.contains(unit));

        // The stop reaches the thumbnail through the manager as a MAIN_THUMBNAIL_STOP command. The
        // view becomes INVISIBLE, drops back to Initialized, and its unit leaves the scheduler.
        ContextGroupSessionMgr.instance.processUICommand(new ConfUICommand<>(ConfEvent.MAIN_THUMBNAIL_STOP, null));
        assertEquals(View.INVISIBLE, thumbnail.getVisibility());
        assertTrue(thumbnail.mRenderStatus == RenderStatus.Initialized);
        assertFalse(GLViewScheduler.instance.units.contains(unit));
    }

    /** A share thumbnail tells whose share it runs, as the session's same-user check reads it. */
    @Test
    public void shareThumbnailTellsItsUser() {
        ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", true);
        long ann = ConfMgr.getInstance().addUser("Ann").getNodeId();
        ConfMainActivity screen = Robolectric.buildActivity(ConfMainActivity.class).setup().get();
        // Same flow as above but in Share mode: the user is still Ann and getConfInstType is
        // expected to be 1.
        MeetingFixture.runThumbnail(ann, MainThumbnailSession.ThumbnailMode.Share);
        ThumbnailRenderView thumbnail = screen.findViewById(R.id.thumbnailRenderView);
        thumbnail.onGLViewSizeChanged(160, 120);
        thumbnail.mVideoRenderer.onDrawFrame(null);
        assertEquals(ann, thumbnail.getUserId());
        assertEquals(1, thumbnail.getConfInstType());
    }
}
