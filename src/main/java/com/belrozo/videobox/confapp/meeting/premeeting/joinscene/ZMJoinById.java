/*
 * A participant join scene built from a meeting number, a link, or both. It answers the base
 * class's questions from these fields: the number comes from the link when none is given, and a
 * passcode in the link wins over the one passed in.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

/**
 * Joins a meeting as a participant, by meeting number or by its link.
 */
public class ZMJoinById extends ZMBaseJoinScene {
   public final long meetingNumber;
   public final String screenName;
   public final String password;
   public final String url;
   public final boolean noAudio;
   public final boolean noVideo;

   public ZMJoinById(long meetingNumber, String screenName, String vanityUrl, String password,
         boolean noAudio, boolean noVideo) {
      this.meetingNumber = meetingNumber;
      this.screenName = screenName;
      this.url = vanityUrl;
      this.password = password;
      this.noAudio = noAudio;
      this.noVideo = noVideo;
   }

   public ZMJoinById(String screenName, String meetingUrl, String password, boolean useUrl, String source) {
      this(numberFromUrl(meetingUrl), screenName, meetingUrl, password, false, false);
   }

   public ZMJoinById(long meetingNumber, String screenName, String password, String token,
         String inviteId, String source) {
      this(meetingNumber, screenName, null, password, false, false);
   }

   @Override
   public long getMeetingNumber() {
      // A number of 0 or below falls back to the link, which yields 0 for a null url or one
      // without 9 to 11 digits after /j/, /s/, /w/ or confno=.
      return meetingNumber > 0 ? meetingNumber : numberFromUrl(url);
   }

   @Override
   public String getPersonalLinkName() {
      // The whole url is the name only when there is no number and ConfHelper accepts it.
      return meetingNumber <= 0 && app.conf.intent.ConfHelper.isPersonalLinkName(url) ? url : null;
   }

   @Override
   public String getScreenName() {
      return screenName;
   }

   @Override
   public String getPassword() {
      // a link's own passcode is its meeting's; else the one given
      String fromUrl = passwordFromUrl(url);
      // A url ending in ?pwd=abc with password xyz gives abc.
      return fromUrl != null ? fromUrl : password;
   }

   @Override
   public boolean isHost() {
      return false;
   }
}
