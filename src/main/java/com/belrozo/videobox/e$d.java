package com.belrozo.videobox;

/** Template model: the description line of a template attachment, with its style. */
public class e$d {
   public String a;
   public e$u b;
}
