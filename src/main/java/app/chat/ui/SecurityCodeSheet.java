/*
 * Shows a security code in a bottom sheet, split across eight text views laid out as two rows of
 * four, with a back control that dismisses the sheet. The code comes from the arguments. An absent
 * or empty code dismisses the sheet before any view is touched. Otherwise each view shows its own
 * five-character slice of the code in reading order.
 */
package app.chat.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.BaseBottomSheet;

public final class SecurityCodeSheet extends BaseBottomSheet {
    private static final java.lang.String ARGS_SECURITY_CODE = "ARGS_SECURITY_CODE";
    public static final int DEFAULT_INDEX = 0;
    public TextView backButton;
    public List<TextView> codeViews;

    @Override
    public final View onGetContentView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_pbx_e2ee_verify_sheet, container, false);
    }

    @Override
    public final void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final var args = getArguments();
        // Dismisses and returns before wiring any view, so backButton and codeViews stay null in
        // that case.
        if (args == null || (TextUtils.isEmpty(args.getString(ARGS_SECURITY_CODE)))) {
            dismiss();
            return;
        }

        backButton = view.findViewById(R.id.back);
        final var timeView = (TextView) view.findViewById(R.id.time);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                dismiss();
            }
        });

        final var securityCode = args.getString(ARGS_SECURITY_CODE);
        final var tv1 = (TextView) view.findViewById(R.id.codeR1C1);
        final var tv2 = (TextView) view.findViewById(R.id.codeR1C2);
        final var tv3 = (TextView) view.findViewById(R.id.codeR1C3);
        final var tv4 = (TextView) view.findViewById(R.id.codeR1C4);
        final var tv5 = (TextView) view.findViewById(R.id.codeR2C1);
        final var tv6 = (TextView) view.findViewById(R.id.codeR2C2);
        final var tv7 = (TextView) view.findViewById(R.id.codeR2C3);
        final var tv8 = (TextView) view.findViewById(R.id.codeR2C4);
        // The order of adding fixes the reading order: row one left to right, then row two.
        codeViews = new ArrayList<>();
        codeViews.add(tv1);
        codeViews.add(tv2);
        codeViews.add(tv3);
        codeViews.add(tv4);
        codeViews.add(tv5);
        codeViews.add(tv6);
        codeViews.add(tv7);
        codeViews.add(tv8);

        // Each view shows the next group of five characters of the code
        final int maxStringLength = 5;
        for (var i = 0; i < codeViews.size(); i++) {
            // Cleared first so a view past the end of the code ends up empty.
            codeViews.get(i).setText("");
            final var startIndex = i * maxStringLength;
            // endIndex is capped at the code length. For a 12-character code, view 0 gets 0 to 5,
            // view 1 gets 5 to 10 and view 2 gets 10 to 12, two characters; view 3 has start 15
            // and end 12, so it and the rest stay empty. A 40-character code fills all eight
            // views, and characters past 40 are not shown.
            final var endIndex = Math.min(startIndex + maxStringLength, securityCode.length());
            // Equal indexes give an empty substring, e.g. view 2 of a 10-character code, where
            // start and end are both 10.
            if (endIndex >= startIndex) {
                codeViews.get(i).setText(securityCode.substring(startIndex, endIndex));
            }
        }
    }

}
