/*
 * Holds a URL and an openExternal flag as an immutable value. The URL must be non-null, while the
 * flag is a primitive and so always has a value. equals, hashCode and toString all use both
 * fields.
 */
package com.brivivel.android.app.model.features.items;

public abstract class $$AutoValue_WebViewItem extends WebViewItem {
    private final String url;
    private final boolean openExternal;

    public $$AutoValue_WebViewItem(
            String url,
            boolean openExternal) {
        if (url == null) {
            throw new NullPointerException("Null url");
        }
        this.url = url;
        this.openExternal = openExternal;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof WebViewItem) {
            WebViewItem that = (WebViewItem) o;
            return (this.url.equals(that.url()))
                    && (this.openExternal == that.openExternal());
        }
        return false;
    }

    /**
     * The flag contributes 1231 for true and 1237 for false, the same values that Boolean.hashCode
     * uses.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.url.hashCode();
        h *= 1000003;
        h ^= this.openExternal ? 1231 : 1237;
        return h;
    }

    @Override
    public boolean openExternal() {
        return openExternal;
    }

    /**
     * Produces, for example, "WebViewItem{url=..., openExternal=true}".
     */
    @Override
    public String toString() {
        return "WebViewItem{"
                + "url=" + url + ", "
                + "openExternal=" + openExternal
                + "}";
    }

    @Override
    public String url() {
        return url;
    }
}
