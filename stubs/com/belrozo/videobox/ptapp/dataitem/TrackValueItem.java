// Stand-in for the engine's item of one preset value of a tracking field: the value and whether
// it is the chosen one.
package com.belrozo.videobox.ptapp.dataitem;

public class TrackValueItem {
   private String mTrackValue;
   private boolean mSelect;

   public String getmTrackValue() {
      return mTrackValue;
   }

   public void setmTrackValue(String value) {
      mTrackValue = value;
   }

   public boolean ismSelect() {
      return mSelect;
   }

   public void setmSelect(boolean select) {
      mSelect = select;
   }
}
