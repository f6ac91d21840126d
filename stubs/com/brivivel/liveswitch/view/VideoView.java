// Stand-in for the RTC library's video tile base (com.brivivel.liveswitch.view): keeps its mode and
// label; draws no video, only its label.
package com.brivivel.liveswitch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoView extends FrameLayout {
   private final TextView labelView;
   private VideoViewMode mode;

   public VideoView(Context context) {
      this(context, null);
   }

   public VideoView(Context context, AttributeSet attrs) {
      super(context, attrs);
      labelView = new TextView(context);
      // the tiles sit on the meeting's dark background
      labelView.setTextColor(android.graphics.Color.WHITE);
      addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
         Gravity.BOTTOM | Gravity.START));
   }

   public VideoViewMode getMode() {
      return mode;
   }

   public void setMode(VideoViewMode mode) {
      this.mode = mode;
      LabelPosition position = mode.getLabelPosition();
      LayoutParams params = (LayoutParams) labelView.getLayoutParams();
      params.gravity = (position == LabelPosition.TOP_START ? Gravity.TOP : Gravity.BOTTOM) | Gravity.START;
      labelView.setLayoutParams(params);
   }

   public void setLabel(String label) {
      labelView.setText(label);
   }

   public CharSequence getLabel() {
      return labelView.getText();
   }

   public void initialize() {
   }

   public void onPause() {
   }

   public void onResume() {
   }
}
