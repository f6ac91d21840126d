package com.belrozo.videobox;

import app.ui.quicksearch.MenuItem2;

/** The menu shown for a link in a message. */
public final class LinkMenus {

   private LinkMenus() {
   }

   /** One action on a link: its label and action code. */
   public static class LinkMenuItem extends MenuItem2 {
      public LinkMenuItem(int action, String label) {
         super(action, label);
      }
   }
}
