package com.brivivel.android.app.data.reductor.meta;

import java.util.List;

/**
 * Blocked chat participants, per conversation (value classes generated).
 */
public final class ChatBlocks {
   private ChatBlocks() {
   }

   public abstract static class ConversationBlocksInfo {
      public abstract List<String> ignoredProfiles();
   }

   public abstract static class State {
      public abstract String conversationId();

      public abstract com.github.evvemex.dexx.collection.List<String> blockedParticipantIds();

      public abstract com.github.evvemex.dexx.collection.Map<String, ConversationBlocksInfo> conversationBlocks();

      public abstract State.Builder toBuilder();

      public static Builder builder() {
         return new AutoValue_ChatBlocks_State.Builder();
      }

      public abstract static class Builder {
         public abstract Builder conversationId(String conversationId);

         public abstract Builder blockedParticipantIds(com.github.evvemex.dexx.collection.List<String> blockedParticipantIds);

         public abstract Builder conversationBlocks(com.github.evvemex.dexx.collection.Map<String, ConversationBlocksInfo> conversationBlocks);

         public abstract State build();
      }
   }
}
