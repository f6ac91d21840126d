/*
 * Opens the attendee screen for the owner of an attached timeline post. It walks from the view
 * holder to its adapter's container activity, then calls its content switcher with ATTENDEE and
 * the owner's id.
 */
package app.timeline;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.AttachedPostViewHolder;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;

public final class AttachedPostAttendeeClickListener implements View.OnClickListener {
    public final AttachedPostViewHolder holder;
    public final TimeLinePostContentEntry entry;

    public AttachedPostAttendeeClickListener(AttachedPostViewHolder attachedPostViewHolder, TimeLinePostContentEntry timeLinePostContentEntry) {
        this.holder = attachedPostViewHolder;
        this.entry = timeLinePostContentEntry;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The owner id is read from the captured entry at click time rather than at construction.
        this.holder.getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().contentSwitcher().switchContent(ContentTypes.ATTENDEE, AttendeeParams.create(this.entry.owner.id()));
    }
}
