/*
 * Keeps a hidden flag and the name in by as one immutable value, compared by both fields; the
 * shared VISIBLE constant stands for not hidden with no one named.
 */
package com.brivivel.android.app.model;

/**
 * Whether a piece of content is hidden, and by whom.
 */
public final class Hidden {
   public static final Hidden VISIBLE = new Hidden(false, null);

   private final boolean status;
   private final String by;

   public Hidden(boolean status, String by) {
      this.status = status;
      this.by = by;
   }

   public boolean status() {
      return status;
   }

   public String by() {
      return by;
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof Hidden)) {
         return false;
      }
      Hidden that = (Hidden) o;
      return status == that.status && (by == null ? that.by == null : by.equals(that.by));
   }

   @Override
   public int hashCode() {
      // Uses the same 1231/1237 pair as Boolean.hashCode and adds 0 for a null by, so VISIBLE
      // hashes to 1237 * 31 = 38347 and equal values always hash alike.
      return (status ? 1231 : 1237) * 31 + (by == null ? 0 : by.hashCode());
   }

   @Override
   public String toString() {
      return "Hidden{status=" + status + ", by=" + by + "}";
   }
}
