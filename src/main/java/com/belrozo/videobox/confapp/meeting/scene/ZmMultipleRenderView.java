package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A render view with several render units (a custom layout): units are added with their area in
 * the view, are known to ZmRenderUnitController while the view holds them, and are released with it.
 */
public abstract class ZmMultipleRenderView extends ZmAbsRenderView {
    public final List<ZmBaseRenderUnit> mRenderingUnits = new ArrayList<>();

    public ZmMultipleRenderView(Context context) {
        super(context);
    }

    public ZmMultipleRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmMultipleRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adds a unit drawn at its area; focusable units take taps. */
    public void addRenderUnit(ZmBaseRenderUnit unit, boolean focusable) {
        mRenderingUnits.add(unit);
        ZmRenderUnitController.getInstance().addUnit(unit, focusable);
    }

    public void removeRenderUnit(ZmBaseRenderUnit unit) {
        if (mRenderingUnits.remove(unit)) {
            ZmRenderUnitController.getInstance().removeUnit(unit);
            unit.release();
        }
    }

    @Override
    public void onGLSurfaceFirstAvaliable(int width, int height) {
    }

    @Override
    public void onGLSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public void onStopRunning(boolean listenOutOfSightNotification) {
        for (ZmBaseRenderUnit unit : mRenderingUnits) {
            unit.unsubscribe(!listenOutOfSightNotification);
        }
    }

    @Override
    public void onRelease() {
        for (ZmBaseRenderUnit unit : new ArrayList<>(mRenderingUnits)) {
            removeRenderUnit(unit);
        }
    }
}
