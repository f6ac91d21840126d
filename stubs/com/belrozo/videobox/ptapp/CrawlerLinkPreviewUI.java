// Stand-in for the chat engine's link-preview callback hub (IM). No link is ever crawled here (no
// network), so it only keeps its listeners.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each distinct non-null listener once, but nothing in this class ever calls one, so no
 * crawl, favicon or image result reaches them.
 */
public class CrawlerLinkPreviewUI {
   private static CrawlerLinkPreviewUI instance;
   private final List<ICrawlerLinkPreviewUIListener> listeners = new ArrayList<>();

   public static synchronized CrawlerLinkPreviewUI getInstance() {
      if (instance == null) {
         instance = new CrawlerLinkPreviewUI();
      }
      return instance;
   }

   public void addListener(ICrawlerLinkPreviewUIListener listener) {
      if (listener != null && !listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   public void removeListener(ICrawlerLinkPreviewUIListener listener) {
      listeners.remove(listener);
   }

   public interface ICrawlerLinkPreviewUIListener {
      void OnLinkCrawlResult(IMProtos.CrawlLinkResponse response);

      void OnDownloadFavicon(int error, String url);

      void OnDownloadImage(int error, String url);
   }

   public static class SimpleCrawlerLinkPreviewUIListener implements ICrawlerLinkPreviewUIListener {
      public void OnLinkCrawlResult(IMProtos.CrawlLinkResponse response) {
      }

      public void OnDownloadFavicon(int error, String url) {
      }

      public void OnDownloadImage(int error, String url) {
      }
   }
}
