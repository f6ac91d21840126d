/*
 * Describes a partners section with the same eleven properties as the sponsors list, with partner
 * entries held as Sponsor values and groups as levels. Unlike SponsorsFeature, it declares no
 * builder or concrete variant.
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
 * The list of the event's partners, by group. Its value class is generated ($$AutoValue_*).
 */
public abstract class PartnersFeature {
   public abstract String type();

   public abstract String id();

   public abstract String name();

   public abstract String icon();

   public abstract String sorting();

   public abstract Map<String, Double> priority();

   public abstract List<Tag> tagsList();

   public abstract List<Location> locationsList();

   public abstract List<Industry> industriesList();

   /**
    * This accessor comes after industriesList here but after priority in SponsorsFeature, so
    * mapping one type to the other by position would put it in the wrong place.
    */
   public abstract List<Sponsor> sponsors();

   public abstract List<Group> levels();
}
