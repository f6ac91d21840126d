// Stand-in for the meeting SDK's scheduled-meeting item (us.zoom.sdk facade): the item type and its
// audio and auto-record choices; us.zoom.internal.impl.MeetingItemImpl holds the values.
package us.zoom.sdk;

public interface MeetingItem {
   /** Audio type of a scheduled meeting. */
   enum a {
      AUDIO_TYPE_VOIP
   }

   /** Auto-record choice of a scheduled meeting. */
   enum b_2 {
   }
}
