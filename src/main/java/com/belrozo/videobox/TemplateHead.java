package com.belrozo.videobox;

import java.util.ArrayList;
import java.util.List;

/**
 * Template model: a template's head: its title text (or rich pieces) with a style, and its
 * sub-title. A head of a newer version than this client reads shows its fallback text.
 */
public class TemplateHead {
   /** Version of the element. */
   public int version = 1;
   /** Fallback text for clients that cannot show the element. */
   public String fallback;
   public String text;
   public TemplateStyle style;
   public TemplateSubTitle subTitle;
   public List<TemplateTextPiece> pieces = new ArrayList<>();

   /** Whether this client can show the element (its version is known). */
   public boolean isSupported() {
      return version <= TemplateCard.SUPPORTED_VERSION;
   }
}
