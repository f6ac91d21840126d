/*
 * Accessibility delegate that gives the report fragment's email field a spoken label. The label is
 * the field's hint with every "..." removed, replaced by the typed text with "..." removed when
 * that text is non-empty.
 */
package app.chat.input;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import app.util2.AppUtils;

public final class AccessibilityHintDelegate extends View.AccessibilityDelegate {
    public final ReportParticipantIssuesFragment holder;

    public AccessibilityHintDelegate(ReportParticipantIssuesFragment reportParticipantIssuesFragment) {
        this.holder = reportParticipantIssuesFragment;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        String label = "";
        CharSequence hint = this.holder.emailEdit.getHint();
        if (hint != null) {
            String hintText = hint.toString().replaceAll("\\.\\.\\.", "");
            if (!AppUtils.isEmpty(hintText)) {
                label = hintText;
            }
        }
        CharSequence text = this.holder.emailEdit.getText();
        if (text != null) {
            String textValue = text.toString().replaceAll("\\.\\.\\.", "");
            if (!AppUtils.isEmpty(textValue)) {
                label = textValue;
            }
        }
        // If both are empty after stripping, the node keeps the text that super set.
        if (!AppUtils.isEmpty(label)) {
            accessibilityNodeInfo.setText(label);
        }
    }
}
