/*
 * Declares no members; implementing it adds only the type itself.
 */
package app.chat.ui;

public interface Marker {

}
