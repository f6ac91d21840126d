/*
 * Holds no fields; toString returns fixed text with zero and false values.
 */
package com.belrozo.videobox.conference.model.data;

public final class HostBindTelEvent {

  @Override
  public String toString() {
    return "ZmHostBindTelEvent{handleOperateUser=0, handleBoundUser=0, isBind=false}";
  }
}
