/*
 * Click handler that toggles the star flag of the chat session whose thread id is held by the
 * given row holder, then refreshes the owning contact list.
 */
package app.chat.input;

import android.view.View;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public final class StarSessionClickListener implements View.OnClickListener {
	public final ContactSortList adapter;
	public final ContactSortList.ChatAppLoggedInCacheState holder;

	public StarSessionClickListener(ContactSortList contactSortList, ContactSortList.ChatAppLoggedInCacheState chatAppLoggedInCacheState) {
		this.adapter = contactSortList;
		this.holder = chatAppLoggedInCacheState;
	}

	@Override
	public final void onClick(View view) {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		// Without a messenger instance the click does nothing.
		if (zoomMessenger != null) {
			String string = this.holder.threadId;
			// Toggle the star state of the session
			if (zoomMessenger.starSessionSetStar(string, !zoomMessenger.isStarSession(string))) {
				ContactSortList contactSortList = this.adapter;
				// Data is reloaded before updateUi so the redraw shows the new star state.
				contactSortList.loadData();
				this.adapter.updateUi();
			}
		}
	}
}
