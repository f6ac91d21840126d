/*
 * Decides how link previews are fetched for chat messages and prunes previews whose URLs are
 * already owned by a session. requestLinkPreview pulls up to four URLs from text and either sends
 * metadata the crawler already holds or asks it to crawl first. downloadLinkPreviewFiles fetches
 * missing favicons and, when the description setting is on, images. The static processedUrls list
 * and urlEntries map are shared by processMessageLinks and filterMessageLinks and cleared per
 * session by removeLinksForSession. Every key put into urlEntries first passes through
 * normalizeUrl, so URLs differing only by one trailing slash share an entry.
 */
package com.belrozo.videobox.util;

import app.client.core.chat.ui.DownloadHelper;
import app.chat.ui2.LinkPreviewItem;
import app.chat.ui2.MessageItem;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.ptapp.mm.CrawlerLinkPreview;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LinkPreviewManager {
    
    /**
     * Holds session IDs, not URLs. A session is added the first time one of its messages is
     * filtered, which decides whether that message seeds the cache or is pruned against it.
     */
    private static final ArrayList<String> processedUrls = new ArrayList<>();
    
    /**
     * Maps a normalized URL to the session and message timestamp that first recorded it; a preview
     * whose URL is held by another session is dropped.
     */
    private static final HashMap<String, LinkCacheEntry> urlEntries = new HashMap<>();

    /**
     * Mutable record of which session cached a URL and the timestamp of the message it came from.
     */
    public static final class LinkCacheEntry {
        public long timestamp;
        public String sessionId;
        
        public LinkCacheEntry(long timestamp, String sessionId) {
            this.timestamp = timestamp;
            this.sessionId = sessionId;
        }

        private long getTimestamp() {
            return timestamp;
        }

        private String getSessionId() {
            return sessionId;
        }

        private void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        private void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }

    /**
     * Returns silently on null text, empty guid, missing messenger or crawler, or when link
     * preview is disabled.
     */
    public static void requestLinkPreview(String sessionId, String guid, CharSequence text) {
        if (text == null || AppUtils.isEmpty(guid)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        CrawlerLinkPreview linkCrawler = PTApp.getInstance().getLinkCrawler();
        if (linkCrawler == null || !linkCrawler.isLinkPreviewEnable() || zoomMessenger == null) {
            return;
        }

        // 提取文本中的链接
        List<String> urls = AppUtils.extractUrls(text);
        if (AndroidUtils.isEmptyList(urls)) {
            return;
        }

        // 如果url个数大于4，不支持连接预览
        if (urls.size() > 4) {
            return;
        }

        //所有链接都已有有效的元信息时直接发送
        boolean csFour = true;
        // One URL that is a link unfurling bot URL, or has no or expired metadata, sends the whole
        // list to crawling; for example, three fresh URLs plus one expired URL means all four are
        // crawled.
        for (String url : urls) {
            IMProtos.CrawlLinkMetaInfo info = linkCrawler.FuzzyGetLinkMetaInfo(url);
            if (zoomMessenger.isLinkUnfurlingBotURL(url)
                    || info == null || info.getIsExpired()) {  //link unfurling bot url 需要重新爬取
                csFour = false;
                break;
            }
        }
        if (csFour) {
            linkCrawler.sendLinkMetaInfo(sessionId, guid, urls);
        } else {
            //需要先爬取link
            linkCrawler.CrawlLinkMetaInfo(sessionId, guid, urls);
        }
    }

    /**
     * First wipes every cache entry and the processedUrls mark for this message's session. Only
     * for message types 34, 35, 59 and 60 does it then record the previews again; previews with
     * mode 2 are never cached or pruned.
     */
    private static void processMessageLinks(MessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        removeLinksForSession(messageItem.sessionId);
        if (messageItem.messageType != 34 && messageItem.messageType != 35 && messageItem.messageType != 59 && messageItem.messageType != 60) {
            return;
        }

        List<LinkPreviewItem> linkPreviewItems = messageItem.linkPreviews;
        long messageTime = messageItem.timestamp;
        if (!processedUrls.contains(messageItem.sessionId)
            ) {
            processedUrls.add(messageItem.sessionId);
            for (LinkPreviewItem linkPreviewItem : linkPreviewItems) {
                if (linkPreviewItem.mode == 2) {
                    continue;
                }
                String normalizedUrl = normalizeUrl(linkPreviewItem.url);
                urlEntries.put(normalizedUrl, new LinkCacheEntry(messageTime, messageItem.sessionId));
            }
        } else {
            HashSet<String> processed = new HashSet<>();
            // remove the same link preview
            for (int i = linkPreviewItems.size() - 1; i >= 0; i--) {
                LinkPreviewItem linkPreviewItem = linkPreviewItems.get(i);
                if (linkPreviewItem.mode == 2) {
                    continue;
                }
                String normalizedUrl = normalizeUrl(linkPreviewItem.url);
                if (!urlEntries.containsKey(normalizedUrl)) {
                    urlEntries.put(normalizedUrl, new LinkCacheEntry(messageTime, messageItem.sessionId));
                    continue;
                }

                LinkCacheEntry entry = urlEntries.get(normalizedUrl);
                if (messageItem.sessionId != null &&
                    !messageItem.sessionId.equals(entry.sessionId)) {
                    linkPreviewItems.remove(i);
                    continue;
                }

                // 同一会话内重复的链接只保留一个
                if (processed.contains(normalizedUrl)) {
                    linkPreviewItems.remove(i);
                } else {
                    processed.add(normalizedUrl);
                }
            }
        }
    }

    private static boolean isHomeUrl(String url) {
        return url.matches("(https?://)?meetings\\.example/?");
    }

    /**
     * Returns the same instance with linkPreviews possibly shrunk in place, null for null input,
     * and other message types untouched. Unlike processMessageLinks it does not clear the
     * session's state first.
     */
    private static MessageItem filterMessageLinks(MessageItem messageItem) {
        if (messageItem == null) {
            return null;
        }
        if (messageItem.messageType != 34 && messageItem.messageType != 35 && messageItem.messageType != 59 && messageItem.messageType != 60) {
            return messageItem;
        }

        List<LinkPreviewItem> linkPreviewItems = messageItem.linkPreviews;
        long messageTime = messageItem.timestamp;
        if (!processedUrls.contains(messageItem.sessionId)
            ) {
            // First message filtered for this session: every non-mode-2 URL is recorded against
            // it, replacing any entry from another session, and nothing is removed.
            processedUrls.add(messageItem.sessionId);
            for (LinkPreviewItem linkPreviewItem : linkPreviewItems) {
                if (linkPreviewItem.mode == 2) {
                    continue;
                }
                String normalizedUrl = normalizeUrl(linkPreviewItem.url);
                urlEntries.put(normalizedUrl, new LinkCacheEntry(messageTime, messageItem.sessionId));
            }
        } else {
            HashSet<String> processed = new HashSet<>();
            // Walking backwards means remove(i) only shifts items already visited, so the indices
            // still to come stay valid, and of repeated URLs the last one is kept. Example:
            // previews [a.com/, b.com, a.com] with a.com cached for this session, so index 2 keeps
            // a.com, index 1 caches b.com and keeps it, and index 0 normalizes to a.com and is
            // removed.
            for (int i = linkPreviewItems.size() - 1; i >= 0; i--) {
                LinkPreviewItem linkPreviewItem = linkPreviewItems.get(i);
                if (linkPreviewItem.mode == 2) {
                    continue;
                }
                String normalizedUrl = normalizeUrl(linkPreviewItem.url);
                // A URL not yet cached is recorded for this session and kept, but it is not added
                // to processed.
                if (!urlEntries.containsKey(normalizedUrl)) {
                    urlEntries.put(normalizedUrl, new LinkCacheEntry(messageTime, messageItem.sessionId));
                    continue;
                }

                LinkCacheEntry entry = urlEntries.get(normalizedUrl);
                // A URL cached by a different session drops this preview; a null sessionId skips
                // the check and falls through to the duplicate test.
                if (messageItem.sessionId != null &&
                    !messageItem.sessionId.equals(entry.sessionId)) {
                    linkPreviewItems.remove(i);
                    continue;
                }

                // 同一会话内重复的链接只保留一个
                if (processed.contains(normalizedUrl)) {
                    linkPreviewItems.remove(i);
                } else {
                    processed.add(normalizedUrl);
                }
            }
        }

        return messageItem;
    }

    /**
     * Returns null for a null item, no previews, an empty messageId or no crawler. Otherwise it
     * returns the paths downloaded in this call, possibly empty; files already on disk, or that
     * the crawler says need no download, are skipped.
     */
    public static List<String> downloadLinkPreviewFiles(MessageItem item) {
        if (item == null
            || AndroidUtils.isEmptyList(item.linkPreviews)
            || AppUtils.isEmpty(item.messageId)) {
            return null;
        }
        CrawlerLinkPreview linkCrawler = PTApp.getInstance().getLinkCrawler();

        if (linkCrawler == null) {
            return null;
        }
        boolean isImLlinkPreviewDescription = PTSettingHelper.isImLlinkPreviewDescription();
        List<String> linkCachePathList = new ArrayList<>();
        for (LinkPreviewItem linkPreviewItem : item.linkPreviews) {
            if (linkPreviewItem.mode != 2) {
                // 下载favicon
                if (!new File(linkPreviewItem.faviconPath).exists()
                    && linkCrawler.NeedDownloadFavicon(linkPreviewItem.url)) {
                    // Files go to DownloadHelper's download path, and only a non-empty returned
                    // path is reported.
                    String faviconPath = linkCrawler.DownloadFavicon(linkPreviewItem.url, DownloadHelper.getDownloadPath());
                    if (!AppUtils.isEmpty(faviconPath)) {
                        linkCachePathList.add(faviconPath);
                    }
                }
                // 如果开启了desc 下载图片
                if (isImLlinkPreviewDescription) {
                    if (!new File(linkPreviewItem.imagePath).exists()
                        && linkCrawler.NeedDownloadImage(linkPreviewItem.url)) {
                        String imagePath = linkCrawler.DownloadImage(linkPreviewItem.url, DownloadHelper.getDownloadPath());
                        if (!AppUtils.isEmpty(imagePath)) {
                            linkCachePathList.add(imagePath);
                        }
                    }
                }
            }
        }
        return linkCachePathList;
    }

    // URL normalization (home URL replaced by base URL, trailing slash removed)
    private static String normalizeUrl(String url) {
        if (url.matches("(https?://)?meetings\\.example/?")) {
            url = UrlHelper.getBaseUrl();
        }
        // remove trailing slash
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * ArrayList.remove drops one occurrence, which is enough because sessions are only added after
     * a contains check. Objects.equals lets a null session match entries stored with a null
     * session.
     */
    public static void removeLinksForSession(String sessionId) {
        processedUrls.remove(sessionId);
        //  使用Iterator安全地移除
        Iterator<Map.Entry<String, LinkCacheEntry>> iterator = urlEntries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, LinkCacheEntry> entry = iterator.next();
            if (java.util.Objects.equals(entry.getValue().sessionId, sessionId)) {
                // Removing through the map itself inside this loop would throw
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
    }
}
