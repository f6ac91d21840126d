/*
 * Robolectric test that starts the app context and runs a user-video render unit for user 7 in
 * group 3. It follows the unit's entry in the video session manager's renderers table, which is
 * keyed by the unit's render-info handle. Through the unit and its session delegate the test adds,
 * moves and removes an overlaid bitmap, then stops the unit and checks that the table entry is
 * gone.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RendererInfoTable;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;

import app.camera2.AppContext2;

/** A user's video tile draws through the video session: its render target, and a picture laid over it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZmSessionDelegateTest {

    @Test
    public void videoUnitRendersThroughTheVideoSession() {
        AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0).start();
        VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
        ZmUserVideoRenderUnit unit = new ZmUserVideoRenderUnit(3, 320, 240);
        unit.startRunning(1, 7L);
        assertTrue(unit.isSubscribed());
        // Looked up by getRenderInfo(). The entry holds the group index and the area width passed
        // to the constructor, 3 and 320.
        RendererInfoTable.RendererInfo info = video.renderers.get(unit.getRenderInfo());
        assertTrue(info.prepared);
        assertEquals(3, info.groupIndex);
        assertEquals(320, info.area.width());

        // The bitmap is 20 by 10 and the rect (5,5)-(25,15) is the same size. The returned id keys
        // info.pictures, while 10 is the key passed later to removeRenderImage.
        long picId = unit.addRenderImage(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), new Rect(5, 5, 25, 15), 10);
        assertEquals(1, info.pictures.size());
        assertEquals(new Rect(5, 5, 25, 15), info.pictures.get(picId).rect);
        // the tile's session moves the picture when asked
        assertEquals(picId, unit.mSessionDelegate.updateRenderImage((int) picId, new Rect(0, 0, 20, 10)));
        // updateRenderImage takes the id cast to int and returns it unchanged. The stored rect's
        // left edge goes from 5 to 0.
        assertEquals(0, info.pictures.get(picId).rect.left);
        assertTrue(unit.removeRenderImage(10));
        assertTrue(info.pictures.isEmpty());

        // The handle is read while the unit is running, because the entry is looked up by it after
        // stopRunning.
        long handle = unit.getRenderInfo();
        unit.stopRunning();
        assertFalse(unit.isSubscribed());
        assertNull(video.renderers.get(handle));
    }
}
