package com.belrozo.videobox.conference.model.message;

import app.conf.message.ConfEvent;

/**
 * A command for the meeting screen's UI: what happened (type) and its payload (data).
 */
public class ConfUICommand<T> {
   public final ConfEvent type;
   public final T data;

   public ConfUICommand(ConfEvent type, T data) {
      this.type = type;
      this.data = data;
   }

   @Override
   public String toString() {
      return "ConfUICommand{type=" + type + ", data=" + data + '}';
   }
}
