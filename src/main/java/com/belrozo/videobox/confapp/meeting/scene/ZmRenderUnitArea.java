package com.belrozo.videobox.confapp.meeting.scene;

/** Position and size of a render unit (or of the GL view) in pixels; all zero until set. */
public class ZmRenderUnitArea {
    private int left;
    private int top;
    private int width;
    private int height;

    public ZmRenderUnitArea() {
    }

    public ZmRenderUnitArea(int left, int top, int width, int height) {
        setArea(left, top, width, height);
    }

    public void setArea(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** No size yet: the view has not been laid out (or was reset). */
    public boolean isNotSet() {
        return width <= 0 || height <= 0;
    }

    public void reset() {
        setArea(0, 0, 0, 0);
    }
}
