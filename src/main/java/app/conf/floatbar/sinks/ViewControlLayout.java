/*
 * An abstract LinearLayout that is itself a Navigator but forwards every move and zoom request to
 * a delegate set through setViewControl. Each can-query returns false while no delegate is set.
 * Each action first checks the matching can-query, so the delegate is asked to act only when it
 * reports that it can. Subclasses build their content in initLayout, which the constructor calls.
 * It therefore runs before subclass field initializers and before any delegate can be set.
 */
package app.conf.floatbar.sinks;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.quicksearch.Navigator;
import app.ui.quicksearch.ZoomController;

public abstract class ViewControlLayout extends LinearLayout implements Navigator {

    /**
     * The delegate for navigation and zoom. While it is null, every request is refused.
     */
    public Navigator viewControl;
    
    public ViewControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        initLayout();
    }
    
    /**
     * Called from the constructor, so any subclass field an implementation reads has not yet been
     * given its initializer value.
     */
    public abstract void initLayout();
    
    @Override
    public boolean canDown() {
        return (viewControl != null) && viewControl.canDown();
    }

    @Override
    public boolean canLeft() {
        return (viewControl != null) && viewControl.canLeft();
    }

    @Override
    public boolean canRight() {
        return (viewControl != null) && viewControl.canRight();
    }

    @Override
    public boolean canUp() {
        return (viewControl != null) && viewControl.canUp();
    }

    @Override
    public void down() {
        if (viewControl != null && viewControl.canDown()) {
            viewControl.down();
        }
    }

    @Override
    public void left() {
        if (viewControl != null && viewControl.canLeft()) {
            viewControl.left();
        }
    }

    @Override
    public void right() {
        if (viewControl != null && viewControl.canRight()) {
            viewControl.right();
        }
    }

    public void setViewControl(Navigator vc) {
        this.viewControl = vc;
    }

    @Override
    public void up() {
        if (viewControl != null && viewControl.canUp()) {
            viewControl.up();
        }
    }

    /**
     * zoom
     */
    @Override
    public void zoomIn() {
        // Navigator is assignable to ZoomController, so the same delegate also handles zoom
        // requests.
        ZoomController zc = viewControl;
        if (zc != null && zc.canZoomIn()) {
            viewControl.zoomIn();
        }
    }
    @Override
    public boolean canZoomIn() {
        ZoomController zc = viewControl;
        return (zc != null && zc.canZoomIn());
    }
    @Override
    public void zoomOut() {
        ZoomController zc = viewControl;
        if (zc != null && zc.canZoomOut()) {
            viewControl.zoomOut();
        }
    }
    @Override
    public boolean canZoomOut() {
        ZoomController zc = viewControl;
        return (zc != null && zc.canZoomOut());
    }
}
