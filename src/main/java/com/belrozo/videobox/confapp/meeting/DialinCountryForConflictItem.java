package com.belrozo.videobox.confapp.meeting;

/**
 * The dial-in countries left after the data regions and the approve/block policy were applied:
 * the countries as the bytes of an AvailableDialinCountry, and whether some were removed.
 */
public class DialinCountryForConflictItem {
   private final byte[] mRvailableDialinCountry;
   private final boolean removeConflictList;

   public DialinCountryForConflictItem(byte[] availableDialinCountry, boolean removeConflictList) {
      this.mRvailableDialinCountry = availableDialinCountry;
      this.removeConflictList = removeConflictList;
   }

   public byte[] getmRvailableDialinCountry() {
      return mRvailableDialinCountry;
   }

   public boolean isRemoveConflictList() {
      return removeConflictList;
   }
}
