/*
 * Empty base class that ConfItemImpl extends.
 */
package meeting.api;

public class ConfItemBase {
}
