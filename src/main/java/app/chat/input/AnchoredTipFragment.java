/*
 * Builds a tip popup around the fragment's existing view and points it at an anchor view whose id
 * comes from the "anchorId" argument. The content is sized to at most 500 by 300 dp, clamped to
 * the screen. It returns null when the fragment has no view yet.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.TipDialogBase;
import app.ui.quicksearch.TipPopupView;
import app.util2.UiUtils;

public class AnchoredTipFragment extends TipDialogBase {
  /**
   * Zero means no anchor; only a positive id read from the arguments is looked up in the activity.
   */
  public int anchorId = 0;
  
  public TipPopupView onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
    View contentView = getView();
    if (contentView == null)
      return null; 
    // The cap is clamped to the screen, e.g. at a density of 2, 500 dp is 1000 px, so on a 720 px
    // wide screen the width becomes 720.
    int maxWidth = UiUtils.dpToPx(context, 500.0F);
    if (UiUtils.getScreenWidth(context) < maxWidth)
      maxWidth = UiUtils.getScreenWidth(context); 
    int maxHeight = UiUtils.dpToPx(context, 300.0F);
    if (UiUtils.getScreenHeight(context) < maxHeight)
      maxHeight = UiUtils.getScreenHeight(context); 
    contentView.setLayoutParams(new LinearLayout.LayoutParams(maxWidth, maxHeight));
    TipPopupView ret = new TipPopupView(context);
    ret.setBackgroundColor(-263173);
    ret.setOffset(UiUtils.dpToPx(context, 30.0F), UiUtils.dpToPx(context, 11.0F));
    ret.setCornerArcSize(0);
    ret.addView(contentView);
    Bundle args = getArguments();
    if (args != null) {
      this.anchorId = args.getInt("anchorId", 0);
      Activity activity = getActivity();
      // If the activity is gone or the id is not found, the popup is still returned, just without
      // an anchor.
      if (this.anchorId > 0 && activity != null) {
        View anchorView = activity.findViewById(this.anchorId);
        // Skipping an anchor that is already set avoids a redundant refresh.
        if (anchorView != null && ret.anchorView != anchorView) {
          // Attach the tip to the anchor view and re-layout it
          ret.anchorView = anchorView;

          ret.arrowPosition = 1;
          ret.refresh();
        } 
      } 
    } 
    return ret;
  }
}
