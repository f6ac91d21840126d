/*
 * Concrete final Exhibitor value whose constructor forwards thirty-three properties unchanged to
 * $$AutoValue_Exhibitor, adding nothing of its own.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.media.CoverMedia;
import com.brivivel.android.app.model.media.Image;
import com.brivivel.android.app.model.media.MediaItem;
import java.util.List;
import java.util.Map;

/**
 * The concrete value that $$AutoValue_Exhibitor.Builder builds.
 */
final class AutoValue_Exhibitor extends $$AutoValue_Exhibitor {
   /**
    * The order differs from Company's: profile comes third, logo precedes cover, and booth, group
    * and groupName appear only here, so argument lists can't be copied between the two classes.
    * The final modifiers only stop reassignment inside the constructor, and worldwide and
    * showButton are the only primitives.
    */
   AutoValue_Exhibitor(final String id, final String type, final String profile, final String phone, final String slogan, final String address, final String booth, final String website, final String email, final String company, final String twitter, final String facebook, final String linkedin, final String instagram, final Image logo, final CoverMedia cover, final List<FileItem> files, final List<MediaItem> media, final Map<String, Double> priority, final boolean worldwide, final boolean showButton, final String buttonLabel, final String buttonLink, final String featureId, final String featureName, final List<String> group, final String groupName, final List<QuadaNexTeamMember> team, final List<Product> products, final List<String> tagIds, final List<String> relatedIds, final List<String> locationIds, final List<String> industryIds) {
      super(id, type, profile, phone, slogan, address, booth, website, email, company, twitter, facebook, linkedin, instagram, logo, cover, files, media, priority, worldwide, showButton, buttonLabel, buttonLink, featureId, featureName, group, groupName, team, products, tagIds, relatedIds, locationIds, industryIds);
   }
}
