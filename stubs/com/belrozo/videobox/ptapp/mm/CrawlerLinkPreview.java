// Stand-in for the chat engine's link crawler (link previews): it crawls nothing and downloads
// nothing, so it knows no preview.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.List;

public class CrawlerLinkPreview {
   private static final CrawlerLinkPreview instance = new CrawlerLinkPreview();

   public static CrawlerLinkPreview getInstance() {
      return instance;
   }

   public boolean isLinkPreviewEnable() {
      return true;
   }

   public IMProtos.CrawlLinkMetaInfo FuzzyGetLinkMetaInfo(String url) {
      return null;
   }

   public boolean sendLinkMetaInfo(String sessionId, String guid, List<String> urls) {
      return true;
   }

   public boolean CrawlLinkMetaInfo(String sessionId, String guid, List<String> urls) {
      return true;
   }

   /** Nothing is downloaded, so nothing needs a download that could be started. */
   public boolean NeedDownloadFavicon(String url) {
      return false;
   }

   public String DownloadFavicon(String url, String dir) {
      return null;
   }

   public boolean NeedDownloadImage(String url) {
      return false;
   }

   public String DownloadImage(String url, String dir) {
      return null;
   }
}
