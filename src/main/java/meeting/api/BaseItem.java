/*
 * Empty root class that ChatItem and ShareItem extend as a common type.
 */
package meeting.api;

public class BaseItem {
}
