/*
 * Concrete final VideoGalleryFeature value whose constructor forwards type, id, name, icon,
 * sorting, priority and its list of Video items unchanged to $$AutoValue_VideoGalleryFeature.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.media.Video;
import java.util.List;
import java.util.Map;

/**
 * The concrete value that $$AutoValue_VideoGalleryFeature.Builder builds.
 */
final class AutoValue_VideoGalleryFeature extends $$AutoValue_VideoGalleryFeature {
   AutoValue_VideoGalleryFeature(String type, String id, String name, String icon, String sorting, Map<String, Double> priority, List<Video> videos) {
      super(type, id, name, icon, sorting, priority, videos);
   }
}
