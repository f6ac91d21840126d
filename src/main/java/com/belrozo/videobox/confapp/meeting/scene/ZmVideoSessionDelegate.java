/*
 * Implements the session delegate against the video session from ConfMgr, which is fetched again
 * on each call. Each method returns early with 0, false or nothing when there is no video session.
 * The native render info handle that initRender creates and prepares is passed to every other
 * call, and releaseRender clears and destroys it. Unlike the share delegate, this one forwards the
 * aspect mode and does not report a destination area in updateRenderInfo.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

import us.zoom.androidlib.util.ZMLog;

/**
 * 视频会话的代理
 *
 */
public class ZmVideoSessionDelegate extends ZmAbsSessionDelegate {
    private static final String TAG = "ZmVideoRenderSession";

    public ZmVideoSessionDelegate(ZmBaseRenderUnit renderUnit) {
        super(renderUnit);
    }

    @Override
    public void associatedSurfaceSizeChanged(int width, int height) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        videoSessionMgr.glViewSizeChanged(mRenderUnit.getRenderInfo(), width, height);
    }

    @Override
    public boolean setAspectMode(int mode) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.error(getClass().getName(), "onInitRender videoSessionMgr is null");
            return false;
        }
        return videoSessionMgr.setAspectMode(mRenderUnit.getRenderInfo(), mode);
    }

    @Override
    public long addRenderImage(Bitmap img, Rect rect, int orientation, int opaque) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return 0;
        }
        videoSessionMgr.removePic(mRenderUnit.getRenderInfo(), orientation, opaque);
        long picId = videoSessionMgr.addPic(mRenderUnit.getRenderInfo(), orientation, img, 255, 0,
                rect.left, rect.top, rect.right, rect.bottom, opaque);
        img.recycle();
        return picId;
    }

    @Override
    public long updateRenderImage(int picId, Rect rect) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return 0;
        }
        return videoSessionMgr.movePic2(mRenderUnit.getRenderInfo(), picId,
                rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public boolean removeRenderImage(int orientation, int opaque) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return false;
        }
        return videoSessionMgr.removePic(mRenderUnit.getRenderInfo(), orientation, opaque);
    }

    @Override
    public void setRenderBGColor(int backgroundColor) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        videoSessionMgr.setRendererBackgroudColor(mRenderUnit.getRenderInfo(), backgroundColor);
    }

    @Override
    public long initRender() {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        long renderInfo = 0L;
        if (videoSessionMgr != null) {
            // native创建RendererInfo对象
            renderInfo = videoSessionMgr.nativeCreateRendererInfo(mRenderUnit.isKeyUnit(), mRenderUnit.getGroupIndex(),
                    mRenderUnit.getViewWidth(), mRenderUnit.getViewHeight(),
                    mRenderUnit.getRenderUnitArea(), mRenderUnit.getUnitIndex());
            // 向C层发送准备渲染器的消息，如果准备失败，则销毁创建好的RendererInfo
            if (renderInfo != 0 && !videoSessionMgr.nativePrepareRenderer(renderInfo)) {
                videoSessionMgr.nativeDestroyRendererInfo(renderInfo);
                renderInfo = 0;
            }
        } else {
            ZMLog.error(getClass().getName(), "onInitRender videoSessionMgr is null");
        }
        return renderInfo;
    }

    @Override
    public boolean releaseRender() {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr != null) {
            // 清除Renderer
            videoSessionMgr.clearRenderer(mRenderUnit.getRenderInfo());
            // 销毁Native的Renderer
            videoSessionMgr.nativeDestroyRenderer(mRenderUnit.getRenderInfo());
            // 销毁Native的RendererInfo
            videoSessionMgr.nativeDestroyRendererInfo(mRenderUnit.getRenderInfo());
            return true;
        } else {
            ZMLog.error(getClass().getName(), "release videoSessionMgr is null");
            return false;
        }
    }

    @Override
    public void updateRenderInfo() {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        videoSessionMgr.nativeUpdateRendererInfo(mRenderUnit.getRenderInfo(), mRenderUnit.getViewWidth(),
                mRenderUnit.getViewHeight(), mRenderUnit.getRenderUnitArea());
    }
}
