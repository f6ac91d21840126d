/*
 * Data holder for one participant: node id, screen name, a numeric role starting at 1, and nested
 * state objects, of which only the audio state has fields (muted and talking).
 */
package meeting.api;

public class ParticipantInfo {
    public long userId;
    public String screenName;
    public int role = 1;
    public VideoState videoState = new VideoState();
    public AudioState audioState = new AudioState();
    public ViewOnlyState viewOnlyState = new ViewOnlyState();


    public class VideoState {

    }

    public class AudioState {
        public boolean muted;
        public boolean talking;

    }

    public class ViewOnlyState {

    }
}
