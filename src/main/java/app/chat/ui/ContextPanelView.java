/*
 * Rounded-background view that keeps a reference to the ContextPanel it belongs to, given at
 * construction.
 */
package app.chat.ui;

import android.content.Context;

public class ContextPanelView extends RoundedBackgroundSpan {

    public ContextPanel parentPanel;

    public ContextPanelView(Context context, ContextPanel parentPanel) {
        super(context);
        this.parentPanel = parentPanel;
    }

}
