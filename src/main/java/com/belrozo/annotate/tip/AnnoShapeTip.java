/*
 * Popup offering line, rectangle and oval annotation tools, drawn in a regular style or a
 * whiteboard style picked by a flag in the fragment arguments. show stores the default tool,
 * anchor id and flag, and tags the fragment with the full class name so isShown and dismiss can
 * find it. onCreateTip builds the matching layout and styling, anchors the popup, and marks the
 * button for the tool the annotation session reports. A click sends the chosen shape to the
 * annotation delegate, re-marks from the session and closes the popup.
 */
package com.belrozo.annotate.tip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.common.util.CommonUtils;
import app.conf.audio.ConfInstManager;

import com.brivivel.zoom.R;
import com.belrozo.annotate.AnnoHelper;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import app.ui.TipDialogBase;
import app.ui.quicksearch.TipPopupView;

import us.zoom.androidlib.app.ZMActivity;

public class AnnoShapeTip extends TipDialogBase implements View.OnClickListener {
  private final static String TAG = "AnnoShapeTip";
  
  private static final String TOOLTYPE = "TOOL_TYPE";
  private static final String ARG_ANCHOR_ID = "ANCHORID";
  private static final String ARG_IS_WB = "ARG_IS_WB";
  private View mLine;
  private View mRectangle;
  private View mOval;
  /**
   * Corner arc size, used only by the whiteboard style.
   */
  private static final int DEFAULT_ARCSIZE= 50;
  
  public static boolean dismiss(FragmentManager fragmentManager) {
    if (fragmentManager == null) {
      return false;
    }
    AnnoShapeTip tip = (AnnoShapeTip) fragmentManager.findFragmentByTag(AnnoShapeTip.class.getName());
    if (tip != null) {
      tip.dismiss();
      return true;
    }
    return false;
  }
  public static boolean isShown(FragmentManager fragmentManager) {
    if (fragmentManager == null) {
      return false;
    }
    AnnoShapeTip tip = (AnnoShapeTip) fragmentManager.findFragmentByTag(AnnoShapeTip.class.getName());
    return tip != null;
  }
  private void onToolSelected(AnnoToolType toolType) {
    AnnoUIDelegate.getInstance().onToolSelected(toolType);
  }

  private void resetPen() {
    mLine.setSelected(false);
    mRectangle.setSelected(false);
    mOval.setSelected(false);
  }

  /**
   * Opens the regular, non-whiteboard variant.
   */
  public static void show(FragmentManager fragmentManager, int anchorId, AnnoToolType defToolType) {
    show(fragmentManager, anchorId, defToolType, false);
  }
  
  /**
   * No-op for a null manager or when this tip is already open. The default tool must be non-null
   * since its string form is stored and later parsed with valueOf.
   */
  public static void show(FragmentManager fragmentManager, int anchorId, AnnoToolType defToolType, boolean isWb) {
    if (fragmentManager == null) {
      return;
    }
    if (isShown(fragmentManager)) {
      return;
    }
    Bundle arg = new Bundle();
    arg.putString(TOOLTYPE, defToolType.toString());
    arg.putInt(ARG_ANCHOR_ID, anchorId);
    arg.putBoolean(ARG_IS_WB, isWb);
    AnnoShapeTip tip = new AnnoShapeTip();
    tip.setArguments(arg);
    tip.show(fragmentManager, AnnoShapeTip.class.getName());
  }
  
  
  /**
   * Auto line, auto rectangle and auto ellipse map one-to-one to the three buttons, each announced
   * with its label plus the shared selected phrase; any other tool leaves all three cleared.
   */
  private void updateTip(AnnoToolType tool) {
    resetPen();
    if (tool == AnnoToolType.ANNO_TOOL_TYPE_AUTO_LINE) {
      mLine.setSelected(true);
      AnnoHelper.getInstance().announceForAccessibilityCompat(mLine,
          getResources().getString(R.string.zm_btn_autoLine)
              + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
    } else if (tool == AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE) {
      mRectangle.setSelected(true);
      AnnoHelper.getInstance().announceForAccessibilityCompat(mRectangle,
          getResources().getString(R.string.zm_btn_rectangle)
              + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
    } else if (tool == AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE) {
      mOval.setSelected(true);
      AnnoHelper.getInstance().announceForAccessibilityCompat(mOval,
          getResources().getString(R.string.zm_btn_oval)
              + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
    }

  }

  @Override
  public void onClick(View v) {
      int ii = v.getId();
      if (ii == R.id.btnLine) {
        onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_AUTO_LINE);
      } else if (ii == R.id.btnRectangle) {
        onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE);
      } else if (ii == R.id.btnOval) {
        onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE);
      }
      // Selection is re-read from the session rather than taken from the click; a null session
      // returns before dismiss, leaving the popup open.
      AnnotationSession annotationSession = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
      if (annotationSession == null) {
        AnnoUtil.log(TAG, "onClick annotationSession is null");
        return;
      }
      updateTip(annotationSession.toolType);
      dismiss();
  }

