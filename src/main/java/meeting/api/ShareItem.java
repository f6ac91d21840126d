/*
 * Empty subclass of BaseItem, giving share entries a distinct type.
 */
package meeting.api;

public class ShareItem extends BaseItem {

}
