package com.belrozo.annotate;

/** Where the annotation window sits in its parent: its left and top margins. */
public class AnnoWindowInfo {
   public int left;
   public int top;
}
