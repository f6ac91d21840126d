package app.chat.ui;

import android.os.Handler;

// Sends the current FECC code every 300 ms; an unchanged non-zero code is sent with action 2.
public final class FeccRepeater implements Runnable {
    public FeccListener target;
    public Handler handler;
    public int lastCode = 0;
    public int currentCode = 0;

    @Override
    public final void run() {
        if (target == null) {
            return;
        }

        // The first tick after a code change sends action 1. Repeats of the same non-zero code
        // send 2, and a zero code always sends 1.
        if (lastCode == currentCode && currentCode != 0) {
            target.onFeccClick(2, currentCode);
        } else {
            target.onFeccClick(1, currentCode);
        }

        lastCode = currentCode;
        // Setting handler to null stops the repetition after the current tick.
        if (handler != null) {
            handler.postDelayed(this, 300);
        }
    }
}
