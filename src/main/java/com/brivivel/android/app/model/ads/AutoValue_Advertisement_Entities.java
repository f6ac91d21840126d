/*
 * Pairs a typed AdsTarget, which may be null, with a raw Jackson JsonNode, which is required and
 * rejected by the constructor when null. Equality and hashing treat target as optional and
 * defaultTargetNode as always present.
 */
package com.brivivel.android.app.model.ads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

public final class AutoValue_Advertisement_Entities extends Advertisement.Entities {

  private final AdsTarget target;

  private final JsonNode defaultTargetNode;

  public AutoValue_Advertisement_Entities(
      AdsTarget target,
      JsonNode defaultTargetNode) {
    this.target = target;
    if (defaultTargetNode == null) {
      throw new NullPointerException("Null defaultTargetNode");
    }
    this.defaultTargetNode = defaultTargetNode;
  }

  /**
   * Read from and written to the JSON key real-target.
   */
  @JsonProperty("real-target")
  @Override
  public AdsTarget target() {
    return target;
  }

  /**
   * Bound to the JSON key target, which holds the value as an untyped tree.
   */
  @JsonProperty("target")
  @Override
  public JsonNode defaultTargetNode() {
    return defaultTargetNode;
  }

  @Override
  public String toString() {
    return "Entities{"
        + "target=" + target + ", "
        + "defaultTargetNode=" + defaultTargetNode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Advertisement.Entities) {
      Advertisement.Entities that = (Advertisement.Entities) o;
      return ((this.target == null) ? (that.target() == null) : this.target.equals(that.target()))
           && (this.defaultTargetNode.equals(that.defaultTargetNode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (target == null) ? 0 : target.hashCode();
    h$ *= 1000003;
    h$ ^= defaultTargetNode.hashCode();
    return h$;
  }

}
