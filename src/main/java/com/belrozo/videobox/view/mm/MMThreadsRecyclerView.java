package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat session: its threads (top-level messages), oldest first, or the
 * comments of one thread. Loaded from the chat engine's thread store.
 */
public class MMThreadsRecyclerView extends RecyclerView {
   public static final int PAGE_SIZE = 20;

   public String sessionId;
   /** When set, the list shows this thread and its comments. */
   public String threadId;
   /** A search view shown over the list; no reload happens while it is there. */
   public View searchView;
   public final List<String> pendingRequests = new ArrayList<>();
   public boolean isLoadPending;
   public final ThreadsCache threadsCache = new ThreadsCache();
   /** The session's message list (app.chat.ui2.ResultAdapter): time rows and the message rows of app.chat.ui2.MessageItem. */
   public final app.chat.ui2.ResultAdapter adapter;
   /** The same list as SessionCheckTask searches it. */
   public final app.chat.ui2.ThreadMessageAdapter threadAdapter;
   public final LinearLayoutManager layoutManager;
   /** Set once the list has been laid out the first time; threadsListener hears it then. */
   public boolean firstLayoutDone;
   public ThreadsListener threadsListener;

   /** Told when the list has been laid out for the first time. */
   public interface ThreadsListener {
      void onFirstLayoutCompleted();
   }

   public MMThreadsRecyclerView(Context context) {
      this(context, null);
   }

