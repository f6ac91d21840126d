/*
 * Lets the parent set up the item's views first, then relabels the start button as an invite
 * button so that text wins.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.brivivel.zoom.R;

public class InviteStartSheet extends MeetingItem2 {
    @Override
    public void initViews(final Context context, final View view) {
        super.initViews(context, view);
        ((Button)view.findViewById(R.id.btnStart)).setText(R.string.zm_btn_invite);
    }

}
