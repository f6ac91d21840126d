package com.belrozo.videobox;

/**
 * Template model: a collapsible item of a template card: its id (given back when it is tapped) and
 * whether the user opened it.
 */
public class e$n {
   public String h_4;
   /** The item is shown opened. */
   public boolean k;
}
