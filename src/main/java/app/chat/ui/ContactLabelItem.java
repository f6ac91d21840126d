/*
 * Menu entry whose fields are assigned directly by callers: getLabel returns label, getDescription
 * returns subLabel and isSelected returns selected. performAction has an empty body, so choosing
 * the entry does nothing here.
 */
package app.chat.ui;

import android.content.Context;

import app.ui.quicksearch.MenuAction;

public class ContactLabelItem implements MenuAction {

    public String label,
    subLabel,
    value;
    
    public boolean selected;
    
    @Override
    public String getDescription() {
        return subLabel;
    }
    @Override
    public String getLabel() {
        return label;
    }
    @Override
    public boolean isSelected() {
        return selected;
    }
    
    @Override
    public void performAction(Context context) {
        
    }
    
}
