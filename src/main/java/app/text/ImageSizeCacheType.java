/*
 * Gson type token for Map<String, String>, used when reading stored image sizes back from JSON.
 */
package app.text;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ImageSizeCacheType extends TypeToken<Map<String, String>> {
    public ImageSizeCacheType(UrlImageParser.ImageSizeCache imageSizeCache) {
    }
}
