package com.belrozo.videobox.confapp.meeting.immersive.model;

/**
 * What a tap or double tap on one element of a custom (immersive) layout does. The element's render
 * unit carries the model as its extra "custom_layout_extra_custom_gesture_model".
 */
public class CustomerGestureModel {
    /** Told of the taps on the element. */
    public interface Listener {
        void onClick(CustomerGestureModel model, float x, float y);

        void onDoubleClick(CustomerGestureModel model, float x, float y);
    }

    private final String id;
    private final Listener listener;

    public CustomerGestureModel(String id, Listener listener) {
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public void onClick(float x, float y) {
        if (listener != null) {
            listener.onClick(this, x, y);
        }
    }

    public void onDoubleClick(float x, float y) {
        if (listener != null) {
            listener.onDoubleClick(this, x, y);
        }
    }
}
