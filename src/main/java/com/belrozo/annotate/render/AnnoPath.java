package com.belrozo.annotate.render;

import java.io.Serializable;

/**
 * One step of an annotation path: 0 reset, 1 close, 2 move to, 3 line to, 4 quad to, 5 cubic to,
 * with up to three points.
 */
public class AnnoPath implements Serializable {
   public int _type;
   public float _point1_x, _point1_y;
   public float _point2_x, _point2_y;
   public float _point3_x, _point3_y;

   public AnnoPath(int type, float... points) {
      _type = type;
      float[] p = new float[6];
      System.arraycopy(points, 0, p, 0, Math.min(6, points.length));
      _point1_x = p[0];
      _point1_y = p[1];
      _point2_x = p[2];
      _point2_y = p[3];
      _point3_x = p[4];
      _point3_y = p[5];
   }
}
