/*
 * Three roles a meeting participant can have for polling: Host, Panelist and Attendee.
 */
package app.launch.polling;

public enum PollingRole {
   Host,
   Panelist,
   Attendee;
}
