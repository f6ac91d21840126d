package com.belrozo.videobox;

import java.util.ArrayList;
import java.util.List;

/**
 * Template model: a template's sub-title: a text (or rich pieces), optionally a link for the whole
 * text, and a style. A sub-title of a newer version than this client reads shows its fallback text.
 */
public class TemplateSubTitle {
   /** Version of the element. */
   public int version = 1;
   /** Fallback text for clients that cannot show the element. */
   public String fallback;
   public String text;
   /** Link of the whole text; empty for none. */
   public String link;
   public TemplateStyle style;
   public List<TemplateTextPiece> pieces = new ArrayList<>();

   /** Whether this client can show the element (its version is known). */
   public boolean isSupported() {
      return version <= TemplateCard.SUPPORTED_VERSION;
   }
}
