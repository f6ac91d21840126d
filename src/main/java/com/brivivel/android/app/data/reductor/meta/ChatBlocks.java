/*
 * Holds the blocked participant ids for the chat on screen, and for each conversation id the
 * blocked people the user chose to write to anyway. Two actions drive it: LOADED sets the current
 * conversation and blocked list and trims every conversation's ignored list to ids still blocked,
 * while IGNORED replaces one conversation's ignored list. Action payloads travel as a positional
 * Object array, and the reducer reads them back by the same positions. Each change goes through
 * toBuilder, and the returned collections replace the old ones, so a previous State is left as it
 * was.
 */
package com.brivivel.android.app.data.reductor.meta;

import b.g.a.a.a.PersistentMap;
import b.g.a.a.a.PersistentList;

import com.zensarix.reductor.Action;

import java.util.List;

/**
 * Blocked chat participants, per conversation (value classes generated), kept by the event's chat blocks store.
 */
public final class ChatBlocks {
   private ChatBlocks() {
   }

   public static final String LOADED = "CHAT_BLOCKS_LOADED";
   public static final String IGNORED = "CHAT_BLOCKS_IGNORED";

   /** The chat shown, and the people the user has blocked. */
   public static Action loaded(String conversationId, List<String> blockedIds) {
      // The reducer reads values[0] as the conversation id and values[1] as the list, so this
      // order must match.
      return new Action(LOADED, new Object[]{conversationId, blockedIds});
   }

   /** In the chat, the blocked people the user chose to write on despite. */
   public static Action ignored(String conversationId, List<String> ignoredIds) {
      return new Action(IGNORED, new Object[]{conversationId, ignoredIds});
   }

   /**
    * The conversation id is left unset here and only gets a value on the first LOADED.
    */
   @SuppressWarnings("unchecked")
   public static State initialState() {
      return State.builder().blockedParticipantIds(PersistentList.EMPTY).conversationBlocks(PersistentMap.EMPTY).build();
   }

   public static final class Reducer implements com.zensarix.reductor.Reducer<State> {
      @Override
      @SuppressWarnings("unchecked")
      public State reduce(State state, Action action) {
         // With no state yet, the first action is applied to the empty initial state.
         if (state == null) {
            state = initialState();
         }
         switch (action.type) {
            case LOADED: {
               // Copies the plain list into the immutable list in the same order, duplicates
               // included.
               com.github.evvemex.dexx.collection.List<String> ids = PersistentList.EMPTY;
               for (String id : (List<String>) action.values[1]) ids = ids.append(id);
               // Someone no longer blocked is no longer let go in any chat: blocked again, he is asked about again.
               com.github.evvemex.dexx.collection.Map<String, ConversationBlocksInfo> blocks = state.conversationBlocks();
               // Iterates the map as it was before this action while blocks is reassigned, so each
               // entry is visited once. Example: a chat ignoring [a, b] with a new blocked list
               // [b, d] keeps [b].
               for (java.util.Map.Entry<String, ConversationBlocksInfo> entry : blocks.asMap().entrySet()) {
                  List<String> kept = new java.util.ArrayList<>(entry.getValue().ignoredProfiles());
                  // Matching uses String equals, and the ids come from the same list that was
                  // copied above.
                  kept.retainAll((List<String>) action.values[1]);
                  blocks = blocks.put(entry.getKey(), new AutoValue_ChatBlocks_ConversationBlocksInfo(kept));
               }
               // The new conversation id replaces the old one even when it differs from any key in
               // the map.
               return state.toBuilder().conversationId((String) action.values[0]).blockedParticipantIds(ids).conversationBlocks(blocks).build();
            }
            case IGNORED:
               // The conversation's earlier ignored list is replaced, not merged, and this works
               // for any conversation id, not only the current one.
               return state.toBuilder().conversationBlocks(state.conversationBlocks().put((String) action.values[0],
                     new AutoValue_ChatBlocks_ConversationBlocksInfo((List<String>) action.values[1]))).build();
            default:
               // The same instance is returned, so anything comparing states by identity sees no
               // change.
               return state;
         }
      }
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
