package com.belrozo.videobox;

import java.util.ArrayList;
import java.util.List;

/**
 * Template model: a template's head: its title text (or rich pieces) with a style, and its
 * sub-title. A head of a newer version than this client reads shows its fallback text.
 */
public class e$l {
   /** Version of the element. */
   public int a = 1;
   /** Fallback text for clients that cannot show the element. */
   public String b;
   public String d;
   public e$u e;
   public e$t f;
   public List<e$i> g = new ArrayList<>();

   /** Whether this client can show the element (its version is known). */
   public boolean b() {
      return a <= e$v.SUPPORTED_VERSION;
   }
}
