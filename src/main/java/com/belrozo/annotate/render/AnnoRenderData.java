package com.belrozo.annotate.render;

import android.graphics.Paint;
import android.graphics.RectF;

import java.io.Serializable;
import java.util.List;

/** What one render message of the annotation engine draws: a shape's rect or path, a text, a colour. */
public class AnnoRenderData implements Serializable {
   public transient Paint drawPaint;
   public transient Paint textPaint;
   public transient RectF rectF = new RectF();
   public List<AnnoPath> pathList;
   public String text;
   public boolean wordWarp;
   public int color;
}
