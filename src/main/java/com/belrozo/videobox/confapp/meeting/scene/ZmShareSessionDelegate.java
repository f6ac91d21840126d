/*
 * Implements the session delegate against the active share session from ConfInstManager, which is
 * looked up again on every call. Each method returns early with 0, false or nothing when no share
 * session is active. initRender creates a native render info handle from the unit's key flag,
 * group index, view size, area and unit index, and then prepares it. Every later call passes the
 * unit's stored handle, and releaseRender clears and destroys it.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.conf.audio.ConfInstManager;

import com.belrozo.videobox.confapp.ShareSessionMgr;

import us.zoom.androidlib.util.ZMLog;

/**
 * 共享会话的代理
 *
 */
public class ZmShareSessionDelegate extends ZmAbsSessionDelegate {
    private static final String TAG = "ZmShareSessionDelegate";

    public ZmShareSessionDelegate(ZmBaseRenderUnit renderUnit) {
        super(renderUnit);
    }

    @Override
    public void associatedSurfaceSizeChanged(int width, int height) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getActiveShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.glViewSizeChanged(mRenderUnit.getRenderInfo(), width, height);
    }

    @Override
    public boolean setAspectMode(int mode) {
        return true;
    }

    @Override
    public long addRenderImage(Bitmap img, Rect rect, int orientation, int opaque) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getActiveShareObj();
        if (shareSessionMgr == null) {
            return 0;
        }
        shareSessionMgr.removePic(mRenderUnit.getRenderInfo(), orientation, opaque);
        long picId = shareSessionMgr.addPic(mRenderUnit.getRenderInfo(), orientation, img, 255, 0,
                rect.left, rect.top, rect.right, rect.bottom, opaque);
        img.recycle();
        return picId;
    }

    @Override
    public long updateRenderImage(int picId, Rect rect) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getActiveShareObj();
        if (shareSessionMgr == null) {
            return 0;
        }
        return shareSessionMgr.movePic2(mRenderUnit.getRenderInfo(), picId,
                rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public boolean removeRenderImage(int orientation, int opaque) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getActiveShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.removePic(mRenderUnit.getRenderInfo(), orientation, opaque);
    }

    @Override
    public void setRenderBGColor(int backgroundColor) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getActiveShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.setRendererBackgroudColor(mRenderUnit.getRenderInfo(), backgroundColor);
    }

    @Override
    public long initRender() {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getActiveShareObj();
        long renderInfo = 0L;
        if (shareSessionMgr != null) {
            // native创建RendererInfo对象
            renderInfo = shareSessionMgr.nativeCreateRendererInfo(mRenderUnit.isKeyUnit(), mRenderUnit.getGroupIndex(),
                    mRenderUnit.getViewWidth(), mRenderUnit.getViewHeight(),
                    mRenderUnit.getRenderUnitArea(), mRenderUnit.getUnitIndex());
            // 向C层发送准备渲染器的消息，如果准备失败，则销毁创建好的RendererInfo
            if (renderInfo != 0L && !shareSessionMgr.nativePrepareRenderer(renderInfo)) {
                shareSessionMgr.nativeDestroyRendererInfo(renderInfo);
                renderInfo = 0L;
            }
        } else {
            ZMLog.error(getClass().getName(), "onInitRender shareSessionMgr is null");
        }
        return renderInfo;
    }

    @Override
    public boolean releaseRender() {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getActiveShareObj();
        if (shareSessionMgr != null) {
            // 清除Renderer
            shareSessionMgr.clearRenderer(mRenderUnit.getRenderInfo());
            // 销毁Native的Renderer
            shareSessionMgr.nativeDestroyRenderer(mRenderUnit.getRenderInfo());
            // 销毁Native的RendererInfo
            shareSessionMgr.nativeDestroyRendererInfo(mRenderUnit.getRenderInfo());
            return true;
        } else {
            ZMLog.error(getClass().getName(), "release shareSessionMgr is null");
            return false;
        }
    }

    @Override
    public void updateRenderInfo() {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getActiveShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.nativeUpdateRendererInfo(mRenderUnit.getRenderInfo(), mRenderUnit.getViewWidth(),
                mRenderUnit.getViewHeight(), mRenderUnit.getRenderUnitArea());
        shareSessionMgr.destAreaChanged(mRenderUnit.getRenderInfo(), mRenderUnit.getRenderUnitArea().getLeft(),
                mRenderUnit.getRenderUnitArea().getTop(), mRenderUnit.getRenderUnitArea().getWidth(),
                mRenderUnit.getRenderUnitArea().getHeight());
    }

    /**
     * Sets the destination rectangle from the given values without changing the unit's stored
     * area.
     */
    public void changeDestArea(int left, int top, int w, int h) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getActiveShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.destAreaChanged(mRenderUnit.getRenderInfo(), left, top, w, h);
    }
}
