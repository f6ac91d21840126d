/*
 * Whiteboard popup with five color swatch fields, each paired in order with the session's palette
 * slots 0 to 4. show stores only an anchor id and tags the fragment with the simple class name,
 * the same tag isShown and dismiss search for. onCreateTip builds the styled popup, anchors it and
 * marks the swatch whose palette value equals the session's current color. A click marks that
 * swatch, sends its palette value to the annotation delegate and closes the popup.
 */
package com.belrozo.annotate.tip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.common.util.CommonUtils;
import app.conf.audio.ConfInstManager;

import com.brivivel.zoom.R;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import app.ui.TipDialogBase;
import app.ui.quicksearch.TipPopupView;

import us.zoom.androidlib.app.ZMActivity;

public class AnnoWbColorTip extends TipDialogBase implements View.OnClickListener {
  private final static String TAG = "AnnoWbColorTip";
  private static final String ARG_ANCHOR_ID = "ANCHORID";
  private TextView mBlackColor, mRedColor, mYellowColor, mGreenColor, mBlueColor;
  private static final int DEFAULT_ARCSIZE= 50;

  public static boolean dismiss(FragmentManager fragmentManager) {
    if (fragmentManager == null) {
      return false;
    }
    // The lookup tag is getSimpleName, matching the tag given in show; the two must stay in step
    // or the tip is never found.
    AnnoWbColorTip tip = (AnnoWbColorTip) fragmentManager.findFragmentByTag(AnnoWbColorTip.class.getSimpleName());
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
    AnnoWbColorTip tip = (AnnoWbColorTip) fragmentManager.findFragmentByTag(AnnoWbColorTip.class.getSimpleName());
    return tip != null;
  }

  /**
   * Sets all five swatches to isSeleted, then forces curSelectTxt on. Both callers pass false, so
   * only the given swatch ends up selected; a null view just clears them all.
   */
  private void setColorSelected(boolean isSeleted, View curSelectTxt) {
    mBlackColor.setSelected(isSeleted);
    mRedColor.setSelected(isSeleted);
    mYellowColor.setSelected(isSeleted);
    mGreenColor.setSelected(isSeleted);
    mBlueColor.setSelected(isSeleted);
    if (curSelectTxt != null) {
      curSelectTxt.setSelected(true);
    }
  }

  public static void show(FragmentManager fragmentManager, int anchorId) {
    if (fragmentManager == null) {
      return;
    }
    if (isShown(fragmentManager)) {
      return;
    }
    AnnoWbColorTip tip = new AnnoWbColorTip();
    Bundle arg = new Bundle();
    arg.putInt(ARG_ANCHOR_ID, anchorId);
    tip.setArguments(arg);
    tip.show(fragmentManager, AnnoWbColorTip.class.getSimpleName());
  }

  
  private void updateSelection() {
    AnnotationSession annotationSession = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
    if (annotationSession == null) {
      AnnoUtil.log(TAG, "updateSelection annotationSession is null");
      return;
    }
    // Slots are compared in order, so if two slots hold the same value the earlier swatch wins.
    // Example: a current color equal to getColorValue(2) marks mYellowColor.
    int curColor = annotationSession.getColor();
    TextView curSelectText = null;
    if (curColor == annotationSession.getColorValue(0)) {
      curSelectText = mBlackColor;
    } else if (curColor == annotationSession.getColorValue(1)) {
      curSelectText = mRedColor;
    } else if (curColor == annotationSession.getColorValue(2)) {
      curSelectText = mYellowColor;
    } else if (curColor == annotationSession.getColorValue(3)) {
      curSelectText = mGreenColor;
    } else if (curColor == annotationSession.getColorValue(4)) {
      curSelectText = mBlueColor;
    }
    // A color matching none of the five slots falls back to marking mBlackColor, slot 0.
    if (curSelectText == null) {
      curSelectText = mBlackColor;
    }
    setColorSelected(false, curSelectText);
  }

  @Override
  public void onClick(View v) {
    // The mark changes before the session check, so with no session the clicked swatch stays
    // marked, no color is sent and the popup stays open.
    setColorSelected(false, v);
    AnnotationSession annotationSession = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
    if (annotationSession == null) {
      AnnoUtil.log(TAG, "onClick annotationSession is null");
      return;
    }
    // Slot 0 is the starting value, so a view that is none of the five swatches sends the first
    // palette color.
    int kk = annotationSession.getColorValue(0);
    if (v == mBlackColor) {
      kk = annotationSession.getColorValue(0);
    } else if (v == mRedColor)
      kk = annotationSession.getColorValue(1);
    else if (v == mYellowColor)
      kk = annotationSession.getColorValue(2);
    else if (v == mGreenColor)
      kk = annotationSession.getColorValue(3);
    else if (v == mBlueColor)
      kk = annotationSession.getColorValue(4);
    AnnoUIDelegate.getInstance().onColorPicked(kk);
    dismiss();
  }

  @Override
  public TipPopupView onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
    Bundle arg = getArguments();
    if (arg == null) {
      return null;
    }
    // Inflated with the fragment's context, not the passed inflater; all five swatch ids must
    // exist in this layout as they are used without null checks.
    View lay = View.inflate(getContext(), R.layout.zm_anno_color_tip, null);
    
    mBlackColor = lay.findViewById(R.id.id_wb_black_color_tip);
    mRedColor = lay.findViewById(R.id.id_wb_red_color_tip);
    mYellowColor = lay.findViewById(R.id.id_wb_yellow_color_tip);
    mGreenColor = lay.findViewById(R.id.id_wb_green_color_tip);
    mBlueColor = lay.findViewById(R.id.id_wb_blue_color_tip);
    
    mBlackColor.setOnClickListener(this);
    mRedColor.setOnClickListener(this);
    mYellowColor.setOnClickListener(this);
    mGreenColor.setOnClickListener(this);
    mBlueColor.setOnClickListener(this);
    
    TipPopupView tipPopupView = new TipPopupView(context);
    tipPopupView.addView(lay);
    tipPopupView.setShadow(4f, 0, 0, context.getResources().getColor(R.color.zm_v1_gray_1900));
    tipPopupView.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
    tipPopupView.setBackgroundColor(getResources().getColor(R.color.zm_v1_white));
    tipPopupView.setCornerArcSize(DEFAULT_ARCSIZE);
    tipPopupView.setForceEnableMargin(true);
    
    int anchorId = arg.getInt(ARG_ANCHOR_ID, 0);
    // Ids of 0 or less skip anchoring; a missing activity returns before updateSelection, so the
    // popup opens with no swatch marked.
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
    // Runs after the swatch fields are bound, since it dereferences all five.
    updateSelection();
    return tipPopupView;
  }
}
