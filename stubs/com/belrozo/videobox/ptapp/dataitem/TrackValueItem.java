// Stand-in for the account service's data item (TrackValueItem): one preset value of a tracking field,
// as a row of the value list, with its selection.
package com.belrozo.videobox.ptapp.dataitem;

public class TrackValueItem {
   private String mTrackValue;
   private boolean mSelect;

   public String getmTrackValue() {
      return mTrackValue;
   }

   public void setmTrackValue(String value) {
      this.mTrackValue = value;
   }

   public boolean ismSelect() {
      return mSelect;
   }

   public void setmSelect(boolean select) {
      this.mSelect = select;
   }
}