   public MMThreadsRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      layoutManager = new app.chat.ui2.ThreadsLayoutManager(this, context);
      setLayoutManager(layoutManager);
      adapter = new app.chat.ui2.ResultAdapter(context, null);
      threadAdapter = adapter;
      setAdapter(adapter);
      addOnScrollListener(new app.chat.ui2.ThreadsScrollListener(this));
   }

   public void setSession(String sessionId, String threadId) {
      this.sessionId = sessionId;
      this.threadId = threadId;
      adapter.sessionId = sessionId;
   }

   /** Reloads the list from the engine; scrolls to anchorMessageId when given, else to the end. */
   public void refresh(boolean keepPosition, boolean clearCache, String anchorMessageId, boolean smooth) {
      if (clearCache) {
         threadsCache.items.clear();
      }
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.findSessionById(sessionId);
      adapter.messages.clear();
      if (session != null) {
         if (threadId == null) {
            IMProtos.ThreadDataResult result = messenger.getThreadDataProvider().getThreadData(sessionId, Integer.MAX_VALUE, "", 1);
            if (result != null) {
               threadsCache.items.clear();
               threadsCache.addThreadData(result, "0");
               applyThreadData(result, true);
            }
         } else {
            for (ZoomMessage m : session.getMessages()) {
               if (threadId.equals(m.getMessageID()) || threadId.equals(m.getThreadID())) {
                  adapter.messages.add(app.chat.ui2.ChatSession.create(m, sessionId, messenger, session.isGroup(), false, getContext(), null, null));
               }
            }
         }
      }
      notifyDataChanged(!keepPosition);
      if (anchorMessageId != null) {
         z0(anchorMessageId);
      }
   }

   /** Puts the threads of the result into the list, oldest first. */
   public void applyThreadData(IMProtos.ThreadDataResult result, boolean replace) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.findSessionById(result.getSessionID());
      if (session == null) {
         return;
      }
      if (replace) {
         adapter.messages.clear();
      }
      List<String> ids = result.getThrIdsList();
      for (int i = ids.size() - 1; i >= 0; i--) {
         ZoomMessage m = session.getMessageById(ids.get(i));
         if (m != null && adapter.findItemByMsgId(m.getMessageID()) == null) {
            adapter.messages.add(app.chat.ui2.ChatSession.create(m, sessionId, messenger, session.isGroup(), false, getContext(), null, null));
         }
      }
      isLoadPending = result.getCurrState() != 1;
   }

   public void notifyDataChanged(boolean scrollToEnd) {
      adapter.notifyDataSetChanged();
      if (scrollToEnd && adapter.getItemCount() > 0) {
         scrollToPosition(adapter.getItemCount() - 1);
      }
   }

   /** Scrolls to the message with this id. */
   public void z0(String messageId) {
      int position = adapter.findPositionByMsgId(messageId);
      if (position >= 0) {
         scrollToPosition(position);
      }
   }

   /** Thread ids loaded so far, with the request tag they came with. */
   public static class ThreadsCache {
      public final List<String> items = new ArrayList<>();

      public void addThreadData(IMProtos.ThreadDataResult result, String tag) {
         for (String id : result.getThrIdsList()) {
            if (!items.contains(id)) {
               items.add(id);
            }
         }
      }
   }

   /**
    * What a message list tells its screen: taps and long presses on a message's parts (text, avatar,
    * attachment, link, reaction, number), and list events (load more, refresh, visibility).
    */
   public interface OnMessageActionListener extends app.chat.ui2.MessageItemView.OnClickMessageListener,
         app.chat.ui2.MessageItemView.OnClickStatusImageListener, app.chat.ui2.MessageItemView.OnClickPhoneNumberListener,
         app.chat.ui2.MessageItemView.MessageContextMenuListener {
      void onMessageHasEmoji(String jid);

      void onClickPhoneNumber(String number);

      @Override
      default void onPhoneNumberClick(String number) {
         onClickPhoneNumber(number);
      }

      boolean onLongClickMessage(View view, app.chat.ui2.MessageItem item);

      boolean onLongClickAvatarView(View view, app.chat.ui2.MessageItem item);

      boolean onLongClickReaction(app.chat.ui2.MessageItem item, app.chat.ui.mm.ReactionInfo reaction);

      boolean onLongClickAvatar(app.chat.ui2.MessageItem item);

      void onClickResend(app.chat.ui2.MessageItem item);

      void onClickReply(app.chat.ui2.MessageItem item);

      void onClickAvatar(app.chat.ui2.MessageItem item);

      void onClickContent(View view, app.chat.ui2.MessageItem item);

      void onHideContextMenu();

      void onClickReplyCount(app.chat.ui2.MessageItem item);

      void onClickMention(String jid);

      void onLoadMore();

      void onClickAction(String sessionId, String messageId, String action);

      void onRefresh();

      void onFocusChanged(View view, boolean focused);

      void onShowThreadItems(String threadId, List<app.chat.ui.mm.threads.ThreadItem> items);

      void onClickFailedMessage(app.chat.ui2.MessageItem item);

      void onClickAddReaction(app.chat.ui2.MessageItem item);

      void onClickForward(app.chat.ui2.MessageItem item);

      void onClickAttachment(app.chat.ui2.MessageItem item, app.chat.ui2.ContentFile file);

      void onClickReaction(app.chat.ui2.MessageItem item, app.chat.ui.mm.ReactionInfo reaction, boolean add);

      void onClickLinkPreview(app.chat.ui2.LinkPreviewItem item);

      void onClickAudioPlayback(app.chat.ui.mm.threads.AudioPlaybackInfo info);

      void onShowLinkMenu(View view, String url, String buddyJid, List<com.belrozo.videobox.LinkMenus.LinkMenuItem> items);

      void onOpenThread(String sessionId, String threadId);

      void onJumpToMessage(String sessionId, String messageId);

      void onVisibilityChanged(boolean visible);

      void onClickMeetingNumberJoin(String meetingNumber);

      boolean onLongClickAttachment(app.chat.ui2.MessageItem item, app.chat.ui2.ContentFile file);

      boolean onClickLink(String link);
   }

   // Paging of the threads list: its scroll listener (app.chat.ui2.ThreadsScrollListener)
   // loads the next page at the end of the list and clears the session's unread count there.
   public static final int DEFAULT_LOAD_STATE = 0;
   /** A page load in progress (its request tag), or null. */
   public String loadingTask;
   /** Whether the engine has more threads than the list shows. */
   public boolean hasMoreMessages;
   public int loadState = DEFAULT_LOAD_STATE;

   /**
    * The screen that holds a threads or comments list: onClickSayHi() the "say hi" button was tapped,
    * onFirstLayout() first layout. It is also the listener of the list's message rows (MessageListAdapter sets
    * it on each row): a screen acts on the taps it overrides, the others are let go (a long press
    * not taken returns false); k() the "more comments" row was tapped, W(item) a row was bound.
    */
   public interface d extends app.chat.ui2.MessageItemView.MessageContextMenuListener,
         app.chat.ui2.MessageItemView.OnClickMessageListener, app.chat.ui2.MessageItemView.OnClickStatusImageListener,
         app.chat.ui2.MessageItemView.OnClickAvatarListener, app.chat.ui2.MessageItemView.OnClickCancelListener,
         app.chat.ui2.MessageItemView.OnLongClickAvatarListener, app.chat.ui2.MessageItemView.OnClickAddonListener,
         app.chat.ui2.MessageItemView.OnClickMeetingNOListener, app.chat.ui2.MessageItemView.OnClickActionListener,
         app.chat.ui2.MessageItemView.OnClickActionMoreListener, app.chat.ui2.MessageItemView.OnClickLinkPreviewListener,
         app.chat.ui2.MessageItemView.OnClickGiphyBtnListener, app.chat.ui2.MessageItemView.OnClickTemplateActionMoreListener,
         app.chat.ui2.MessageItemView.OnClickTemplateListener, app.chat.ui2.MessageItemView.OnClickReactionLabelListener,
         app.chat.ui2.MessageItemView.OnClickPhoneNumberListener {
      void onClickSayHi();

      void onFirstLayout();

      default void k() {
      }

      default void W(app.chat.ui2.MessageItem item) {
      }

      @Override
      default boolean onShowContextMenu(View view, app.chat.ui2.MessageItem item) {
         return false;
      }

      @Override
      default void onClickMessage(app.chat.ui2.MessageItem item) {
      }

      @Override
      default void onClickStatusImage(app.chat.ui2.MessageItem item) {
      }

      @Override
      default void onClickAvatar(app.chat.ui2.MessageItem item) {
      }

      @Override
      default void onCancelClick(app.chat.ui2.MessageItem item) {
      }

      @Override
      default boolean onAvatarLongClick(app.chat.ui2.MessageItem item) {
         return false;
      }

      @Override
      default void onAddonClick(app.chat.ui2.MessageItem item, String action) {
      }

      @Override
      default void onMeetingNoClick(String meetingNo) {
      }

      @Override
      default void onClickAction(View view, app.chat.ui2.MessageItem item) {
      }

      @Override
      default void onClickActionMore(View view, app.chat.ui2.MessageItem item) {
      }

      @Override
      default void onLinkPreviewClick(app.chat.ui2.MessageItem item, String url) {
      }

      @Override
      default void onClickGiphyBtn(View button, app.chat.ui2.MessageItem item) {
      }

      @Override
      default void onClickTemplateActionMore(View view, String messageId, String text, java.util.List<?> actions) {
      }

      @Override
      default void onTemplateClick(String messageId, String templateId, String value) {
      }

      @Override
      default void onReactionLabelClick(View view, app.chat.ui2.MessageItem item, String emoji) {
      }

      @Override
      default void onPhoneNumberClick(String number) {
      }
   }

   public void setLoadState(int state) {
      loadState = state;
   }

   /** Loads one more page of threads (direction 1 older, 2 newer); true while still more are left. */
   public boolean canLoadMore(int direction) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (loadingTask != null || !hasMoreMessages || messenger == null || sessionId == null || threadId != null) {
         return false;
      }
      loadingTask = String.valueOf(direction);
      IMProtos.ThreadDataResult result = messenger.getThreadDataProvider().getThreadData(sessionId, adapter.messages.size() + PAGE_SIZE, "", direction);
      if (result != null) {
         threadsCache.addThreadData(result, loadingTask);
         applyThreadData(result, true);
      }
      loadingTask = null;
      hasMoreMessages = result != null && isLoadPending;
      return hasMoreMessages;
   }

   /** Once nothing loads, the load state goes back to the default and the loading row goes. */
   public void updateViewState() {
      if (loadingTask == null) {
         loadState = DEFAULT_LOAD_STATE;
         if (!hasMoreMessages && adapter.showTimeTail) {
            adapter.showTimeTail = false;
            adapter.notifyDataSetChanged();
         }
      }
   }
}
