/*
 * A participant join scene driven by a join link alone: the number is parsed from the link.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

/**
 * Joins the meeting that a join link names (https://host/j/NUMBER?pwd=...).
 */
public class ZMJoinByUrl extends ZMBaseJoinScene {
   public final String url;
   public final String passcode;
   public final boolean autoJoin;

   public ZMJoinByUrl(String url, String passcode, boolean autoJoin) {
      this.url = url;
      this.passcode = passcode;
      this.autoJoin = autoJoin;
   }

   @Override
   public long getMeetingNumber() {
      return numberFromUrl(url);
   }

   @Override
   public String getPassword() {
      // An explicit passcode wins over the link; with null, ?pwd=a%20b gives "a b".
      return passcode != null ? passcode : passwordFromUrl(url);
   }

   @Override
   public boolean isHost() {
      return false;
   }
}
