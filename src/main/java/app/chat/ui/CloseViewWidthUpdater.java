/*
 * Stores the close view's current width into its field a when run; getWidth is 0 until the view
 * has been laid out.
 */
package app.chat.ui;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.SimpleAnimCloseView;

public final class CloseViewWidthUpdater implements Runnable {
    @NonNull
    public final SimpleAnimCloseView closeView;

    public CloseViewWidthUpdater(@NonNull SimpleAnimCloseView closeView) {
        this.closeView = closeView;
    }

    @Override
    public void run() {
        closeView.a = closeView.getWidth();
    }
}
