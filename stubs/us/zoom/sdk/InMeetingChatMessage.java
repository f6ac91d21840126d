// Stand-in for the meeting SDK's in-meeting chat message (us.zoom.sdk facade): its listeners read
// nothing from it.
package us.zoom.sdk;

public class InMeetingChatMessage {
}
