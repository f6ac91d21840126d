// Stand-in for the chat engine's link crawler (link previews): keeps the previews it was given by
// address and records the crawl and send requests; it crawls nothing and downloads nothing.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrawlerLinkPreview {
   private static final CrawlerLinkPreview instance = new CrawlerLinkPreview();

   public boolean linkPreviewEnabled = true;
   /** The previews known, by address. */
   public final Map<String, IMProtos.CrawlLinkMetaInfo> metaInfos = new HashMap<>();
   /** Crawl requests: "sessionId/guid/url". */
   public final List<String> crawlRequests = new ArrayList<>();
   /** Previews sent with a message: "sessionId/guid/url". */
   public final List<String> sentPreviews = new ArrayList<>();

   public static CrawlerLinkPreview getInstance() {
      return instance;
   }

   public boolean isLinkPreviewEnable() {
      return linkPreviewEnabled;
   }

   /** The preview of the address, also when it differs only by a trailing slash; null when none. */
   public IMProtos.CrawlLinkMetaInfo FuzzyGetLinkMetaInfo(String url) {
      if (url == null) {
         return null;
      }
      IMProtos.CrawlLinkMetaInfo info = metaInfos.get(url);
      if (info == null) {
         info = metaInfos.get(url.endsWith("/") ? url.substring(0, url.length() - 1) : url + "/");
      }
      return info;
   }

   public boolean sendLinkMetaInfo(String sessionId, String guid, List<String> urls) {
      for (String url : urls) {
         sentPreviews.add(sessionId + "/" + guid + "/" + url);
      }
      return true;
   }

   public boolean CrawlLinkMetaInfo(String sessionId, String guid, List<String> urls) {
      for (String url : urls) {
         crawlRequests.add(sessionId + "/" + guid + "/" + url);
      }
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
