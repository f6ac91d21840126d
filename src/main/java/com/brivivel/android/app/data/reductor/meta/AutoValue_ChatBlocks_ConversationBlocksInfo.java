/*
 * Holds the list of ignored profile ids for one conversation as a value object with content-based
 * equals and hashCode.
 */
package com.brivivel.android.app.data.reductor.meta;

import app.common.util.CommonUtils;

import java.util.List;
import java.util.Objects;

public final class AutoValue_ChatBlocks_ConversationBlocksInfo extends ChatBlocks.ConversationBlocksInfo {

  private final List<String> ignoredProfiles;

  /**
   * Public constructor with no builder. It is the only place that enforces a non-null list, and
   * equals and hashCode rely on that.
   */
  public AutoValue_ChatBlocks_ConversationBlocksInfo(
      List<String> ignoredProfiles) {
    Objects.requireNonNull(ignoredProfiles, "Null ignoredProfiles");
    this.ignoredProfiles = ignoredProfiles;
  }

  @Override
  public List<String> ignoredProfiles() {
    return ignoredProfiles;
  }

  @Override
  public String toString() {
    return CommonUtils.appendListAndString(
        CommonUtils.newBuilderWithString("ConversationBlocksInfo{ignoredProfiles="), ignoredProfiles, "}");
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChatBlocks.ConversationBlocksInfo) {
      ChatBlocks.ConversationBlocksInfo that = (ChatBlocks.ConversationBlocksInfo) o;
      // Order matters: following List.equals, two lists with the same ids in different orders are
      // not equal.
      return (this.ignoredProfiles.equals(that.ignoredProfiles()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= ignoredProfiles.hashCode();
    return h;
  }

}
