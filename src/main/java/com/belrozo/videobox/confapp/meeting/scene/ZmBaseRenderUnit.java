package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import java.util.HashMap;

/**
 * One drawing area inside a render view (a user's video, a share): where it is, which render
 * group draws it, the images laid over it by index, and the render handle it got when it was
 * subscribed (0 while nothing is subscribed).
 */
public abstract class ZmBaseRenderUnit {
    private static long sNextRenderInfo = 1;

    public final boolean mIsKeyUnit;
    public final int mGroupIndex;
    public final int mIndex;
    public final ZmRenderUnitArea mRenderUnitArea;
    public String mId = "";
    public long mRenderInfo;
    public final SparseArray<Bitmap> mImages = new SparseArray<>();
    public final SparseArray<Rect> mImageRects = new SparseArray<>();
    private final HashMap<String, Object> mExtras = new HashMap<>();
    public final int mViewWidth;
    public final int mViewHeight;
    /** The engine session (video or share) that draws this unit; null draws nothing. */
    public ZmAbsSessionDelegate mSessionDelegate;

    public ZmBaseRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight) {
        this(isKeyUnit, groupIndex, viewWidth, viewHeight, 0);
    }

    public ZmBaseRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight, int index) {
        this.mIsKeyUnit = isKeyUnit;
        this.mGroupIndex = groupIndex;
        this.mIndex = index;
        this.mRenderUnitArea = new ZmRenderUnitArea(0, 0, viewWidth, viewHeight);
        this.mViewWidth = viewWidth;
        this.mViewHeight = viewHeight;
    }

    public boolean isKeyUnit() {
        return mIsKeyUnit;
    }

    public int getGroupIndex() {
        return mGroupIndex;
    }

    public int getUnitIndex() {
        return mIndex;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getId() {
        return mId;
    }

    public long getRenderInfo() {
        return mRenderInfo;
    }

    public ZmRenderUnitArea getRenderUnitArea() {
        return mRenderUnitArea;
    }

    public boolean isSubscribed() {
        return mRenderInfo != 0;
    }

    /** Takes a render handle for what this unit shows; false when it is already subscribed. */
    public boolean subscribe(long target) {
        if (mRenderInfo != 0) {
            return false;
        }
        if (mSessionDelegate != null) {
            // the engine makes the render target; 0 when it could not
            mRenderInfo = mSessionDelegate.initRender();
            return mRenderInfo != 0;
        }
        synchronized (ZmBaseRenderUnit.class) {
            mRenderInfo = sNextRenderInfo++;
        }
        return true;
    }

    /** Gives the render handle back; with clearImages the overlaid images go too. */
    public boolean unsubscribe(boolean clearImages) {
        if (mRenderInfo == 0) {
            return false;
        }
        if (mSessionDelegate != null) {
            mSessionDelegate.releaseRender();
        }
        mRenderInfo = 0;
        if (clearImages) {
            mImages.clear();
            mImageRects.clear();
        }
        return true;
    }

    public void updateRenderInfo(ZmRenderUnitArea area) {
        mRenderUnitArea.setArea(area.getLeft(), area.getTop(), area.getWidth(), area.getHeight());
        if (mSessionDelegate != null && mRenderInfo != 0) {
            mSessionDelegate.updateRenderInfo();
        }
    }

    /** Lays an image over the unit at the index (replacing one there); 0 when nothing is subscribed. */
    public long addRenderImage(Bitmap bitmap, Rect rect, int index) {
        if (mRenderInfo == 0 || bitmap == null) {
            return 0L;
        }
        mImages.put(index, bitmap);
        mImageRects.put(index, rect);
        if (mSessionDelegate != null) {
            // the engine takes (and recycles) its own copy
            return mSessionDelegate.addRenderImage(bitmap.copy(bitmap.getConfig(), false), rect, index, 0);
        }
        return mRenderInfo * 100 + index;
    }

    public boolean removeRenderImage(int index) {
        if (mImages.get(index) == null) {
            return false;
        }
        mImages.remove(index);
        mImageRects.remove(index);
        if (mSessionDelegate != null && mRenderInfo != 0) {
            mSessionDelegate.removeRenderImage(index, 0);
        }
        return true;
    }

    public Object getExtra(String key) {
        return mExtras.get(key);
    }

    public void release() {
        unsubscribe(true);
    }

    public abstract String getAccessibilityDescription();
}
