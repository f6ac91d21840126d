/*
 * Media settings constructed from device, mode, frame size, rate, bitrate, quality and timestamp
 * values.
 */
package meeting.api;

public class MediaSettings {
    public MediaSettings(boolean isMobile, int mode, int width, int height, int fps, int bitrate, int quality, long timestamp) {

    }
}
