/*
 * Implements TrackingFieldListener and stores the MeetingOptionView that owns it. The class body
 * adds no methods of its own.
 */
package app.chat.ui;

import app.meeting.settings.ui.TrackingFieldAdapter;

public final class ItemActionListener implements TrackingFieldAdapter.TrackingFieldListener {
	public final MeetingOptionView listenerOwner;

	public ItemActionListener(MeetingOptionView listenerOwner) {
		this.listenerOwner = listenerOwner;
	}

}
