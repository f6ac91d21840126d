/*
 * Shows a transcript cell's title and time while it is pressed and hides them again afterwards. On
 * press it records the cell's bounds, which the move case then checks against. On release, cancel
 * or a move outside those bounds it restores the unpressed look that PbxTranscriptAdapter binds.
 * The selected cell is skipped, so the header the adapter shows for it stays visible.
 */
package app.sip.emergency;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.im.util.RecordingTransTimeline;
import app.util.AppUtils;

@SuppressLint("ClickableViewAccessibility")
public final class CellTouchListener implements
    View.OnTouchListener {
  public final View titleView;
  public final TextView timeView;
  public final RecordingTransTimeline item;
  public final int position;
  public final PbxTranscriptAdapter adapter;
  public int savedTop;
  public int savedLeft;
  public int savedBottom;
  public int savedRight;

  public CellTouchListener(PbxTranscriptAdapter adapter, int position, View titleView, TextView timeView, RecordingTransTimeline item) {
    this.adapter = adapter;
    this.position = position;
    this.titleView = titleView;
    this.timeView = timeView;
    this.item = item;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // The adapter already shows the header of the selected cell, so the event is left unconsumed
    // and nothing is changed.
    if (position == adapter.selectedPosition) {
      return false;
    }
    final int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        titleView.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.VISIBLE);

        savedTop = view.getTop();
        savedLeft = view.getLeft();
        savedBottom = view.getBottom();
        savedRight = view.getRight();
        // Consuming the down event makes the view receive the later move and up events of the same
        // gesture.
        return true;
      // Up, cancel and any other action land here. The title is hidden only when the item has no
      // user names, the same rule onBindViewHolder applies.
      default:
        if (AppUtils.AndroidUtils.isEmptyList(item.userNames)) {
          titleView.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the time's space in the layout, so the cell does not
        // reflow.
        timeView.setVisibility(View.INVISIBLE);
        break;
      case MotionEvent.ACTION_MOVE:
        // hide the header once the cell has moved out of its pressed bounds
        if (view.getTop() < savedTop
          || view.getLeft() < savedLeft
          || view.getRight() > savedRight
          || view.getBottom() > savedBottom) {

          if (AppUtils.AndroidUtils.isEmptyList(item.userNames)) {
            titleView.setVisibility(View.GONE);
          }
          timeView.setVisibility(View.INVISIBLE);
        }
        break;
    }
    return false;
  }
}
