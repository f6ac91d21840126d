/*
 * Passes every click on the view it is attached to into MessageTextView.performAction for the
 * MessageTextView given at construction.
 */
package app.chat.ui2;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener
{
    public final MessageTextView owner;

    public ButtonClickListener(MessageTextView messagetextview)
    {
        owner = messagetextview;
    }

    @Override
    public final void onClick(View view)
    {
        MessageTextView.performAction(owner);
    }
}
