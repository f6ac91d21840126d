package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.ReactionMenuDialog2;
import app.chat.ui2.ChatSessionListItem;
import app.chat.ui2.StarredHeaderClickListener;
import app.chat.ui2.MessageListAdapter2;
import app.ui.quicksearch.MenuItem2;

/**
 * The chats list: a "Starred" row, then one row for each chat session of the messenger, starred and unread first, then
 * by recency (MessageListAdapter2 sorts). A tap opens the chat, a long press offers the session's
 * menu (ChatsLongClickListener), whose dialog is kept in reactionMenuDialog while it shows.
 */
public class MMChatsListView extends RecyclerView {
   public final MessageListAdapter2 adapter;
   public ReactionMenuDialog2 reactionMenuDialog;
   /** The first row: opens the starred chats (StarredActivity). */
   public final TextView starredHeader;

   /** An entry of a session's long-press menu: its label and what it does (the action). */
   public static class ChatMenuItem extends MenuItem2 {
      public ChatMenuItem(String label, int action) {
         super(action, label);
      }
   }

   public MMChatsListView(Context context) {
      this(context, null);
   }

   public MMChatsListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      adapter = new MessageListAdapter2(context);
      adapter.headerAdapter = this;
      starredHeader = new TextView(context);
      starredHeader.setText(R.string.zm_mm_starred_title_name_owp40);
      starredHeader.setOnClickListener(new StarredHeaderClickListener(this));
      adapter.addHeaderView(starredHeader);
      setLayoutManager(new LinearLayoutManager(context));
      setAdapter(adapter);
      // The list's own delegate (its scroll actions) first, then ChatsListAccessibilityDelegate's size of the list.
      final app.chat.ui2.ChatsListAccessibilityDelegate chats = new app.chat.ui2.ChatsListAccessibilityDelegate(this);
      setAccessibilityDelegateCompat(new androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate(this) {
         @Override
         public void onInitializeAccessibilityNodeInfo(android.view.View host, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            chats.onInitializeAccessibilityNodeInfo(host, info.unwrap());
         }
      });
   }

   /** Reads every session of the messenger again and shows them sorted. */
   public void refreshData() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null) {
         return;
      }
      List<String> present = new ArrayList<>();
      int count = messenger.getChatSessionCount();
      for (int i = 0; i < count; i++) {
         ZoomChatSession session = messenger.getSessionAt(i);
         ChatSessionListItem item = ChatSessionListItem.create(session, messenger, getContext());
         if (item != null) {
            adapter.putItem(item);
            present.add(item.sessionId);
         }
      }
      for (int i = adapter.getChannelCount() - 1; i >= 0; i--) {
         ChatSessionListItem item = adapter.getChannelAt(i);
         if (item != null && !present.contains(item.sessionId)) {
            adapter.removeItem(item.sessionId);
         }
      }
      adapter.notifyDataSetChanged();
   }

   /** Updates the row of one session (or drops it when the session is gone) and sorts again. */
   public void refreshSession(String sessionId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || sessionId == null) {
         return;
      }
      ChatSessionListItem item = ChatSessionListItem.create(messenger.getSessionById(sessionId), messenger, getContext());
      if (item == null) {
         adapter.removeItem(sessionId);
      } else {
         adapter.putItem(item);
      }
      adapter.notifyDataSetChanged();
   }

   /** The chats list's own name for a full reload (refreshData). */
   public void c0() {
      refreshData();
   }

   /** Reloads all rows; the flags (animate, keep the scroll) do not change what is shown. */
   public void Z(boolean animate, boolean keepPosition) {
      refreshData();
   }

   /** Redraws the rows (times, presence) once the list is on screen again. */
   public void Y(boolean visible) {
      if (visible) {
         adapter.notifyDataSetChanged();
      }
   }
}
