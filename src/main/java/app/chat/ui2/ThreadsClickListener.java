/*
 * Passes a view click to the owning adapter's listener as a say-hi click, and drops the click if
 * no listener is set.
 */
package app.chat.ui2;

import android.view.View;

import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;

public final class ThreadsClickListener implements View.OnClickListener {

    public final ThreadMessageAdapter owner;

    public ThreadsClickListener(ThreadMessageAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        MMThreadsRecyclerView.d listener = owner.listener;
        if (listener != null) {
            listener.onClickSayHi();
        }
    }
}
