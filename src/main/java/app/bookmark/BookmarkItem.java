/*
 * Serializable title-and-URL pair that BookmarkStore writes out as part of a serialized list;
 * neither field changes after construction.
 */
package app.bookmark;

import java.io.Serializable;

public class BookmarkItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String itemName;
    private String itemUrl;

    public BookmarkItem() {
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public BookmarkItem(String itemTitle, String itemUrl) {
        this.itemName = itemTitle;
        this.itemUrl = itemUrl;
    }
}
