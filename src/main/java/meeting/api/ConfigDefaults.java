/*
 * Holds a mutable retry limit that starts at five per instance.
 */
package meeting.api;

public class ConfigDefaults {

    public int retryLimit = 5;
}
