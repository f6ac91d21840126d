package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.data.reductor.Notifications;

/**
 * The app-wide state: every open event's state by app/event key, and the user's profile, chats, briefcases, look, notifications, live stream and events (value class generated).
 */
public abstract class GlobalAppState {
   public abstract com.github.evvemex.dexx.collection.Map<String, AppStageState> appStates();

   public abstract AccessSettings.State accessSettings();

   public abstract Briefcases.State briefcases();

   public abstract AppearanceSettings.State appearanceSettings();

   public abstract UserProfile.State userProfile();

   public abstract ConversationListState conversationListState();

   public abstract ChatBlocks.State chatBlocksState();

   public abstract ChatListState chatListState();

   public abstract CameraState camera();

   public abstract Notifications.State notifications();

   public abstract LiveStreamState liveStreamState();

   public abstract com.github.evvemex.dexx.collection.Set<String> userEvents();

   public abstract FlavorAppState flavorAppState();
}
