/*
 * Empty subclass of BaseItem, giving chat entries a distinct type.
 */
package meeting.api;

public class ChatItem extends BaseItem {
}
