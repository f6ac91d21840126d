/*
 * Combines every slice of application state into one value object. The slices are a String-keyed
 * map of AppStageState; the access, briefcase, appearance, profile and chat block substates;
 * conversation and chat list state; camera; notifications; live stream state; a set of user event
 * strings; and the flavor state. A public constructor requires all thirteen fields to be non-null,
 * so the accessors, equals and hashCode never meet null. The fields are final, so changing any
 * slice means constructing a new instance with the other twelve passed through.
 */
package com.brivivel.android.app.data.reductor.meta;

import app.common.util.CommonUtils;

import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.data.reductor.Notifications;
import com.github.evvemex.dexx.collection.Map;
import com.github.evvemex.dexx.collection.Set;

import java.util.Objects;

public final class AutoValue_GlobalAppState extends GlobalAppState {

  /**
   * Uses the dexx Map type imported above rather than java.util.Map. userEvents likewise uses the
   * dexx Set.
   */
  private final Map<String, AppStageState> appStates;
  private final AccessSettings.State accessSettings;
  private final Briefcases.State briefcases;
  private final AppearanceSettings.State appearanceSettings;
  private final UserProfile.State userProfile;
  private final ConversationListState conversationListState;
  private final ChatBlocks.State chatBlocksState;
  private final ChatListState chatListState;
  private final CameraState camera;
  private final Notifications.State notifications;
  private final LiveStreamState liveStreamState;
  private final Set<String> userEvents;
  private final FlavorAppState flavorAppState;

  /**
   * Takes all thirteen slices in one call. There is no builder, so callers supply every value even
   * when only one has changed.
   */
  public AutoValue_GlobalAppState(
      Map<String, AppStageState> appStates,
      AccessSettings.State accessSettings,
      Briefcases.State briefcases,
      AppearanceSettings.State appearanceSettings,
      UserProfile.State userProfile,
      ConversationListState conversationListState,
      ChatBlocks.State chatBlocksState,
      ChatListState chatListState,
      CameraState camera,
      Notifications.State notifications,
      LiveStreamState liveStreamState,
      Set<String> userEvents,
      FlavorAppState flavorAppState) {
    // Each argument is checked in declaration order, so when several are null the
    // NullPointerException names only the first, for example appStates before camera.
    Objects.requireNonNull(appStates, "Null appStates");
    this.appStates = appStates;
    Objects.requireNonNull(accessSettings, "Null accessSettings");
    this.accessSettings = accessSettings;
    Objects.requireNonNull(briefcases, "Null briefcases");
    this.briefcases = briefcases;
    Objects.requireNonNull(appearanceSettings, "Null appearanceSettings");
    this.appearanceSettings = appearanceSettings;
    Objects.requireNonNull(userProfile, "Null userProfile");
    this.userProfile = userProfile;
    Objects.requireNonNull(conversationListState, "Null conversationListState");
    this.conversationListState = conversationListState;
    Objects.requireNonNull(chatBlocksState, "Null chatBlocksState");
    this.chatBlocksState = chatBlocksState;
    Objects.requireNonNull(chatListState, "Null chatListState");
    this.chatListState = chatListState;
    Objects.requireNonNull(camera, "Null camera");
    this.camera = camera;
    Objects.requireNonNull(notifications, "Null notifications");
    this.notifications = notifications;
    Objects.requireNonNull(liveStreamState, "Null liveStreamState");
    this.liveStreamState = liveStreamState;
    Objects.requireNonNull(userEvents, "Null userEvents");
    this.userEvents = userEvents;
    Objects.requireNonNull(flavorAppState, "Null flavorAppState");
    this.flavorAppState = flavorAppState;
  }

  /**
   * Returns the map passed to the constructor, without copying it.
   */
  @Override
  public Map<String, AppStageState> appStates() {
    return appStates;
  }

  @Override
  public AccessSettings.State accessSettings() {
    return accessSettings;
  }

  @Override
  public Briefcases.State briefcases() {
    return briefcases;
  }

  @Override
  public AppearanceSettings.State appearanceSettings() {
    return appearanceSettings;
  }

