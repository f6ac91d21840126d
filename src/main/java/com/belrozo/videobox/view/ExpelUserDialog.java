package com.belrozo.videobox.view;

import java.util.HashSet;

import app.conf.message.ConfEvent;

/**
 * The participant list's expel confirmation: ExpelDialogHelper under the name the participant
 * menu uses, with its parameters as ExpelParams.
 */
public class ExpelUserDialog extends ExpelDialogHelper {
   /** The UI commands the dialog follows (none besides the user list). */
   public static final HashSet<ConfEvent> monitoredCommands = new HashSet<>();

   public static class ExpelParams extends Params {
      public ExpelParams(String name, String jid, long nodeId, int type) {
         super(name, jid, nodeId, type);
      }
   }
}
