/*
 * Lets key presses move and zoom a view. setViewControl uses a Navigator view as it stands and
 * wraps any other view in a ViewNavigator, which moves it by translation and scale. onKeyDown maps
 * the d-pad, plus, minus and zoom keys to the layout's inherited left(), right(), up(), down(),
 * zoomIn() and zoomOut(). initLayout makes the layout focusable so key events reach it.
 */
package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import app.conf.floatbar.sinks.ViewControlLayout;
import app.ui.quicksearch.Navigator;

/**
 * Moves and zooms a shared picture on a device without a touchscreen: the d-pad pans it, the
 * volume-like +/- keys zoom it. A view that is no Navigator is panned and scaled directly.
 */
public class ZmShareImageControlView extends ViewControlLayout {

   /** Pans a view by a step and zooms it between 1x and 4x. */
   public static class ViewNavigator implements Navigator {
      static final float STEP = 40f;
      static final float MAX_SCALE = 4f;
      final View view;

      public ViewNavigator(View view) {
         this.view = view;
      }

      /**
       * Half the width that scaling adds. At width 1000 and scale 2 it is 1000 × 1 / 2 = 500, so
       * translationX stays within -500..500. At scale 1 it is 0, so no pan is possible.
       */
      private float maxX() {
         return view.getWidth() * (view.getScaleX() - 1) / 2;
      }

      private float maxY() {
         return view.getHeight() * (view.getScaleY() - 1) / 2;
      }

      /**
       * Each check compares the translation with the bound its move heads toward. Left and up push
       * the translation positive; right and down push it negative.
       */
      @Override public boolean canLeft() { return view.getTranslationX() < maxX(); }
      @Override public boolean canRight() { return view.getTranslationX() > -maxX(); }
      @Override public boolean canUp() { return view.getTranslationY() < maxY(); }
      @Override public boolean canDown() { return view.getTranslationY() > -maxY(); }
      /**
       * Moves are capped at the bound, so a last step shorter than STEP lands exactly on it.
       */
      @Override public void left() { view.setTranslationX(Math.min(maxX(), view.getTranslationX() + STEP)); }
      @Override public void right() { view.setTranslationX(Math.max(-maxX(), view.getTranslationX() - STEP)); }
      @Override public void up() { view.setTranslationY(Math.min(maxY(), view.getTranslationY() + STEP)); }
      @Override public void down() { view.setTranslationY(Math.max(-maxY(), view.getTranslationY() - STEP)); }
      @Override public boolean canZoomIn() { return view.getScaleX() < MAX_SCALE; }
      @Override public boolean canZoomOut() { return view.getScaleX() > 1f; }

      @Override
      public void zoomIn() {
         // From 1, steps of 1.5x give 1.5, 2.25 and 3.375, then stop at 4. Both axes always get
         // the same scale.
         float s = Math.min(MAX_SCALE, view.getScaleX() * 1.5f);
         view.setScaleX(s);
         view.setScaleY(s);
      }

      @Override
      public void zoomOut() {
         float s = Math.max(1f, view.getScaleX() / 1.5f);
         view.setScaleX(s);
         view.setScaleY(s);
         // Zooming out shrinks the bounds, so the translation is pulled back inside them.
         view.setTranslationX(Math.max(-maxX(), Math.min(maxX(), view.getTranslationX())));
         view.setTranslationY(Math.max(-maxY(), Math.min(maxY(), view.getTranslationY())));
      }
   }

   public ZmShareImageControlView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void initLayout() {
      setFocusable(true);
   }

   public void setViewControl(View view) {
      // A null view clears the control instead of being wrapped.
      setViewControl(view instanceof Navigator ? (Navigator) view : view == null ? null : new ViewNavigator(view));
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch (keyCode) {
         case KeyEvent.KEYCODE_DPAD_LEFT: left(); return true;
         case KeyEvent.KEYCODE_DPAD_RIGHT: right(); return true;
         case KeyEvent.KEYCODE_DPAD_UP: up(); return true;
         case KeyEvent.KEYCODE_DPAD_DOWN: down(); return true;
         case KeyEvent.KEYCODE_PLUS: case KeyEvent.KEYCODE_ZOOM_IN: zoomIn(); return true;
         case KeyEvent.KEYCODE_MINUS: case KeyEvent.KEYCODE_ZOOM_OUT: zoomOut(); return true;
         // Other keys go to the layout's own handling and are not consumed here.
         default: return super.onKeyDown(keyCode, event);
      }
   }
}