  @Override
  public UserProfile.State userProfile() {
    return userProfile;
  }

  @Override
  public ConversationListState conversationListState() {
    return conversationListState;
  }

  @Override
  public ChatBlocks.State chatBlocksState() {
    return chatBlocksState;
  }

  @Override
  public ChatListState chatListState() {
    return chatListState;
  }

  @Override
  public CameraState camera() {
    return camera;
  }

  @Override
  public Notifications.State notifications() {
    return notifications;
  }

  @Override
  public LiveStreamState liveStreamState() {
    return liveStreamState;
  }

  @Override
  public Set<String> userEvents() {
    return userEvents;
  }

  @Override
  public FlavorAppState flavorAppState() {
    return flavorAppState;
  }

  @Override
  public String toString() {
    // Prints every slice through its own toString, so the output nests each substate's text in
    // turn.
    return CommonUtils.newBuilderWithString("GlobalAppState{")
        .append("appStates=")
        .append(appStates)
        .append(", ")
        .append("accessSettings=")
        .append(accessSettings)
        .append(", ")
        .append("briefcases=")
        .append(briefcases)
        .append(", ")
        .append("appearanceSettings=")
        .append(appearanceSettings)
        .append(", ")
        .append("userProfile=")
        .append(userProfile)
        .append(", ")
        .append("conversationListState=")
        .append(conversationListState)
        .append(", ")
        .append("chatBlocksState=")
        .append(chatBlocksState)
        .append(", ")
        .append("chatListState=")
        .append(chatListState)
        .append(", ")
        .append("camera=")
        .append(camera)
        .append(", ")
        .append("notifications=")
        .append(notifications)
        .append(", ")
        .append("liveStreamState=")
        .append(liveStreamState)
        .append(", ")
        .append("userEvents=")
        .append(userEvents)
        .append(", ")
        .append("flavorAppState=")
        .append(flavorAppState)
        .append("}")
        .toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GlobalAppState) {
      GlobalAppState that = (GlobalAppState) o;
      // Compares all thirteen slices through the other object's accessors and stops at the first
      // unequal one. Since each substate has its own field-by-field equals, two states are equal
      // only when every nested value matches.
      return (this.appStates.equals(that.appStates()))
           && (this.accessSettings.equals(that.accessSettings()))
           && (this.briefcases.equals(that.briefcases()))
           && (this.appearanceSettings.equals(that.appearanceSettings()))
           && (this.userProfile.equals(that.userProfile()))
           && (this.conversationListState.equals(that.conversationListState()))
           && (this.chatBlocksState.equals(that.chatBlocksState()))
           && (this.chatListState.equals(that.chatListState()))
           && (this.camera.equals(that.camera()))
           && (this.notifications.equals(that.notifications()))
           && (this.liveStreamState.equals(that.liveStreamState()))
           && (this.userEvents.equals(that.userEvents()))
           && (this.flavorAppState.equals(that.flavorAppState()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds thirteen field hashes in declaration order by multiplying by 1000003 and XORing. int
    // overflow just wraps, and reordering the steps would change every hash.
    int h = 1;
    h *= 1000003;
    h ^= appStates.hashCode();
    h *= 1000003;
    h ^= accessSettings.hashCode();
    h *= 1000003;
    h ^= briefcases.hashCode();
    h *= 1000003;
    h ^= appearanceSettings.hashCode();
    h *= 1000003;
    h ^= userProfile.hashCode();
    h *= 1000003;
    h ^= conversationListState.hashCode();
    h *= 1000003;
    h ^= chatBlocksState.hashCode();
    h *= 1000003;
    h ^= chatListState.hashCode();
    h *= 1000003;
    h ^= camera.hashCode();
    h *= 1000003;
    h ^= notifications.hashCode();
    h *= 1000003;
    h ^= liveStreamState.hashCode();
    h *= 1000003;
    h ^= userEvents.hashCode();
    h *= 1000003;
    h ^= flavorAppState.hashCode();
    // Stays consistent with equals because both use exactly the same thirteen fields.
    return h;
  }

}
