package com.belrozo.videobox.ptapp.dataitem;

/** A row of a single-choice list: its label and whether it is the chosen one. */
public class NormalListItem {
   private final String name;
   private boolean select;

   public NormalListItem(String name, boolean select) {
      this.name = name;
      this.select = select;
   }

   public String getName() {
      return name;
   }

   public boolean isSelect() {
      return select;
   }

   public void setSelect(boolean select) {
      this.select = select;
   }
}
