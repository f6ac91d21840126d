/*
 * Linear layout manager for a comments list. It notifies the list's listener once, after the first
 * completed layout pass, and gives children full-width, wrap-height default params.
 */
package app.chat.ui2;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.mm.MMCommentsRecyclerView;
import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;

public final class CommentsLayoutManager extends LinearLayoutManager {
  public final MMCommentsRecyclerView commentsView;
  /**
   * Set after the first completed layout, so later passes never repeat the notification.
   */
  public boolean laidOut;

  public CommentsLayoutManager(MMCommentsRecyclerView commentsView, Context context) {
    super(context);
    this.commentsView = commentsView;
  }

  @Override
  public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
    return new RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.MATCH_PARENT,
        RecyclerView.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public final void onLayoutCompleted(RecyclerView.State state) {
    super.onLayoutCompleted(state);
    // The flag is set even when no listener exists, so a listener attached later is not called for
    // that first layout.
    if (!laidOut) {
      laidOut = true;
      MMThreadsRecyclerView.d listener = commentsView.U0;
      if (listener != null) {
        listener.onFirstLayout();
      }
    }
  }
}
