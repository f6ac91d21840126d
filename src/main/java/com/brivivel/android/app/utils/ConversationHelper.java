package com.brivivel.android.app.utils;

import android.content.Context;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.events.Event;

import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.model.chat.Conversation;

import java.util.Collections;
import java.util.List;

/**
 * What a chat screen asks of its conversation: private or group, the other person of a private
 * chat, how many people, whether the user muted it, which of its people the user blocked, and
 * what may be changed in it.
 */
public class ConversationHelper {

   private final Conversation conversation;
   private final boolean muted;
   private final List<String> blockedIds;

   public ConversationHelper(@NonNull Conversation conversation) {
      this(conversation, false);
   }

   public ConversationHelper(@NonNull Conversation conversation, boolean muted) {
      this(conversation, muted, Collections.emptyList());
   }

   public ConversationHelper(@NonNull Conversation conversation, boolean muted, @NonNull List<String> blockedIds) {
      this.conversation = conversation;
      this.muted = muted;
      this.blockedIds = blockedIds;
   }

   @NonNull
   public Conversation getConversation() {
      return conversation;
   }

   public boolean isMuted() {
      return muted;
   }

   public boolean isDirectConversation() {
      return !conversation.isGroup();
   }

   /** The other person of a private chat. */
   @NonNull
   public ChatParticipant getOpponent() {
      return conversation.getParticipants().get(0);
   }

   public boolean isConversationClosed() {
      return conversation.isClosed();
   }

   public boolean isJoinRequired() {
      return !conversation.isJoined();
   }

   public String getPurpose() {
      return conversation.getPurpose();
   }

   /** The people in it, the user included. */
   public int getParticipantsTotalCount() {
      return conversation.getParticipantsCount();
   }

   /** The name to show. */
   @NonNull
   public String getTitle(@NonNull Context context) {
      return conversation.getTitle();
   }

   /** Whether the user blocked this person. */
   public boolean isBlocked(@NonNull ChatParticipant participant) {
      return blockedIds.contains(participant.getId());
   }

   /** A group chat that is still open takes more people. */
   public boolean isParticipantsAddingAllowed() {
      return conversation.isGroup() && !conversation.isClosed();
   }

   /** A private chat that is still open can have people invited, into a new chat with them. */
   public boolean isPeopleInvitationAllowed() {
      return !conversation.isGroup() && !conversation.isClosed();
   }

   /** A channel: a group chat of the event that people join, with a purpose. */
   public boolean isPublicConversation() {
      return conversation.isGroup() && conversation.getPurpose() != null;
   }

   /** The user may rename a group chat and change its picture; not a channel's, nor a closed one's. */
   public boolean isConversationEditingAllowed() {
      return conversation.isGroup() && !conversation.isClosed() && !isPublicConversation();
   }

   /** The group's picture, where it has one. */
   @Nullable
   public String getConversationIconUrl() {
      String picture = conversation.getPicture();
      return picture == null || picture.trim().isEmpty() ? null : picture;
   }

   /** What shows in place of the picture: a group or a person, [size] pixels across (0: the view's size). */
   @NonNull
   public Drawable getConversationIconPlaceholder(@NonNull Context context, int size) {
      Drawable drawable = ContextCompat.getDrawable(context, conversation.isGroup()
            ? R.drawable.placeholder_conversation_group : R.drawable.placeholder_conversation_person);
      if (size > 0) {
         drawable.setBounds(0, 0, size, size);
      }
      return drawable;
   }

   /** The event the chat was made at. */
   @NonNull
   public Event createdAtEvent() {
      return conversation.getEvent();
   }
}
