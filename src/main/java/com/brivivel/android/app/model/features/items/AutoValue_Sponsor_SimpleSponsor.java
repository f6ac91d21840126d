/*
 * Concrete final SimpleSponsor value whose constructor forwards thirty-three properties unchanged
 * to $$AutoValue_Sponsor_SimpleSponsor.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.media.CoverMedia;
import com.brivivel.android.app.model.media.Image;
import com.brivivel.android.app.model.media.MediaItem;
import java.util.List;
import java.util.Map;

/**
 * The concrete value that $$AutoValue_Sponsor_SimpleSponsor.Builder builds.
 */
final class AutoValue_Sponsor_SimpleSponsor extends $$AutoValue_Sponsor_SimpleSponsor {
   /**
    * Uses the same property names as Company but a different order: company comes fourth, profile
    * tenth, and level before sponsoredSessions, so arguments can't be copied across by position.
    * Only worldwide and showButton are primitives, and adjacent String arguments still compile
    * when swapped.
    */
   AutoValue_Sponsor_SimpleSponsor(String id, String type, Map<String, Double> priority, String company, String website, String email, String phone, String address, String slogan, String profile, String twitter, String facebook, String linkedin, String instagram, boolean worldwide, CoverMedia cover, Image logo, List<FileItem> files, List<MediaItem> media, List<Product> products, boolean showButton, String buttonLabel, String buttonLink, String featureId, String featureName, List<String> level, List<String> sponsoredSessions, List<String> tagIds, List<String> relatedIds, List<String> locationIds, List<String> industryIds, String processedLevel, List<QuadaNexTeamMember> team) {
      super(id, type, priority, company, website, email, phone, address, slogan, profile, twitter, facebook, linkedin, instagram, worldwide, cover, logo, files, media, products, showButton, buttonLabel, buttonLink, featureId, featureName, level, sponsoredSessions, tagIds, relatedIds, locationIds, industryIds, processedLevel, team);
   }
}
