/*
 * Shows a popup tip listing the interpretation languages available in the current meeting, read
 * from the conference manager's interpretation object. onCreateTip builds the content view, fills
 * it through updateInterpretationTip, caps its width and wraps it in a white TipPopupView that can
 * point at an anchor view named in the arguments. onResume refills the text each time the fragment
 * resumes. The static helpers find a showing tip by its class-name tag in a given FragmentManager.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;

import app.conf.intent.MeetingUtils;
import app.ui.TipDialogBase;
import app.ui.quicksearch.TipPopupView;
import app.util2.UiUtils;

public class InterpretationTipFragment extends TipDialogBase {
    public transient static boolean sShown;
    public TextView lanText;
    public TextView infoText;

    /**
     * True only when the manager holds a fragment tagged with this class's name; a null manager
     * gives false.
     */
    public static boolean isTipShown(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        InterpretationTipFragment tip = (InterpretationTipFragment) fragmentManager.findFragmentByTag(InterpretationTipFragment.class.getName());
        return tip != null;
    }

    /**
     * Dismisses the tagged tip if present and returns whether one was found; a null manager or no
     * tip returns false.
     */
    public static boolean dismissTip(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        InterpretationTipFragment f = (InterpretationTipFragment) fragmentManager.findFragmentByTag(InterpretationTipFragment.class.getName());
        if (f != null) {
            f.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Leaves the views untouched when interpretation is inactive or the local user is an
     * interpreter.
     */
    public final void updateInterpretationTip() {
        ConfMgr confMgr = ConfMgr.getInstance();
        InterpretationMgr interpretationMgr = confMgr.getInterpretationObj();
        if (!MeetingUtils.isInterpretationActive(interpretationMgr)) {
            return;
        }
        if (MeetingUtils.isMyselfInterpreter(interpretationMgr)) {
            return;
        }
        int [] lanList = interpretationMgr.getAvailableInterpreteLansList();
        if (lanList != null && lanList.length != 0) {
            ConfAppProtos.CustomInterpreteLanInfo firstLan = interpretationMgr.getInterpreteLanDetailByIntID(lanList[0]);
            ConfAppProtos.CustomInterpreteLanInfo secondLan = lanList.length > 1 ? interpretationMgr.getInterpreteLanDetailByIntID(lanList[1]) : null;
            // Text changes only with at least two languages that both resolve to details; with one
            // language secondLan is null and the views keep their previous content.
            if (firstLan != null && secondLan != null) {
                interpretationMgr.setIcon(lanText, firstLan.getIconContent());
                if (2 == lanList.length) {
                    String message = getResources().getString(R.string.zm_tip_interpretation_2_88102, firstLan.getDisplayName(), secondLan.getDisplayName());
                    infoText.setText(message);
                } else {
                    // Three or more languages show the first name and the total count, e.g. four
                    // languages give the first name and 4.
                    String message = getResources().getString(R.string.zm_tip_interpretation_3_88102, firstLan.getDisplayName(), lanList.length);
                    infoText.setText(message);
                }
            }
        }
    }

    @Override
    public TipPopupView onCreateTip(Context context, LayoutInflater inflater, Bundle saveInstanceState) {
        View view = inflater.inflate(R.layout.zm_interpretation_tip, null);
        lanText = (TextView) view.findViewById(R.id.showLan);
        infoText = (TextView) view.findViewById(R.id.showInfo);
        // Must follow the two lookups above, since the update writes into lanText and infoText.
        updateInterpretationTip();
        int screenWidth = UiUtils.getScreenWidth(context);
        int screenHeigh = UiUtils.getScreenHeight(context);
        // Measured against the screen size so the natural width is known before the view goes into
        // the popup.
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(screenHeigh, View.MeasureSpec.AT_MOST));
        int width = view.getMeasuredWidth();
        // Caps the tip at seven eighths of the screen, e.g. 1080 px wide gives 945; wider content
        // gets that fixed width and wraps in height.
        int maxWidth = 7 * screenWidth / 8;
        if (width > maxWidth) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }
        Bundle arguments = getArguments();
        TipPopupView popup = new TipPopupView(context);
        Resources resources = getResources();
        int bgColor = resources.getColor(R.color.zm_white);
        popup.setBackgroundColor(bgColor);
        popup.setBorderColor(android.R.color.transparent);
        popup.addView(view);
        if (arguments != null) {
            int anchorId = arguments.getInt("anchorId", 0);
            Activity activity = getActivity();
            // Only a positive anchorId is looked up; 0 is the default when the argument is absent.
            if (anchorId > 0 && activity != null) {
                View anchorView = activity.findViewById(anchorId);
                // Refreshes only when the anchor actually changes.
                if (anchorView != null && popup.anchorView != anchorView) {
                    popup.anchorView = anchorView;
                    popup.arrowPosition = 3;
                    popup.refresh();
                }
            }
        }
        return popup;
    }

    @Override
    public void onResume(){
        super.onResume();
        updateInterpretationTip();
    }
}
