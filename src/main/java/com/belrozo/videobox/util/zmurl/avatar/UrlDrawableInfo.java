package com.belrozo.videobox.util.zmurl.avatar;

/** An avatar to load: its URL (or contact photo uri) and how to reshape it (null: as it comes). */
public class UrlDrawableInfo {
   private final String url;
   private final UrlTransformInfo transformInfo;

   public UrlDrawableInfo(String url, UrlTransformInfo transformInfo) {
      this.url = url;
      this.transformInfo = transformInfo;
   }

   public String getUrl() {
      return url;
   }

   public UrlTransformInfo getTransformInfo() {
      return transformInfo;
   }
}
