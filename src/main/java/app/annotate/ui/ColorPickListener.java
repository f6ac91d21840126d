package app.annotate.ui;

/** Told of the colour picked in the annotation colour palette. */
public interface ColorPickListener {
   void onColorPicked(int color);
}
