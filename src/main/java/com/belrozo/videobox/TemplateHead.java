package com.belrozo.videobox;

import java.util.ArrayList;
import java.util.List;

/**
 * Template model: a template's head: its title text (or rich pieces) with a style, and its
 * sub-title. A head of a newer version than this client reads shows its fallback text.
 */
public class TemplateHead {
   /** Version of the element. */
   public int a = 1;
   /** Fallback text for clients that cannot show the element. */
   public String b;
   public String d;
   public TemplateStyle e;
   public TemplateSubTitle f;
   public List<TemplateTextPiece> g = new ArrayList<>();

   /** Whether this client can show the element (its version is known). */
   public boolean b() {
      return a <= TemplateCard.SUPPORTED_VERSION;
   }
}
