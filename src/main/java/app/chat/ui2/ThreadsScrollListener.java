package app.chat.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.MMMessageHelper;
import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;

import app.util.AppUtils;

public final class ThreadsScrollListener extends RecyclerView.OnScrollListener {

	public final MMThreadsRecyclerView threadsView;

	public ThreadsScrollListener(MMThreadsRecyclerView threadsView) {
		this.threadsView = threadsView;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		boolean isLastVisibleIndex = false;
		if (threadsView.layoutManager.findLastVisibleItemPosition() == threadsView.adapter.getItemCount() - 1) {
			isLastVisibleIndex = true;
		}
		if (isLastVisibleIndex) {
			if (threadsView.loadingTask != null) {
				return;
			}
			ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
			if (zoomMessenger == null) {
				return;
			}
			ZoomChatSession sessionById = zoomMessenger.getSessionById(threadsView.sessionId);
			if (sessionById == null) {
				return;
			}
			int count = sessionById.getUnreadMessageCount();
			if (count > 0) {
				MMMessageHelper.UnreadManager.getInstance().cleanUnreadForSession(threadsView.sessionId);
			}
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		int defaultLoadState = MMThreadsRecyclerView.DEFAULT_LOAD_STATE;
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			boolean isLastVisibleIndex = false;
			if (threadsView.layoutManager.findLastCompletelyVisibleItemPosition() == threadsView.adapter.getItemCount() - 1) {
				isLastVisibleIndex = true;
			}
			if (threadsView.hasMoreMessages && isLastVisibleIndex) {
				threadsView.setLoadState(2);
				if (threadsView.canLoadMore(2)) {
					threadsView.adapter.showTimeTail = true;
					threadsView.adapter.notifyDataSetChanged();
				} else {
					threadsView.adapter.showTimeTail = false;
				}
			}
			threadsView.updateViewState();
		} else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
			AppUtils.AndroidUtils.hideSoftInput(threadsView.getContext(), threadsView, 0);
		}
	}
}
