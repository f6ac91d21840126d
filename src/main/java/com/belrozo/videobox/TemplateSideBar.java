package com.belrozo.videobox;

/** Template model: the colored side bar of a template card (hidden, or its color). */
public class TemplateSideBar {
   /** Hides the side bar. */
   public boolean a;
   /** Color of the bar; empty for the default. */
   public String b;

   public TemplateSideBar() {
   }

   public TemplateSideBar(boolean hidden, String color) {
      this.a = hidden;
      this.b = color;
   }
}
