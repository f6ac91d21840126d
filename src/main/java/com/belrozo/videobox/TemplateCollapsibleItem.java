package com.belrozo.videobox;

/**
 * Template model: a collapsible item of a template card: its id (given back when it is tapped) and
 * whether the user opened it.
 */
public class TemplateCollapsibleItem {
   public String id;
   /** The item's title (a tap on it picks the item) and the text it shows when opened. */
   public String title;
   public String text;
   /** The item is shown opened. */
   public boolean expanded;
}
