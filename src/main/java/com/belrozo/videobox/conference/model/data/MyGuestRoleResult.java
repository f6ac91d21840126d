/*
 * Holds no fields; toString returns fixed text with both flags false.
 */
package com.belrozo.videobox.conference.model.data;

public final class MyGuestRoleResult {

  @Override
  public String toString() {
    return "ZmMyGuestRoleResult{verifySucc=false, isGuest=false}";
  }
}
