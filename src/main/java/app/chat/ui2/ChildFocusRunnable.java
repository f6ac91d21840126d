/*
 * Takes the first child of the popup's list view and posts a ViewFocusRunnable for it on the main
 * thread after 1000 ms, holding the child only through a weak reference.
 */
package app.chat.ui2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

import app.util2.ViewFocusRunnable;

public final class ChildFocusRunnable implements Runnable {
    public final SlashCommandPopupView holder;

    public ChildFocusRunnable(SlashCommandPopupView view) {
        holder = view;
    }

    @Override
    public final void run() {
        View childAt = holder.listView.getChildAt(0);
        WeakReference reference = new WeakReference<>(childAt);
        new Handler(Looper.getMainLooper()).postDelayed(new ViewFocusRunnable(reference), 1000);
    }
}
