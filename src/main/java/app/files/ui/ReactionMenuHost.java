/*
 * Declares one callback that takes a PhoneContact to set a menu listener.
 */
package app.files.ui;

public interface ReactionMenuHost {
    void setMenuListener(PhoneContact contact);
}
