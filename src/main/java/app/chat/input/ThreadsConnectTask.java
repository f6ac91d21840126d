/*
 * Task run on the UI side when a connection attempt returns for the threads screen. If the
 * callback is an MMThreadsFragment, it may rebuild the thread list from the messenger's thread
 * data provider, then refreshes header, network banner and group info. Any other callback type is
 * ignored, unless full logging is enabled, in which case it throws.
 */
package app.chat.input;

import android.os.Bundle;
import android.os.Handler;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;

import app.camera2.AppHandlers;
import app.model.ShareCallback;
import app.model.task.UiTask;
import us.zoom.androidlib.util.ZMLog;

public final class ThreadsConnectTask extends UiTask {
	public final int mode;

	public ThreadsConnectTask(MMThreadsFragment mMThreadsFragment, int mode) {
		this.mode = mode;
	}

	@Override
	public final void run(ShareCallback shareCallback) {
		if (shareCallback instanceof MMThreadsFragment) {
			MMThreadsFragment mMThreadsFragment = (MMThreadsFragment)shareCallback;
			int mode = this.mode;
			Bundle arguments = mMThreadsFragment.getArguments();
			// Screens opened from a push notification skip the thread reload but still get the
			// header, banner and group refresh below.
			if (arguments == null || !arguments.getBoolean("pushNotification", false)) {
				MMThreadsRecyclerView threadsView = mMThreadsFragment.threadsView;
				// While a search view is present the list is left as it is.
				if (threadsView.searchView == null) {
					// A mode of zero loads threads; any other value only drops the pending
					// requests.
					if (mode != 0) {
						threadsView.pendingRequests.clear();
					} else {
						ZMLog.d("MMThreadsRecyclerView", "onConnectReturn loadThreads");
						ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
						if (zoomMessenger != null) {
							ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
							if (threadDataProvider != null) {
								// Asks for 20 threads of the current session, starting from an
								// empty anchor id.
								IMProtos.ThreadDataResult threadData = threadDataProvider.getThreadData(threadsView.sessionId, 20, "", 1);
								if (threadData == null) {
									ZMLog.d("MMThreadsRecyclerView", "onConnectReturn loadThreads failed");
								} else {
									// A current state other than 1 marks a further load as
									// pending.
									if (threadData.getCurrState() != 1L) {
										threadsView.isLoadPending = true;
									}
									// Cache and adapter are emptied before the new data is
									// applied, so the result replaces the old list instead of
									// being appended to it.
									threadsView.threadsCache.items.clear();
									threadsView.threadsCache.addThreadData(threadData, "0");
									threadsView.adapter.messages.clear();
									threadsView.applyThreadData(threadData, true);
									threadsView.notifyDataChanged(true);
								}
							}
						}
					}
				}
			}
			// These refreshes run whether or not the thread list was reloaded.
			mMThreadsFragment.updateHeaderView();
			mMThreadsFragment.updateNoNetworkBanner();
			ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
			if (zoomMessenger != null) {
				zoomMessenger.refreshGroupInfo(mMThreadsFragment.groupId);
			}
			return;
		}
		Handler handler = AppHandlers.mainHandler;
		if (PTApp.isEnableFullLog) {
			throw new NullPointerException("MMThreadsFragment onConnectReturn");
		}
	}
}
