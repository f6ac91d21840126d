// Stand-in for the meeting SDK's answer handle for join prompts (us.zoom.sdk facade).
package us.zoom.sdk;

public interface InMeetingEventHandler {
   /** Answers a password and/or display name prompt; cancel leaves the join. */
   boolean setMeetingNamePassword(String displayName, String password, boolean cancel);

   /** Answers a webinar registration prompt; cancel leaves the join. */
   boolean setRegisterWebinarInfo(String displayName, String email, boolean cancel);
}
