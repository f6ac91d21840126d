// Stand-in for the engine's data item (CustomDCInfo): one data-centre region (or region rule) the user
// may pick for a meeting, as a row of the region list, with its selection.
package com.belrozo.videobox.ptapp;

import java.io.Serializable;

public class CustomDCInfo implements Serializable {
   private final String id;
   private String name;
   private boolean select;

   public CustomDCInfo(String id, String name) {
      this.id = id;
      this.name = name;
   }

   public String getId() {
      return id;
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

   /** The region's data-centre code (its id). */
   public String getDc() {
      return id;
   }

   public void setName(String name) {
      this.name = name;
   }
}
