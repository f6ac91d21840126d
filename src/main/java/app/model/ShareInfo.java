/*
 * Plain mutable data holder for a shared item: title, link, timestamp, image link and summary, all
 * set through the constructor.
 */
package app.model;

public class ShareInfo {
    public String  title;
    public String  url;
    public long    timestamp;
    public String  imageUrl;
    public String  summary;

    public ShareInfo(String title, String url, long timestamp, String imageUrl, String summary)
    {
        this.title = title;
        this.url = url;
        this.timestamp = timestamp;
        this.imageUrl = imageUrl;
        this.summary = summary;
    }


}
