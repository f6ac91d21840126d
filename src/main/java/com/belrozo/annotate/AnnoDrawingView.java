package com.belrozo.annotate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import app.annotate.ui.ShareContentView;
import app.common.util.CommonUtils;
import app.conf.audio.ConfInstManager;
import app.meeting.conf.annotate.DrawingViewListener;

import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

/**
 * The annotation layer over the shared content. In edit mode a finger draws strokes in the colour
 * and pen width of the annotation session; each change asks the share handler to repaint the
 * shared frame. Out of edit mode touches go through to the content below.
 */
public class AnnoDrawingView extends ShareContentView implements DrawingViewListener {

   private static final String TAG = "AnnoDrawingView";

   /** One finished or running stroke and the paint it was drawn with. */
   private static final class Stroke {
      final Path path = new Path();
      final Paint paint;

      Stroke(Paint paint) {
         this.paint = paint;
      }
   }

   private final List<Stroke> strokes = new ArrayList<>();
   private Stroke current;
   private boolean editing;
   private boolean paused;
   private boolean annoDataChanged;
   private Canvas blendCanvas;

   public AnnoDrawingView(Context context) {
      super(context);
      setWillNotDraw(false);
   }

   /** In blend mode the strokes are also drawn into this canvas (the share cache). */
   public void setBlendCanvas(Canvas canvas) {
      blendCanvas = canvas;
   }

   /** Whether strokes changed since they were last drawn into the share cache. */
   public boolean isAnnoDataChanged() {
      return annoDataChanged;
   }

   public int getStrokeCount() {
      return strokes.size();
   }

   /** Turns drawing on or off; on starts the annotation session and takes the toolbar's tool picks. */
   public void setEditModel(boolean edit) {
      editing = edit;
      AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
      if (edit) {
         paused = false;
         if (session != null && !session.isAnnoStarted) {
            session.startAnnotation();
         }
         AnnoUIDelegate.getInstance().registDrawingViewListener(this);
      } else {
         current = null;
      }
   }

   public void pause() {
      paused = true;
      current = null;
   }

   public void resume() {
      paused = false;
   }

   /** Ends drawing: leaves edit mode and tells the handler that this layer closed. */
   public void closeAnnotateView() {
      setEditModel(false);
      closeView();
   }

   /** The annotation view left its place: a running stroke is dropped. */
   public void onAnnotateShutDown() {
      AnnoUtil.log(TAG, "onAnnotateShutDown");
      current = null;
   }

   /** The share stopped: strokes are cleared and the annotation session ends. */
   public void stop() {
      strokes.clear();
      current = null;
      editing = false;
      annoDataChanged = false;
      blendCanvas = null;
      AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
      if (session != null) {
         session.stopAnnotation();
      }
      AnnoUIDelegate.getInstance().unregistDrawingViewListener();
      invalidate();
   }

   @Override
   public void drawShareContent(Canvas canvas) {
      drawStrokes(canvas);
      annoDataChanged = false;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      drawStrokes(canvas);
   }

   private void drawStrokes(Canvas canvas) {
      if (canvas == null) {
         return;
      }
      for (Stroke stroke : strokes) {
         canvas.drawPath(stroke.path, stroke.paint);
      }
   }

   @SuppressLint("ClickableViewAccessibility")
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (!editing || paused) {
         return false;
      }
      float x = event.getX();
      float y = event.getY();
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            current = new Stroke(newPaint());
            current.path.moveTo(x, y);
            strokes.add(current);
            break;
         case MotionEvent.ACTION_MOVE:
            if (current == null) {
               return false;
            }
            current.path.lineTo(x, y);
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            if (current == null) {
               return false;
            }
            current.path.lineTo(x, y);
            current = null;
            break;
         default:
            return true;
      }
      annoDataChanged = true;
      if (blendCanvas != null && !strokes.isEmpty()) {
         Stroke last = strokes.get(strokes.size() - 1);
         blendCanvas.drawPath(last.path, last.paint);
      }
      invalidate();
      notifyRepaint();
      return true;
   }

   private Paint newPaint() {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeCap(Paint.Cap.ROUND);
      paint.setStrokeJoin(Paint.Join.ROUND);
      AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
      AnnoToolType tool = session != null ? session.toolType : AnnoToolType.ANNO_TOOL_TYPE_PEN;
      int color = session != null ? session.getColor() : AnnotationSession.a_4[0];
      if (tool == AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER) {
         color = (color & 0x00FFFFFF) | 0x80000000;
      }
      paint.setColor(color);
      paint.setStrokeWidth(session != null ? session.getLineWidth(tool) : 2);
      return paint;
   }

   @Override
   public void onAnnoWidthChanged(int width) {
      AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
      if (session != null) {
         session.setLineWidth(session.toolType, width);
      }
   }

   @Override
   public void onToolSelected(AnnoToolType toolType) {
      AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
      if (session != null) {
         session.toolType = toolType;
      }
   }

   /** Saves the shared picture with its annotations to the photos. */
   @Override
   public boolean saveAnnotation() {
      if (listener == null) {
         return false;
      }
      listener.onSavePhoto();
      return true;
   }
}
