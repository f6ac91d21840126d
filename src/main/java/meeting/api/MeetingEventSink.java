/*
 * Accepts one caption listener through a single setter-style event method.
 */
package meeting.api;

public interface MeetingEventSink {

  void setEvent(CaptionListener listener);

}
