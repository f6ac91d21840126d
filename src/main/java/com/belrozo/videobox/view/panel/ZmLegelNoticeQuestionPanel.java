/*
 * Shows one legal notice question line that stays hidden until setQuestion supplies its text
 * resource.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;

/**
 * panel that shows a legal notice question
 */
public class ZmLegelNoticeQuestionPanel extends FrameLayout {
    public TextView questionText;

    public ZmLegelNoticeQuestionPanel(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        View fontView = View.inflate(context, R.layout.zm_layout_legal_notice_question, this);
        if (!isInEditMode()) {
            questionText = (TextView) fontView.findViewById(R.id.tvLegalNoticeQuestion);
            setVisibility(GONE);
        }
    }

    /**
     * Does nothing when questionText was never found, as in edit mode. Otherwise it sets the text
     * and an accessibility description built from the same resource, then shows the panel.
     */
    public final void setQuestion(int textResId) {
        if (questionText == null) {
            return;
        }

        questionText.setText(textResId);
        questionText.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(textResId)));
        setVisibility(VISIBLE);

    }
}
