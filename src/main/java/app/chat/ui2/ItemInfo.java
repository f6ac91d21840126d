/*
 * Plain holder for a name, a position and the owning ChatSessionItem.
 */
package app.chat.ui2;

public final class ItemInfo {
    public String name;
    public int position;
    public ChatSessionItem owner;
}
