/*
 * Waits for the SMS list to stop scrolling, then schedules the view's Q0 to run 100 ms later,
 * first removing any pending post so only the latest idle event leads to a run.
 */
package app.files.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.sip.sms.PbxSmsRecyleView;

public final class PbxSmsScrollListener extends RecyclerView.OnScrollListener {
    public final PbxSmsRecyleView recycleView;

    public PbxSmsScrollListener(PbxSmsRecyleView recycleView) {
        this.recycleView = recycleView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (i == RecyclerView.SCROLL_STATE_IDLE) {
            PbxSmsRecyleView recycle = this.recycleView;
            recycle.R0.removeCallbacks(recycle.Q0);
            recycle.R0.postDelayed(recycle.Q0, 100);
        }
    }
}
