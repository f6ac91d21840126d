/*
 * Robolectric test that drives one user-video render view through each stage of its GL surface.
 * After each step it reads the view's mRenderStatus, mRenderingUnit and RenderRegistry entry.
 * UserView subclasses the subscribing view so that the units it creates are ZmUserVideoRenderUnit
 * instances, which the test casts later to read the subscribed user.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.video.scene.GLViewWrapper;
import app.video.scene.RenderRegistry;

import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A render view's GL surface life (init, first size, start on the first frame, stop, release). */
@RunWith(RobolectricTestRunner.class)
public class ZmRenderViewTest {

    static final class UserView extends ZmSingleUserSubscribingView {
        UserView(Context context) {
            super(context);
        }

        /**
         * Receives the group index and the size from the view, so the unit's area matches the size
         * passed to onGLViewSizeChanged.
         */
        @Override
        public ZmBaseRenderUnit createRenderUnit(int groupIndex, int width, int height) {
            return new ZmUserVideoRenderUnit(groupIndex, width, height);
        }
    }

    @Test
    public void surfaceLifecycleDrivesTheRenderUnit() {
        UserView view = new UserView(RuntimeEnvironment.getApplication());
        // The device-event callback is null. init is the step that registers the view's group
        // index, which is captured here because release is later expected to unregister it.
        view.init(view.getContext(), (com.belrozo.videobox.view.video.VideoRenderer.DeviceEventCallback) null, true, true);
        assertEquals(RenderStatus.Initialized, view.mRenderStatus);
        assertTrue(view.getChildAt(0) instanceof GLViewWrapper.WindowGLView);
        int group = view.getGroupIndex();
        assertTrue(RenderRegistry.isRegistered(group));

        // A width of 0 leaves mRenderingUnit null. The 320 by 240 call creates the unit, and its
        // area takes the width of 320.
        view.onGLViewSizeChanged(0, 240);
        assertNull(view.mRenderingUnit);
        view.onGLViewSizeChanged(320, 240);
        assertEquals(320, view.mRenderingUnit.getRenderUnitArea().getWidth());

        // starting waits for the renderer's first frame
        view.startRunning(1, 5L);
        assertEquals(RenderStatus.Initialized, view.mRenderStatus);
        // Calling the renderer's onDrawFrame directly runs one frame. That frame moves the status
        // from Initialized to Running, and the unit is now subscribed to user 5, the user given to
        // startRunning.
        view.mVideoRenderer.onDrawFrame(null);
        assertEquals(RenderStatus.Running, view.mRenderStatus);
        ZmUserVideoRenderUnit unit = (ZmUserVideoRenderUnit) view.mRenderingUnit;
        assertEquals(5L, unit.getUserId());
        assertTrue(unit.isSubscribed());

        // stopRunning goes back to Initialized rather than Released. The unit is unsubscribed, and
        // the test keeps its own reference to it.
        view.stopRunning();
        assertEquals(RenderStatus.Initialized, view.mRenderStatus);
        assertFalse(unit.isSubscribed());

        // release moves the status to Released, drops the rendering unit, removes the group
        // captured after init from RenderRegistry and leaves the GL view area unset.
        view.release();
        assertEquals(RenderStatus.Released, view.mRenderStatus);
        assertNull(view.mRenderingUnit);
        assertFalse(RenderRegistry.isRegistered(group));
        assertTrue(view.getGLViewArea().isNotSet());
    }
}
