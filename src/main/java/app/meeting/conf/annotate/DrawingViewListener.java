package app.meeting.conf.annotate;

import com.belrozo.annotate.AnnoToolType;

/** The annotation drawing view, as the annotation toolbar and tips reach it. */
public interface DrawingViewListener {
   void onAnnoWidthChanged(int width);

   void onToolSelected(AnnoToolType toolType);

   /** Saves the annotations as an image; false when nothing was saved. */
   boolean saveAnnotation();
}
