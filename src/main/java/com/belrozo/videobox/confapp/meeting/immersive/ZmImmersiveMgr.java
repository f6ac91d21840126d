package com.belrozo.videobox.confapp.meeting.immersive;

import com.brivivel.zoom.R;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The immersive scene of the meeting (everyone in one shared picture): whether it is allowed, on,
 * and whether this user controls it (the host or a co-host does).
 */
public final class ZmImmersiveMgr {
    private static final ZmImmersiveMgr INSTANCE = new ZmImmersiveMgr();

    private boolean disabled;
    private boolean immersiveOn;

    public static ZmImmersiveMgr getInstance() {
        return INSTANCE;
    }

    public boolean isImmerseModeDisabled() {
        return disabled;
    }

    public boolean isImmersiveOn() {
        return immersiveOn && !disabled;
    }

    /** The host or a co-host arranges the immersive scene; others only see it. */
    public boolean isSceneController() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        return me != null && (me.isHost() || me.isCoHost());
    }

    /** In a view-only meeting the immersive gallery stays locked on the screen's pager. */
    public void checkLockImmersiveGalleryView(ZMActivity activity) {
        if (activity == null) {
            return;
        }
        ZmImmersiveViewPager pager = activity.findViewById(R.id.videoViewPager);
        if (pager != null) {
            pager.lockImmersiveGalleryView(ConfMgr.getInstance().isViewOnlyMeeting());
        }
    }

    /** Users placed in the immersive picture; the gallery leaves them out. */
    private final java.util.HashSet<Long> inSceneUsers = new java.util.HashSet<>();

    public java.util.HashSet<Long> getInSceneUserSet() {
        return isImmersiveOn() ? inSceneUsers : new java.util.HashSet<>();
    }
}
