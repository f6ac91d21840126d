/*
 * Opens the attendee screen for a recent attendee. It goes from the holder's adapter to the
 * container activity and switches content to ATTENDEE with the attendee's id.
 */
package app.timeline;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.RecentAttendeesViewHolder;
import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;

public final class RecentAttendeeClickListener implements View.OnClickListener {
    public final RecentAttendeesViewHolder holder;
    public final AttendeeStripped attendee;

    public RecentAttendeeClickListener(RecentAttendeesViewHolder recentAttendeesViewHolder, AttendeeStripped attendeeStripped) {
        this.holder = recentAttendeesViewHolder;
        this.attendee = attendeeStripped;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The id is read from the captured attendee when the click happens.
        this.holder.mBaseSocialContentAdapter.getSocialAdapterContainer().getBaseActivity().contentSwitcher().switchContent(ContentTypes.ATTENDEE, AttendeeParams.create(this.attendee.id()));
    }
}
