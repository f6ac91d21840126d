package com.belrozo.videobox.conference.model.data;

/**
 * Result with nothing contained
 */
public final class EmptyResult {
  /**
   * Has no fields, so every instance carries no data.
   */
  public EmptyResult() {
  }
}
