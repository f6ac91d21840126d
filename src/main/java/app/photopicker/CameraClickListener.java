/*
 * Forwards a camera-cell tap to the adapter's cameraClickListener. The listener is read at click
 * time, so one set after binding still applies, and a null listener ignores the tap.
 */
package app.photopicker;

import android.view.View;

public final class CameraClickListener implements View.OnClickListener {
    public final PhotoPickerAdapter adapter;

    public CameraClickListener(PhotoPickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        View.OnClickListener listener = adapter.cameraClickListener;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
