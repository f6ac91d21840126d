package com.belrozo.videobox.confapp.meeting;

/**
 * A row of the audio option list: its view type (head, dial-in country, toll-free footer) and
 * its data (the country code of a country row).
 */
public class AudioOptionItemModel<T> {
   public final int type;
   public final T data;

   public AudioOptionItemModel(int type, T data) {
      this.type = type;
      this.data = data;
   }
}
