/*
 * A MenuAction that also exposes a string id through getId.
 */
package app.ui.quicksearch;

public interface IdentifiableMenuAction extends MenuAction {
    String getId();
}
