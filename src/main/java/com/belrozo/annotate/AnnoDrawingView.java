package com.belrozo.annotate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.annotate.ui.ShareContentView;
import app.common.util.CommonUtils;
import app.conf.audio.ConfInstManager;
import app.meeting.conf.annotate.DrawingViewListener;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

/**
 * The annotation layer over the shared content. In edit mode a finger's strokes go to the annotation
 * engine's renderer (AnnoContentRender) in the colour and pen width of the annotation session, with
 * the name of who draws; the engine's render shows in the AnnoContentView this layer holds, and each
 * render asks the share handler to repaint the shared frame. Out of edit mode touches go through to
 * the content below.
 */
public class AnnoDrawingView extends ShareContentView implements DrawingViewListener,
      AnnoContentView.IAnnoContentViewListener {

   private static final String TAG = "AnnoDrawingView";

   private final AnnoContentView contentView;
   private boolean drawing;
   private float lastX;
   private float lastY;
   private boolean editing;
   private boolean paused;
   private boolean annoDataChanged;
   private Canvas blendCanvas;

   public AnnoDrawingView(Context context) {
      super(context);
      contentView = new AnnoContentView(context);
      contentView.setVisibility(GONE);
      addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
   }

   /** In blend mode the engine's render is also drawn into this canvas (the share cache). */
   public void setBlendCanvas(Canvas canvas) {
      blendCanvas = canvas;
   }

   /** Whether the engine rendered since the annotations were last drawn into the share cache. */
   public boolean isAnnoDataChanged() {
      return annoDataChanged;
   }

   public AnnoContentView getContentView() {
      return contentView;
   }

   /** Turns drawing on or off; on starts the annotation session, its render and takes the toolbar's tool picks. */
   public void setEditModel(boolean edit) {
      editing = edit;
      if (edit) {
         paused = false;
         startAnnotation();
         AnnoUIDelegate.getInstance().registDrawingViewListener(this);
      } else {
         drawing = false;
      }
   }

   /** Starts the annotation session and the engine's render in this layer (mine, or someone else's annotation of my share). */
   public void startAnnotation() {
      AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
      if (session != null && !session.isAnnoStarted) {
         session.startAnnotation();
         session.m_rcAnnotate.set(0, 0, getWidth(), getHeight());
         contentView.onAnnotateStartedUp(this);
      }
   }

   /** The engine's annotate area is the layer, whose size the first layout after it is added gives. */
   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
      if (session != null && session.isAnnoStarted) {
         session.m_rcAnnotate.set(0, 0, w, h);
      }
   }

   public void pause() {
      paused = true;
      drawing = false;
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
      drawing = false;
   }

   /** The share stopped: the render ends with the annotation session. */
   public void stop() {
      drawing = false;
      editing = false;
      annoDataChanged = false;
      blendCanvas = null;
      contentView.onAnnotateShutDown();
      AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
      if (session != null) {
         session.stopAnnotation();
      }
      AnnoUIDelegate.getInstance().unregistDrawingViewListener();
      invalidate();
   }

   /** The engine finished a render (on its render thread): the shared frame is repainted with it. */
   @Override
   public void onContentUpdated() {
      post(() -> {
         if (blendCanvas != null) {
            drawShareContent(blendCanvas);
         } else {
            annoDataChanged = true;
         }
         notifyRepaint();
      });
   }

   /** Draws the engine's render, and the name tag while it shows, into the share cache. */
   @Override
   public void drawShareContent(Canvas canvas) {
      Bitmap content = contentView.getContentBitmap();
      if (canvas != null && content != null && !content.isRecycled()) {
         canvas.drawBitmap(content, 0, 0, null);
         Bitmap tag = contentView.getNameTagBitmap();
         if (contentView.isNeedBlendNameTag() && tag != null && !tag.isRecycled()) {
            canvas.drawBitmap(tag, contentView.getNameTagPoint().x, contentView.getNameTagPoint().y, null);
         }
      }
      annoDataChanged = false;
   }

   @SuppressLint("ClickableViewAccessibility")
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (!editing || paused) {
         return false;
      }
      float x = event.getX();
      float y = event.getY();
      AnnoContentRender render = AnnoContentRender.getInstance();
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            drawing = true;
            CmmUser me = ConfMgr.getInstance().getMyself();
            render.drawNameTag(x, y, me != null ? me.getScreenName() : "");
            break;
         case MotionEvent.ACTION_MOVE:
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            if (!drawing) {
               return false;
            }
            AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
            AnnoToolType tool = session != null ? session.toolType : AnnoToolType.ANNO_TOOL_TYPE_PEN;
            int color = session != null ? session.getColor() : AnnotationSession.a_4[0];
            if (tool == AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER) {
               color = (color & 0x00FFFFFF) | 0x80000000;
            }
            render.drawLine(new RectF(lastX, lastY, x, y), color, session != null ? session.getLineWidth(tool) : 2);
            drawing = event.getActionMasked() == MotionEvent.ACTION_MOVE;
            break;
         default:
            return true;
      }
      lastX = x;
      lastY = y;
      render.endDraw();
      return true;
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
