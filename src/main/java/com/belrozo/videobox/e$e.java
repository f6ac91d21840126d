package com.belrozo.videobox;

/** Template model: what a template attachment shows: its name line and its description line. */
public class e$e {
   public e$f a;
   public e$d b;
}
