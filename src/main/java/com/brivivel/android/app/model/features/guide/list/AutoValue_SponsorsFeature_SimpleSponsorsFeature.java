/*
 * Final concrete class of SimpleSponsorsFeature. It adds no state or logic and only forwards its
 * eleven values to $$AutoValue_SponsorsFeature_SimpleSponsorsFeature.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Industry;
import com.brivivel.android.app.model.features.items.Location;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.model.features.items.Tag;
import java.util.List;
import java.util.Map;

/**
 * The concrete value that $$AutoValue_SponsorsFeature_SimpleSponsorsFeature.Builder builds.
 */
final class AutoValue_SponsorsFeature_SimpleSponsorsFeature extends $$AutoValue_SponsorsFeature_SimpleSponsorsFeature {
   /**
    * Arguments follow the accessor order of SponsorsFeature and are passed on in that order.
    * Several neighbouring arguments share a type, so two swapped lists would still compile; keep
    * both orders matched.
    */
   AutoValue_SponsorsFeature_SimpleSponsorsFeature(String type, String id, String name, String icon, String sorting, Map<String, Double> priority, List<Sponsor> sponsors, List<Tag> tagsList, List<Location> locationsList, List<Industry> industriesList, List<Group> levels) {
      super(type, id, name, icon, sorting, priority, sponsors, tagsList, locationsList, industriesList, levels);
   }
}
