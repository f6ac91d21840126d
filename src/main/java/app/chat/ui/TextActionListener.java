/*
 * Callback for edit, copy and remove actions; remove receives an id.
 */
package app.chat.ui;

public interface TextActionListener {

    void onEdit(String txt);

    void onRemove(String outsourceId);

    void onCopy(String txt);
}
