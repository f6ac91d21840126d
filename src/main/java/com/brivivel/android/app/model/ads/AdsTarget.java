package com.brivivel.android.app.model.ads;

import com.brivivel.android.app.model.media.Image;

/**
 * What an advertisement or a call sheet leads to (an exhibitor, a sponsor): its id, kind, and the
 * title and icon it is shown with (the company name and logo).
 */
public interface AdsTarget {
   String id();

   String type();

   String company();

   Image logo();

   default String getTitle() {
      return company();
   }

   default String getIconUrl() {
      Image logo = logo();
      return logo == null ? null : logo.url();
   }
}
