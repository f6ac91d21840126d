/*
 * Dialog click listener that does nothing when clicked; its MMThreadsFragment argument is ignored.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class NoOpClickListener3 implements DialogInterface.OnClickListener {
    public NoOpClickListener3(MMThreadsFragment m) {}

    @Override
    public final void onClick(DialogInterface d, int w) {}
}
