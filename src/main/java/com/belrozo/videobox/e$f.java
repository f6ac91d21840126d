package com.belrozo.videobox;

/** Template model: the name line of a template attachment, with its style. */
public class e$f {
   public String a;
   public e$u b;
}
