/*
 * Shows a small anchored popup offering a pen and a highlighter for annotation. show packs the
 * default tool and an anchor id into fragment arguments and tags the fragment with the full class
 * name, which isShown and dismiss look up. onCreateTip inflates the buttons, anchors the popup,
 * pushes the default tool to the annotation delegate and marks its button. A click picks a tool
 * through the delegate, re-marks the buttons from the session's reported tool and closes the
 * popup.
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

public class AnnoPenTip extends TipDialogBase implements View.OnClickListener {
  private final static String TAG = "AnnoPenTip";
  
  private static final String TOOLTYPE = "TOOL_TYPE";
  private static final String ARG_ANCHOR_ID = "ANCHORID";
  
  private View mPenBtn;
  private View mHighLightBtn;
  
  /**
   * Returns true only when a tip with this class's tag was found and dismissed; a null manager or
   * no open tip gives false.
   */
  public static boolean dismiss(FragmentManager fragmentManager) {
    if (fragmentManager == null) {
      return false;
    }
    AnnoPenTip tip = (AnnoPenTip) fragmentManager.findFragmentByTag(AnnoPenTip.class.getName());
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
    AnnoPenTip tip = (AnnoPenTip) fragmentManager.findFragmentByTag(AnnoPenTip.class.getName());
    return tip != null;
  }
  private void onToolSelected(AnnoToolType toolType) {
    AnnoUIDelegate.getInstance().onToolSelected(toolType);
  }

  private void resetPen() {
    mPenBtn.setSelected(false);
    mHighLightBtn.setSelected(false);

  }
  
  /**
   * Does nothing for a null manager or when a tip is already open, so one manager holds at most
   * one pen tip. defToolType must be non-null because its string form is stored for onCreateTip to
   * parse back.
   */
  public static void show(FragmentManager fragmentManager, int anchorId, AnnoToolType defToolType) {
    if (fragmentManager == null) {
      return;
    }
    if (isShown(fragmentManager)) {
      return;
    }
    Bundle arg = new Bundle();
    arg.putString(TOOLTYPE, defToolType.toString());
    arg.putInt(ARG_ANCHOR_ID, anchorId);
    AnnoPenTip tip = new AnnoPenTip();
    tip.setArguments(arg);
    tip.show(fragmentManager, AnnoPenTip.class.getName());
  }
  
  
  /**
   * Clears both buttons, then marks the one for the given tool and announces its label followed by
   * the shared selected phrase. The flat multi pen and the plain pen both map to the pen button;
   * any other tool leaves both cleared and announces nothing.
   */
  private void updateTip(AnnoToolType tool) {
    resetPen();
    if (tool == AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN || tool == AnnoToolType.ANNO_TOOL_TYPE_PEN) {
      mPenBtn.setSelected(true);
      AnnoHelper.getInstance().announceForAccessibilityCompat(mPenBtn,
          getResources().getString(R.string.zm_btn_pen)
              + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
    } else if (tool == AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER) {
      mHighLightBtn.setSelected(true);
      AnnoHelper.getInstance().announceForAccessibilityCompat(mHighLightBtn,
          getResources().getString(R.string.zm_btn_highlight)
              + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));

    }


  }

  @Override
  public void onClick(View v) {
      int ii = v.getId();
      if (ii == R.id.btnPen) {
        onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN);
      } else if (ii == R.id.btnHighlight) {
        onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER);
      }
      // The buttons are marked from the tool the session reports after the delegate call, not from
      // the clicked view. With no session the method returns before dismiss, so the popup stays
      // open.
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
    View customView = inflater.inflate(R.layout.zm_anno_pen_tip, null);
    mPenBtn = customView.findViewById(R.id.btnPen);
    mHighLightBtn = customView.findViewById(R.id.btnHighlight);
    mPenBtn.setOnClickListener(this);
    mHighLightBtn.setOnClickListener(this);
    
    Bundle arg = getArguments();
    TipPopupView tipPopupView = new TipPopupView(context);
    tipPopupView.addView(customView);
    tipPopupView.setBackgroundColor(getResources().getColor(R.color.zm_sharing_title_bg));
    tipPopupView.setBorderColor(0);
    if (arg != null) {
      String stype = arg.getString(TOOLTYPE);
      AnnoToolType toolType;
      // A missing tool string falls back to the none type; a string naming no constant makes
      // valueOf throw IllegalArgumentException.
      if (stype == null) {
        toolType = AnnoToolType.ANNO_TOOL_TYPE_NONE;
      } else {
        toolType = AnnoToolType.valueOf(stype);
      }
      int anchorId = arg.getInt(ARG_ANCHOR_ID, 0);
      // An anchor id of 0, the default when absent, or a negative id leaves the popup unanchored.
      // A missing activity returns here and skips the tool selection below.
      if (anchorId > 0) {
        ZMActivity act = (ZMActivity) getActivity();
        if (act == null) {
          return tipPopupView;
        }
        View v = act.findViewById(anchorId);
        // The anchor and arrow are set, and the popup refreshed, only when the found view differs
        // from the current anchor.
        if (v != null && tipPopupView.anchorView != v) {
          tipPopupView.anchorView = v;
          tipPopupView.arrowPosition = 3;
          tipPopupView.refresh();
        }
      }
      // Both steps run only when arguments exist; without them the popup opens with neither button
      // marked.
      onToolSelected(toolType);
      updateTip(toolType);
    }
    return tipPopupView;
  }


}
