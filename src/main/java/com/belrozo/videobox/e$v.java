package com.belrozo.videobox;

import java.util.ArrayList;
import java.util.List;

/**
 * Template model: the template card of a message or of a link preview (unfurl): its head and its
 * side bar, and the sections under the head.
 */
public class e$v {
   /** Highest element version this client shows. */
   public static final int SUPPORTED_VERSION = 1;

   public e$l a;
   /** The sections under the head, each a title with its sub-title. */
   public List<e$l> b = new ArrayList<>();
   public e$s c_4;
   /** Set once the card's text was seen cut off, so its row offers "show more". */
   public boolean showMore;
}
