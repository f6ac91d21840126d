/*
 * Opens the attendee screen for the owner of an attached timeline photo. On click it goes from the
 * view holder to its adapter, then to the adapter's container activity, and asks that activity's
 * content switcher to show ATTENDEE content.
 */
package app.timeline;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.AttachedPhotoViewHolder;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;

public final class AttachedPhotoAttendeeClickListener implements View.OnClickListener {
    public final AttachedPhotoViewHolder holder;
    public final TimeLinePhotoContentEntry entry;

    public AttachedPhotoAttendeeClickListener(AttachedPhotoViewHolder attachedPhotoViewHolder, TimeLinePhotoContentEntry timeLinePhotoContentEntry) {
        this.holder = attachedPhotoViewHolder;
        this.entry = timeLinePhotoContentEntry;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The owner id is read from the captured entry when the click happens, not when the
        // listener is built, so the current owner of that entry is used.
        this.holder.getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().contentSwitcher().switchContent(ContentTypes.ATTENDEE, AttendeeParams.create(this.entry.owner.id()));
    }
}
