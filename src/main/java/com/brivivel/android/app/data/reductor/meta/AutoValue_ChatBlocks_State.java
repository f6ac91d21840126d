/*
 * Holds chat block state: an optional current conversation id, the blocked participant ids, and a
 * map from String keys to ConversationBlocksInfo, using the dexx List and Map types rather than
 * java.util ones. A Builder creates the state, and toBuilder() copies an existing one so a single
 * field can be replaced. conversationId may be null. The list and map are required: their setters
 * reject null, and build() rejects them when they were never set.
 */
package com.brivivel.android.app.data.reductor.meta;

import app.common.util.CommonUtils;

import com.github.evvemex.dexx.collection.List;
import com.github.evvemex.dexx.collection.Map;

import java.util.Objects;

public final class AutoValue_ChatBlocks_State extends ChatBlocks.State {

  /**
   * May be null. equals and hashCode handle it with explicit null checks, and build() never
   * requires it.
   */
  private final String conversationId;
  private final List<String> blockedParticipantIds;
  private final Map<String, ChatBlocks.ConversationBlocksInfo> conversationBlocks;

  private AutoValue_ChatBlocks_State(
      String conversationId,
      List<String> blockedParticipantIds,
      Map<String, ChatBlocks.ConversationBlocksInfo> conversationBlocks) {
    this.conversationId = conversationId;
    this.blockedParticipantIds = blockedParticipantIds;
    this.conversationBlocks = conversationBlocks;
  }

  @Override
  public String conversationId() {
    return conversationId;
  }

  @Override
  public List<String> blockedParticipantIds() {
    return blockedParticipantIds;
  }

  @Override
  public Map<String, ChatBlocks.ConversationBlocksInfo> conversationBlocks() {
    return conversationBlocks;
  }

  @Override
  public String toString() {
    return CommonUtils.newBuilderWithString("State{")
        .append("conversationId=")
        .append(conversationId)
        .append(", ")
        .append("blockedParticipantIds=")
        .append(blockedParticipantIds)
        .append(", ")
        .append("conversationBlocks=")
        .append(conversationBlocks)
        .append("}")
        .toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChatBlocks.State) {
      ChatBlocks.State that = (ChatBlocks.State) o;
      // A null conversationId equals only another null. The list and map compare by their own
      // equals, against any ChatBlocks.State implementation.
      return ((this.conversationId == null) ? (that.conversationId() == null) : this.conversationId.equals(that.conversationId()))
           && (this.blockedParticipantIds.equals(that.blockedParticipantIds()))
           && (this.conversationBlocks.equals(that.conversationBlocks()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null conversationId contributes 0. The list and map hashes are then folded in by the same
    // multiply-then-XOR step, so field order is part of the result.
    h ^= (conversationId == null) ? 0 : conversationId.hashCode();
    h *= 1000003;
    h ^= blockedParticipantIds.hashCode();
    h *= 1000003;
    h ^= conversationBlocks.hashCode();
    return h;
  }

  @Override
  public ChatBlocks.State.Builder toBuilder() {
    return new AutoValue_ChatBlocks_State.Builder(this);
  }

  public static final class Builder extends ChatBlocks.State.Builder {
    private String conversationId;
    private List<String> blockedParticipantIds;
    private Map<String, ChatBlocks.ConversationBlocksInfo> conversationBlocks;
    public Builder() {
    }
    /**
     * Copies all three fields, including a null conversationId, so a rebuilt state keeps them
     * unless a setter overrides them.
     */
    private Builder(ChatBlocks.State source) {
      this.conversationId = source.conversationId();
      this.blockedParticipantIds = source.blockedParticipantIds();
      this.conversationBlocks = source.conversationBlocks();
    }
    @Override
    public ChatBlocks.State.Builder conversationId(String conversationId) {
      // No null check here, so passing null clears the conversation id rather than failing.
      this.conversationId = conversationId;
      return this;
    }
    @Override
    public ChatBlocks.State.Builder blockedParticipantIds(List<String> blockedParticipantIds) {
      Objects.requireNonNull(blockedParticipantIds, "Null blockedParticipantIds");
      this.blockedParticipantIds = blockedParticipantIds;
      return this;
    }
    @Override
    public ChatBlocks.State.Builder conversationBlocks(Map<String, ChatBlocks.ConversationBlocksInfo> conversationBlocks) {
      Objects.requireNonNull(conversationBlocks, "Null conversationBlocks");
      this.conversationBlocks = conversationBlocks;
      return this;
    }
    @Override
    public ChatBlocks.State build() {
      // Only the list and map are checked. A builder with just conversationId set throws, with "
      // blockedParticipantIds conversationBlocks" collected as the missing part.
      StringBuilder missing = new StringBuilder();
      if (this.blockedParticipantIds == null) {
        missing.append(" blockedParticipantIds");
      }
      if (this.conversationBlocks == null) {
        missing.append(" conversationBlocks");
      }
      if (missing.length() > 0) {
        throw new IllegalStateException(CommonUtils.concatWithBuilder("Missing required properties:", missing));
      }
      return new AutoValue_ChatBlocks_State(
          this.conversationId,
          this.blockedParticipantIds,
          this.conversationBlocks);
    }
  }

}
