/*
 * Empty subclass of ConfItemBase with no added state or behavior.
 */
package meeting.api;

public class ConfItemImpl extends ConfItemBase {
}
