/*
 * Builds a row of annotation buttons, each opening its tip through the activity's fragment manager
 * when tapped, with the tapped button's view id passed to the tip. The pen and shape tips also get
 * the session's current tool, read at tap time, and only a whiteboard toolbar adds the colour and
 * line-width buttons.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.tip.AnnoPenTip;
import com.belrozo.annotate.tip.AnnoShapeTip;
import com.belrozo.annotate.tip.AnnoWbColorTip;
import com.belrozo.annotate.tip.AnnoWbLineTip;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.brivivel.zoom.R;

import app.common.util.CommonUtils;
import app.conf.audio.ConfInstManager;
import us.zoom.androidlib.app.ZMActivity;

/**
 * The annotation toolbar shown over a screen share: pen or highlighter, shape, and on a whiteboard
 * its colour and line width, each picked in its tip under the button.
 */
public class ShareScreenAnnoToolbar extends LinearLayout {
   /**
    * Built from XML these four fields stay null, and outside a whiteboard colorButton and
    * lineButton stay null, so check them before use.
    */
   public Button penButton;
   public Button shapeButton;
   public Button colorButton;
   public Button lineButton;

   public ShareScreenAnnoToolbar(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ShareScreenAnnoToolbar(ZMActivity activity, boolean whiteboard) {
      super(activity);
      FragmentManager fm = activity.getSupportFragmentManager();
      // currentTool() runs inside the click, so the tip sees the tool picked most recently, not
      // the one at construction.
      penButton = addTool(R.string.zm_btn_pen, v -> AnnoPenTip.show(fm, v.getId(), currentTool()));
      shapeButton = addTool(R.string.zm_btn_anno_shape, v -> AnnoShapeTip.show(fm, v.getId(), currentTool(), whiteboard));
      if (whiteboard) {
         colorButton = addTool(R.string.zm_btn_anno_color, v -> AnnoWbColorTip.show(fm, v.getId()));
         lineButton = addTool(R.string.zm_btn_anno_line_width, v -> AnnoWbLineTip.show(fm, v.getId()));
      }
   }

   private Button addTool(int label, OnClickListener listener) {
      Button button = new Button(getContext());
      // A generated id gives each button a distinct id, which is what its tip is handed.
      button.setId(View.generateViewId());
      button.setText(label);
      button.setOnClickListener(listener);
      addView(button);
      return button;
   }

   /**
    * Falls back to the pen when there is no annotation session or the session has no tool set yet.
    */
   private static AnnoToolType currentTool() {
      AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
      return session != null && session.toolType != null ? session.toolType : AnnoToolType.ANNO_TOOL_TYPE_PEN;
   }

   public void setAnnoToolbarVisible(boolean visible) {
      setVisibility(visible ? VISIBLE : GONE);
   }
}
