// Stand-in for the native annotation engine's renderer (AnnoContentRender): the engine draws the
// annotations of everyone in the meeting and hands each shape to the content view as a render
// message. Here the shapes come from the calls made on it (drawLine, drawNameTag);
// it keeps the view it renders to while annotation runs.
package com.belrozo.annotate;

import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;
import android.text.TextPaint;

import com.belrozo.annotate.render.AnnoRenderData;

public class AnnoContentRender {

   /** The view the engine renders into. */
   public interface IAnnoContentListener {
      void endDraw();

      void sendContentMessage(Message msg);
   }

   private static AnnoContentRender instance;
   private IAnnoContentListener listener;

   public static synchronized AnnoContentRender getInstance() {
      if (instance == null) {
         instance = new AnnoContentRender();
      }
      return instance;
   }

   public void startAnnotation(IAnnoContentListener listener) {
      this.listener = listener;
   }

   public void stopAnnotation() {
      listener = null;
   }

   public boolean isRendering() {
      return listener != null;
   }

   private boolean send(int what, AnnoRenderData data) {
      if (listener == null) {
         return false;
      }
      Message msg = Message.obtain();
      msg.what = what;
      msg.setData(AnnoUtil.packBundle(data));
      listener.sendContentMessage(msg);
      return true;
   }

   private static AnnoRenderData data(RectF rect, int color, float width) {
      AnnoRenderData data = new AnnoRenderData();
      data.rectF = rect;
      data.color = color;
      data.drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      data.drawPaint.setColor(color);
      data.drawPaint.setStyle(Paint.Style.STROKE);
      data.drawPaint.setStrokeWidth(width);
      return data;
   }

   public boolean drawLine(RectF from, int color, float width) {
      return send(4, data(from, color, width));
   }

   /** The tag with the name of who draws, at the point where the drawing starts. */
   public boolean drawNameTag(float x, float y, String name) {
      AnnoRenderData data = data(new RectF(x, y, x, y), 0xCC000000, 0);
      data.drawPaint.setStyle(Paint.Style.FILL);
      TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      textPaint.setColor(0xFFFFFFFF);
      textPaint.setTextSize(14);
      data.textPaint = textPaint;
      data.text = name;
      return send(9, data);
   }

   /** The engine finished a batch: the view shows what was drawn. */
   public void endDraw() {
      if (listener != null) {
         listener.endDraw();
      }
   }
}
