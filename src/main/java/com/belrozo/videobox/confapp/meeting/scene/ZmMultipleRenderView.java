/*
 * Ties each held unit's life to this view: removeRenderUnit takes a unit out of the list and out
 * of the global controller, then releases it. onStopRunning only drops the units' handles, and
 * onRelease removes every unit. The surface size callbacks leave the units' areas as they are.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A render view with several render units (a custom layout): the units it holds leave
 * ZmRenderUnitController and are released with it.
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

    public void removeRenderUnit(ZmBaseRenderUnit unit) {
        // Only a unit that was in the list is taken out of the controller and released, so a
        // second call for the same unit does nothing.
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
            // With listenOutOfSightNotification true the overlaid images are kept; otherwise they
            // go with the handle.
            unit.unsubscribe(!listenOutOfSightNotification);
        }
    }

    @Override
    public void onRelease() {
        // Iterates over a copy because removeRenderUnit removes from mRenderingUnits, which would
        // otherwise throw ConcurrentModificationException.
        for (ZmBaseRenderUnit unit : new ArrayList<>(mRenderingUnits)) {
            removeRenderUnit(unit);
        }
    }
}
