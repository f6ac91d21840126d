/*
 * Groups the annotation tool kinds with a listener that receives a tool type as a plain int plus
 * that tool's new enabled flag.
 */
package meeting.api;

import us.zoom.androidlib.util.IListener;

public interface AnnotationTools {

    enum AnnotationToolType {
        ANNO_TOOL_NONE_DRAWING,
        ANNO_TOOL_TYPE_PEN,
        ANNO_TOOL_TYPE_HIGHLIGHTER,
        ANNO_TOOL_TYPE_SPOTLIGHT,
        ANNO_TOOL_TYPE_ERASER,
        ANNO_TOOL_TYPE_AUTO_ARROW2
    }

    interface AnnotationToolListener extends IListener {

        void onToolEnabledChanged(int toolType, boolean enabled);
    }
}
