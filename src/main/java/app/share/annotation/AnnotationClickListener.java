package app.share.annotation;

import android.view.View;

import us.zoom.androidlib.util.ZMLog;

import app.util.AppUtils.AndroidUtils;

/**
 * <p>Listen to ClickEvent in AnnotationHandle.</p>
 */
public final class AnnotationClickListener implements View.OnClickListener {
    public final AnnotationHandle handle;

    public AnnotationClickListener(AnnotationHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onClick(View v) {
        ZMLog.f(AnnotationHandle.TAG, "onClick");

        // The service state is checked on every click, not cached. Without an active service, a
        // click is only logged.
        boolean inAccessibilityMode =
                AndroidUtils.isAccessibilityServiceActive(handle.context);

        if (inAccessibilityMode) {
            // with an accessibility service active, a click enters edit mode
            AnnotationHandle.switchToEditMode(handle);
        }
    }
}
