/*
 * Holds the fields of a link preview. It is built either from crawled link meta info, which sets
 * mode to 1, or from a bot template card, which keeps the default mode of 0. fromMetaInfo returns
 * null unless the meta info is present and both path arguments are non-empty. Those two arguments
 * only gate creation; the stored image path comes from the meta info itself.
 */
package app.chat.ui2;

import com.belrozo.videobox.TemplateCard;
import com.belrozo.videobox.ptapp.IMProtos;

import app.util2.AppUtils;

public final class LinkPreviewItem {

    public String url;
    public String siteName;
    public String title;
    public String description;
    public String imageUrl;
    public String faviconPath;
    public String imagePath;
    public TemplateCard videoHolder;
    public int mode = 0;

    public static LinkPreviewItem fromMetaInfo(IMProtos.CrawlLinkMetaInfo metaInfo,
            String imagePath, String localPath) {
        if (metaInfo == null || AppUtils.isEmpty(imagePath) || AppUtils.isEmpty(localPath)) {
            return null;
        }
        LinkPreviewItem item = new LinkPreviewItem();
        item.url = metaInfo.getUrl();
        item.siteName = metaInfo.getSiteName();
        item.title = metaInfo.getTitle();
        metaInfo.getType();
        item.description = metaInfo.getDesc();
        item.imageUrl = metaInfo.getImgUrl();
        metaInfo.getVideoUrl();
        metaInfo.getFavicon();
        item.imagePath = metaInfo.getImagePath();
        metaInfo.getVideoPath();
        item.faviconPath = metaInfo.getFaviconPath();
        item.mode = 1;
        return item;
    }

    /** The preview of a bot's link: its site and its card (the message's template JSON); null when the JSON does not read. */
    public static LinkPreviewItem fromTemplate(String url, String template) {
        try {
            org.json.JSONObject card = new org.json.JSONObject(template);
            LinkPreviewItem item = new LinkPreviewItem();
            item.url = url;
            item.siteName = card.optString("site");
            // optString returns an empty string when "site" is missing, so siteName is not null
            // here.
            item.videoHolder = TemplateCard.fromJson(card);
            return item;
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
