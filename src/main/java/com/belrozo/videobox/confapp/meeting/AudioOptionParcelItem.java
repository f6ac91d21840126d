/*
 * Keeps the audio choice of a meeting being scheduled, carries it across Android parceling, and
 * hands the country lists to the meeting-info protocol type. The parcel constructor must read the
 * fields in exactly the order writeToParcel writes them: type, all countries, selected countries,
 * hash, then the toll-free flag as an int. Changing the order on only one side garbles the read.
 * clearData puts back the same values the field initializers give. A selected country is shown
 * only while it is also offered, so a pick that is no longer offered drops out of the display.
 */
package com.belrozo.videobox.confapp.meeting;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The audio choice of a meeting being scheduled: the audio type (0 VoIP, 1 telephony, 2 both,
 * 3 third party) and the dial-in countries offered and selected.
 */
public class AudioOptionParcelItem implements Parcelable {
   /**
    * The default 2 is also what clearData restores. With it, isCanEditCountry is true as soon as
    * any country is offered.
    */
   private int mSelectedAudioType = 2;
   private List<String> mAllDialInCountries = new ArrayList<>();
   private List<String> mSelectedDialInCountries = new ArrayList<>();
   private String hash = "";
   private boolean includeTollFree;

   public AudioOptionParcelItem() {
   }

   protected AudioOptionParcelItem(Parcel in) {
      mSelectedAudioType = in.readInt();
      mAllDialInCountries = in.createStringArrayList();
      mSelectedDialInCountries = in.createStringArrayList();
      hash = in.readString();
      // The flag travels as an int, 1 or 0, to match writeToParcel.
      includeTollFree = in.readInt() != 0;
   }

   public int getmSelectedAudioType() { return mSelectedAudioType; }
   public void setmSelectedAudioType(int type) { mSelectedAudioType = type; }
   public List<String> getmAllDialInCountries() { return mAllDialInCountries; }
   /**
    * Copies the list, so later changes to the caller's list don't reach this item. The getter,
    * however, hands out the live list.
    */
   public void setmAllDialInCountries(List<String> all) { mAllDialInCountries = new ArrayList<>(all); }
   public List<String> getmSelectedDialInCountries() { return mSelectedDialInCountries; }
   public void setmSelectedDialInCountries(List<String> selected) { mSelectedDialInCountries = new ArrayList<>(selected); }
   public void setHash(String hash) { this.hash = hash; }
   public boolean isIncludeTollFree() { return includeTollFree; }
   public void setIncludeTollFree(boolean include) { includeTollFree = include; }

   /** Countries can be picked where telephone audio is offered and there are countries to pick. */
   public boolean isCanEditCountry() {
      // Example: type 1 with ["US","DE"] gives true, type 3 gives false, and type 2 with an empty
      // list gives false.
      return mSelectedAudioType != 0 && mSelectedAudioType != 3 && mAllDialInCountries != null
            && !mAllDialInCountries.isEmpty();
   }

   /** The selected countries that are still offered, in the order of the offer. */
   public List<String> getmShowSelectedDialInCountries() {
      List<String> shown = new ArrayList<>();
      if (mAllDialInCountries != null && mSelectedDialInCountries != null) {
         for (String country : mAllDialInCountries) {
            // The order follows the offered list. Example: offered [US, DE, FR] and selected [FR,
            // US, JP] give [US, FR], and JP is dropped.
            if (mSelectedDialInCountries.contains(country)) {
               shown.add(country);
            }
         }
      }
      return shown;
   }

   /** The shown countries by name, joined with commas. */
   public String getmSelectedDialInCountryDesc(Context context) {
      StringBuilder desc = new StringBuilder();
      for (String code : getmShowSelectedDialInCountries()) {
         if (desc.length() > 0) {
            desc.append(", ");
         }
         // A Locale with an empty language yields the country's name in the default locale. When
         // that name comes back empty, the raw code is shown instead.
         String name = new Locale("", code).getDisplayCountry();
         desc.append(name == null || name.isEmpty() ? code : name);
      }
      return desc.toString();
   }

   public MeetingInfoProtos.AvailableDialinCountry getAvailableDialinCountry() {
      // Passes the full selected list, not the filtered one that is shown, and the last argument
      // is always false here.
      return new MeetingInfoProtos.AvailableDialinCountry(mAllDialInCountries, mSelectedDialInCountries, hash,
            includeTollFree, false);
   }

   public void clearData() {
      mSelectedAudioType = 2;
      mAllDialInCountries = new ArrayList<>();
      mSelectedDialInCountries = new ArrayList<>();
      hash = "";
      includeTollFree = false;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(mSelectedAudioType);
      dest.writeStringList(mAllDialInCountries);
      dest.writeStringList(mSelectedDialInCountries);
      dest.writeString(hash);
      dest.writeInt(includeTollFree ? 1 : 0);
   }

   /**
    * Android uses this to rebuild the item from a parcel, through the protected constructor.
    */
   public static final Creator<AudioOptionParcelItem> CREATOR = new Creator<AudioOptionParcelItem>() {
      @Override
      public AudioOptionParcelItem createFromParcel(Parcel in) {
         return new AudioOptionParcelItem(in);
      }

      @Override
      public AudioOptionParcelItem[] newArray(int size) {
         return new AudioOptionParcelItem[size];
      }
   };
}
