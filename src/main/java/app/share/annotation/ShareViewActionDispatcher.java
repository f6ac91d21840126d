/*
 * Forwards lifecycle, toolbar and rotation events to the current ShareCameraLayout, and does
 * nothing while none is set. Each method reads the field into a local first, so the null check and
 * the call use the same reference. Only stop clears activeView, so after it every event is ignored
 * until a new layout is assigned.
 */
package app.share.annotation;

import android.content.Context;
import android.widget.FrameLayout;

import app.share.camera.ShareCameraLayout;

import com.belrozo.videobox.confapp.component.sink.share.IShareViewActionSink;

/**
 * <p>Dispatch view action.</p>
 */
public final class ShareViewActionDispatcher
        implements IShareViewActionSink {
    public boolean           stopped = false;
    public Context           context;
    public FrameLayout       frame;
    public ShareCameraLayout activeView;

    @Override
    public void pause() {
        ShareCameraLayout activeView = this.activeView;
        if (activeView == null) {
            return;
        }
        activeView.pause();
    }

    @Override
    public void resume() {
        ShareCameraLayout activeView = this.activeView;
        if (activeView == null) {
            return;
        }

        activeView.resume();
    }

    @Override
    public void start() {
        ShareCameraLayout activeView = this.activeView;
        if (activeView == null) {
            return;
        }

        activeView.start();
    }

    @Override
    public void stop() {
        ShareCameraLayout activeView = this.activeView;
        if (activeView == null) {
            return;
        }
        // Clearing the field after stopping means a repeated stop, or a later start, never reaches
        // the stopped layout.
        activeView.stop();
        this.activeView = null;
    }

    @Override
    public void onToolbarVisibilityChanged(boolean visible) {
        ShareCameraLayout activeView = this.activeView;
        if (activeView == null) {
            return;
        }
        activeView.onToolbarVisibilityChanged(visible);
    }

    @Override
    public void onRotationChanged(int orientation) {
        ShareCameraLayout activeView = this.activeView;
        if (activeView == null) {
            return;
        }
        activeView.onRotationChanged(orientation);
    }
}
