package com.belrozo.videobox;

/** Template model: the colored side bar of a template card (hidden, or its color). */
public class TemplateSideBar {
   /** Hides the side bar. */
   public boolean hidden;
   /** Color of the bar; empty for the default. */
   public String color;

   public TemplateSideBar() {
   }

   public TemplateSideBar(boolean hidden, String color) {
      this.hidden = hidden;
      this.color = color;
   }
}
