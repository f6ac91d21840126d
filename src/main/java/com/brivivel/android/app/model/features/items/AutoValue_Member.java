/*
 * Concrete final Member value; its constructor forwards twenty-one properties unchanged to
 * $$AutoValue_Member.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.media.Image;
import java.util.List;
import java.util.Map;

/**
 * The concrete value that $$AutoValue_Member.Builder builds.
 */
final class AutoValue_Member extends $$AutoValue_Member {
   /**
    * Takes the same arguments in the same order as the SimpleSpeaker and TeamMember classes.
    * Priority comes first, the photo is an Image, and group is a list of strings beside the single
    * groupName string.
    */
   AutoValue_Member(Map<String, Double> priority, String position, String phone, String type, String id, String firstName, String lastName, String email, String description, String company, String twitter, String facebook, String linkedin, String instagram, Image photo, List<String> scheduleSessions, List<FileItem> files, String featureId, String featureName, String groupName, List<String> group) {
      super(priority, position, phone, type, id, firstName, lastName, email, description, company, twitter, facebook, linkedin, instagram, photo, scheduleSessions, files, featureId, featureName, groupName, group);
   }
}
