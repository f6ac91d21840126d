/*
 * Empty subclass of ConfViewBase that adds no fields or behavior.
 */
package meeting.api;

public class AudioConfView extends ConfViewBase {

}