  @Override
  public TipPopupView onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
    Bundle arg = getArguments();
    // Without arguments no view is built and null is returned, because the whiteboard flag chooses
    // the layout.
    if (arg == null) {
      return null;
    }
    View customView;
    boolean isWb = arg.getBoolean(ARG_IS_WB, false);
    // Both layouts must contain btnLine, btnRectangle and btnOval, since the buttons get listeners
    // without null checks.
    if(isWb) {
      customView = inflater.inflate(R.layout.zm_anno_wb_shape_tip, null);
    }else {
      customView = inflater.inflate(R.layout.zm_anno_shape_tip, null);   
    }
    mLine = customView.findViewById(R.id.btnLine);
    mRectangle = customView.findViewById(R.id.btnRectangle);
    mOval = customView.findViewById(R.id.btnOval);
    mLine.setOnClickListener(this);
    mRectangle.setOnClickListener(this);
    mOval.setOnClickListener(this);
    
    TipPopupView tipPopupView = new TipPopupView(context);
    tipPopupView.addView(customView);
    // The whiteboard style adds a shadow, a light border, a white fill, rounded corners and forced
    // margins; the regular style uses the sharing title color with border color 0.
    if(isWb) {
      tipPopupView.setShadow(4f, 0, 0, context.getResources().getColor(R.color.zm_v1_gray_1900));
      tipPopupView.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
      tipPopupView.setBackgroundColor(getResources().getColor(R.color.zm_v1_white));
      tipPopupView.setCornerArcSize(DEFAULT_ARCSIZE);
      tipPopupView.setForceEnableMargin(true);    
    }else {
      tipPopupView.setBackgroundColor(getResources().getColor(R.color.zm_sharing_title_bg));
      tipPopupView.setBorderColor(0);
    }
    String stype = arg.getString(TOOLTYPE);
    AnnoToolType toolType;
    // A missing tool string falls back to the none type; an unknown name makes valueOf throw.
    if (stype == null) {
      toolType = AnnoToolType.ANNO_TOOL_TYPE_NONE;
    } else {
      toolType = AnnoToolType.valueOf(stype);
    }
    int anchorId = arg.getInt(ARG_ANCHOR_ID, 0);
    // Ids of 0 or less skip anchoring; a missing activity returns early, skipping the tool push
    // and button marking below.
    if (anchorId > 0) {
      ZMActivity act = (ZMActivity) getActivity();
      if (act == null) {
        return tipPopupView;
      }
      View v = act.findViewById(anchorId);
      if (v != null && tipPopupView.anchorView != v) {
        tipPopupView.anchorView = v;
        tipPopupView.arrowPosition = 3;
        tipPopupView.refresh();
      }
    }
  
    // Only the regular style pushes the default tool to the delegate; in whiteboard mode the
    // parsed tool goes unused and the session's current tool is shown as is.
    if(!isWb) {
      onToolSelected(toolType);
    }
    // Buttons are marked from the session's tool, read after any push above; with no session the
    // popup opens with none marked.
    AnnotationSession annotationSession = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
    if (annotationSession == null) {
      AnnoUtil.log("getItemCount", "updateUnitShare annotationSession is null");
      return tipPopupView;
    }
    updateTip(annotationSession.toolType);
    return tipPopupView;

  }


}
