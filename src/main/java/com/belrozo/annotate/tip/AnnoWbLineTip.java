/*
 * Whiteboard popup for choosing the annotation line width from four fixed values, 2, 4, 8 and 12,
 * one button each. show stores an anchor id and tags the fragment with the simple class name,
 * which isShown and dismiss look up. onCreateTip binds the buttons, marks the one equal to the
 * session's width for the flat multi pen tool, then styles and anchors the popup. A click sends
 * the matching width to the annotation delegate and passes the clicked view to updateSelection,
 * which marks it and closes the popup.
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
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import app.ui.TipDialogBase;
import app.ui.quicksearch.TipPopupView;

import us.zoom.androidlib.app.ZMActivity;

public class AnnoWbLineTip extends TipDialogBase implements View.OnClickListener {
  private final static String TAG = "AnnoWbLineTip";
  private static final String ARG_ANCHOR_ID = "ANCHORID";
  private TextView mLine2;
  private TextView mLine4;
  private TextView mLine8;
  private TextView mLine12;
  private static final int DEFAULT_ARCSIZE= 50;
  
  public static boolean dismiss(FragmentManager fragmentManager) {
    if (fragmentManager == null) {
      return false;
    }
    AnnoWbLineTip tip = (AnnoWbLineTip) fragmentManager.findFragmentByTag(AnnoWbLineTip.class.getSimpleName());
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
    AnnoWbLineTip tip = (AnnoWbLineTip) fragmentManager.findFragmentByTag(AnnoWbLineTip.class.getSimpleName());
    return tip != null;
  }

  public static void show(FragmentManager fragmentManager, int anchorId) {
    if (fragmentManager == null) {
      return;
    }
    if (isShown(fragmentManager)) {
      return;
    }
    AnnoWbLineTip tip = new AnnoWbLineTip();
    Bundle arg = new Bundle();
    arg.putInt(ARG_ANCHOR_ID, anchorId);
    tip.setArguments(arg);
    tip.show(fragmentManager, AnnoWbLineTip.class.getSimpleName());
  }

  // With no view given, selects the button matching the session's current line width and stays open
  private void updateSelection(View setv) {
    // Set only when a view is passed in, so only click-driven calls dismiss.
    boolean bdo = false;
    if (setv == null) {
      AnnotationSession annotationSession = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
      if (annotationSession == null) {
        AnnoUtil.log(TAG, "updateSelection annotationSession is null");
        return;
      }
      // The width is always read for the flat multi pen tool. Example: a width of 8 marks mLine8;
      // a width such as 6 matches no button, leaving setv null so no mark changes.
      int curLineWidth = annotationSession.getLineWidth(AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN);
  
      if (2 == curLineWidth)
        setv = mLine2;
      else if (4 == curLineWidth)
        setv = mLine4;
      else if (8 == curLineWidth)
        setv = mLine8;
      else if (12 == curLineWidth)
        setv = mLine12;
    } else {
      bdo = true;
    }
    // All four are cleared before one is marked, so a single width button stays selected.
    if(setv != null) {
      mLine2.setSelected(false);
      mLine4.setSelected(false);
      mLine8.setSelected(false);
      mLine12.setSelected(false);
  
      setv.setSelected(true);     
    }
    if (bdo) {
      dismiss();
    }
  }

  @Override
  public void onClick(View view) {
    // Stays 0 when the view is none of the four buttons, and then no width is sent.
    int kl = 0;
    if (view == mLine2) {
      kl = 2;
    } else if (view == mLine4)
      kl = 4;
    else if (view == mLine8)
      kl = 8;
    else if (view == mLine12)
      kl = 12;
    if (kl != 0) {
      AnnoUIDelegate.getInstance().onAnnoLineWidthChanged(kl);
    } 
    // Called even when kl is 0, so any click marks the clicked view and closes the popup.
    updateSelection(view);
  }

  @Override
  public TipPopupView onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
    Bundle arg = getArguments();
    if (arg == null) {
      return null;
    }
    View lay = View.inflate(getContext(), R.layout.zm_anno_line_tip, null);
    mLine2 = lay.findViewById(R.id.line2Btn);
    mLine4 = lay.findViewById(R.id.line4Btn);
    mLine8 = lay.findViewById(R.id.line8Btn);
    mLine12 = lay.findViewById(R.id.line12Btn);
    
    mLine2.setOnClickListener(this);
    mLine4.setOnClickListener(this);
    mLine8.setOnClickListener(this);
    mLine12.setOnClickListener(this);
    // Called with null right after the buttons are bound, so the marks come from the session; with
    // no session no button is marked.
    updateSelection(null);
    
    TipPopupView tipPopupView = new TipPopupView(context);
    tipPopupView.addView(lay);
    tipPopupView.setShadow(4f, 0, 0, context.getResources().getColor(R.color.zm_v1_gray_1900));
    tipPopupView.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
    tipPopupView.setBackgroundColor(getResources().getColor(R.color.zm_v1_white));
    tipPopupView.setCornerArcSize(DEFAULT_ARCSIZE);
    tipPopupView.setForceEnableMargin(true);
    
    int anchorId = arg.getInt(ARG_ANCHOR_ID, 0);
    // Ids of 0 or less skip anchoring; a missing activity returns the popup unanchored.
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

    return tipPopupView;
  }
}
