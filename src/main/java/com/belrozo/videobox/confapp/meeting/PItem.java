package com.belrozo.videobox.confapp.meeting;

/** One passcode rule: its index, its text and whether the passcode typed so far meets it. */
public class PItem {
   private final String index;
   private final String ruleTxt;
   private boolean correct;

   public PItem(String index, String ruleTxt) {
      this.index = index;
      this.ruleTxt = ruleTxt;
   }

   public String getIndex() {
      return index;
   }

   public String getRuleTxt() {
      return ruleTxt;
   }

   public boolean isCorrect() {
      return correct;
   }

   public void setCorrect(boolean correct) {
      this.correct = correct;
   }
}
