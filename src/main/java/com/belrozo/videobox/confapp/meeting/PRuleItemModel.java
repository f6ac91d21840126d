package com.belrozo.videobox.confapp.meeting;

/** One row of the passcode-rule list: a header (type 0 or 2, a String) or a rule (type 1 or 3, a PItem). */
public class PRuleItemModel<T> {
   public final int type;
   public final T data;

   public PRuleItemModel(int type, T data) {
      this.type = type;
      this.data = data;
   }
}
