package com.belrozo.videobox.view;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.chat.ui.ChatSession;
import app.chat.ui.SearchResultAdder;
import app.chat.ui.SearchScrollListener;
import app.chat.ui.SessionDeleteListener;
import app.camera2.ChatOpener2;
import app.chat.ui2.ChatSessionListItem;
import app.chat.ui2.ToggleListener;
import app.ui.quicksearch.ItemList;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMChatsListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Results of a chat search: the chats whose name holds the text, then the contacts the messenger
 * finds for it (one whose chat is listed has no row of its own). Contacts come back as JIDs
 * (onLocalSearchContactResponse); they are shown once resolved (h holds those not resolved yet;
 * scrolling to the top or stopping resolves them). A long press on a chat offers to delete it.
 * Search type 5 lists contacts only; type 6 lists the channels (groups) whose name holds the text.
 * With "jump to chats" set, a tap opens the chat with the row.
 */
public class IMSearchView extends ListView implements AdapterView.OnItemClickListener {
   public static final int DEFAULT_MODE = 0;
   public static final int SEARCH_TYPE_CONTACTS = 5;
   public static final int SEARCH_TYPE_CHANNELS = 6;

   /** The ids of the rows: a chat's session id, a contact's jid or a channel's group id. */
   public final List<String> resultIds = new ArrayList<>();
   private int searchType = DEFAULT_MODE;
   private int footerType;
   private boolean jumpChats;
   private ToggleListener emptyListener;

   public final ChatSession b_5;
   /** Under the results: search the messages or the contents for the text, or open the contact requests. */
   public final app.chat.ui.ChatListFooter footer;
   public final Set<String> h = new LinkedHashSet<>();
   private String filter = "";
   private boolean searchContactsOnly;

   public IMSearchView(Context context) {
      this(context, null);
   }

   public IMSearchView(Context context, AttributeSet attrs) {
      super(context, attrs);
      b_5 = new ChatSession(context);
      footer = new app.chat.ui.ChatListFooter(context);
      footer.setVisibility(GONE);
      addFooterView(footer, null, false);
      setAdapter(b_5);
      b_5.registerDataSetObserver(new DataSetObserver() {
         @Override
         public void onChanged() {
            resultIds.clear();
            for (int i = 0; i < b_5.getCount(); i++) {
               Object item = b_5.getItem(i);
               resultIds.add(item instanceof ChatSessionListItem ? ((ChatSessionListItem) item).sessionId : ((IMAddrBookItem) item).getJid());
            }
            if (emptyListener != null) {
               emptyListener.onStateChanged(isResultEmpty());
            }
         }
      });
      setOnItemClickListener(this);
      setOnScrollListener(new SearchScrollListener(this));
      setOnItemLongClickListener((parent, view, position, id) -> {
         Object item = b_5.getItem(position);
         if (!(item instanceof ChatSessionListItem)) {
            return false;
         }
         ItemList<MMChatsListView.ChatMenuItem> menu = new ItemList<>(getContext(), false);
         menu.addItem(new MMChatsListView.ChatMenuItem(getContext().getString(R.string.zm_btn_delete), 0));
         new AlertDialog.Builder(getContext())
               .setAdapter(menu, new SessionDeleteListener(this, menu, (ChatSessionListItem) item))
               .show();
         return true;
      });
   }

   public String getFilter() {
      return filter;
   }

   /** Resolves the contacts not shown yet. */
   public static void g(IMSearchView view) {
      if (!view.h.isEmpty()) {
         new SearchResultAdder(view, new ArrayList<>(view.h)).run();
      }
   }

   /** Searches for the text: the matching chats now, the contacts when the messenger answers. A new search (or another text) drops the contacts found before. */
   public void startSearch(String key, boolean newSearch, boolean contactsOnly) {
      String text = key != null ? key.trim() : "";
      if (newSearch || !TextUtils.equals(text, filter)) {
         b_5.clear();
         h.clear();
      }
      filter = text;
      searchContactsOnly = contactsOnly;
      updateFooter();
      refreshResults(false, contactsOnly);
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null && !TextUtils.isEmpty(filter) && searchType != SEARCH_TYPE_CHANNELS) {
         messenger.searchBuddyByKey(filter);
      }
   }

   /**
    * Lists again the chats that match the text (none when only contacts are searched). The contact
    * rows stay; with reloadContacts each is read again from the messenger (one it no longer knows drops).
    */
   public void refreshResults(boolean reloadContacts, boolean contactsOnly) {
      List<Object> contacts = new ArrayList<>();
      for (Object item : b_5.items) {
         if (item instanceof IMAddrBookItem) {
            contacts.add(item);
         }
      }
      b_5.items.clear();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (searchType == SEARCH_TYPE_CHANNELS) {
         loadChannels(messenger);
      } else if (messenger != null && !contactsOnly && !searchContactsOnly && searchType != SEARCH_TYPE_CONTACTS && !TextUtils.isEmpty(filter)) {
         String key = filter.toLowerCase(Locale.getDefault());
         for (int i = 0; i < messenger.getChatSessionCount(); i++) {
            ZoomChatSession session = messenger.getSessionAt(i);
            ChatSessionListItem item = ChatSessionListItem.create(session, messenger, getContext());
            if (item != null && item.kind != ChatSessionListItem.KIND_CONTACT_REQUESTS && item.title != null
                  && item.title.toLowerCase(Locale.getDefault()).contains(key)) {
               b_5.addSession(item);
            }
         }
      }
      for (Object contact : contacts) {
         if (!reloadContacts) {
            b_5.items.add(contact);
         } else if (messenger != null) {
            ZoomBuddy buddy = messenger.getBuddyWithJID(((IMAddrBookItem) contact).getJid());
            if (buddy != null) {
               b_5.items.add(IMAddrBookItem.h(buddy));
            }
         }
      }
      b_5.notifyDataSetChanged();
   }

   public void refresh(boolean reloadContacts, boolean contactsOnly) {
      refreshResults(reloadContacts, contactsOnly);
   }

   /** The contacts the messenger found for a search; only the answer to the current text counts. */
   public void onLocalSearchContactResponse(String key, List<String> jids) {
      if (jids == null || !TextUtils.equals(key, filter) || searchType == SEARCH_TYPE_CHANNELS) {
         return;
      }
      h.addAll(jids);
      g(this);
   }

   public void updateBuddy(String jid) {
      if (jid != null) {
         h.add(jid);
         g(this);
      }
   }

   public boolean isResultEmpty() {
      return b_5.getCount() == 0;
   }

   /** The footer offers the text's message and content search (contacts only: the requests row); none for channels or no text. */
   private void updateFooter() {
      footer.setVisibility(TextUtils.isEmpty(filter) || searchType == SEARCH_TYPE_CHANNELS ? GONE : VISIBLE);
      footer.setSearchInclude(filter);
      footer.setOnlyContact(searchType == SEARCH_TYPE_CONTACTS);
   }

   public void clearResults() {
      filter = "";
      footer.setVisibility(GONE);
      h.clear();
      b_5.clear();
      b_5.notifyDataSetChanged();
   }

   public void setSearchType(int type) {
      searchType = type;
   }

   public void setFooterType(int type) {
      footerType = type;
   }

   public void setJumpChats(boolean jump) {
      jumpChats = jump;
   }

   public void setUpdateEmptyViewListener(ToggleListener listener) {
      emptyListener = listener;
   }

   /** The engine finished a search by key; the rows are read again when it was ours. */
   public void onSearchBuddyByKey(String key) {
      if (TextUtils.equals(key, filter)) {
         refresh(true, false);
      }
   }

   /** Drops the rows of these contacts (an information barrier now blocks them). */
   public void removeResults(List<String> jids) {
      h.removeAll(jids);
      b_5.items.removeIf(item -> item instanceof IMAddrBookItem && jids.contains(((IMAddrBookItem) item).getJid()));
      b_5.notifyDataSetChanged();
   }

   /** A group was made, renamed or left: the channel rows are reloaded. */
   public void onGroupAction(GroupAction action) {
      if (searchType == SEARCH_TYPE_CHANNELS) {
         refreshResults(false, false);
      }
   }

   public void onGroupInfoUpdated(String groupId) {
      onGroupAction(null);
   }

   public void onMessageReceived(String sessionId, String messageId) {
      if (resultIds.contains(sessionId)) {
         refreshResults(false, false);
      }
   }

   public void onMessageSent(String sessionId, String messageId) {
      onMessageReceived(sessionId, messageId);
   }

   private void loadChannels(ZoomMessenger messenger) {
      if (messenger == null || TextUtils.isEmpty(filter)) {
         return;
      }
      String key = filter.toLowerCase(Locale.getDefault());
      for (int i = 0; i < messenger.getGroupCount(); i++) {
         ZoomGroup group = messenger.getGroupAt(i);
         String name = group == null ? null : group.getGroupDisplayName(getContext());
         if (name != null && name.toLowerCase(Locale.getDefault()).contains(key)) {
            ChatSessionListItem item = new ChatSessionListItem();
            item.sessionId = group.getGroupID();
            item.title = name;
            item.isGroup = true;
            item.kind = ChatSessionListItem.KIND_GROUP;
            b_5.addSession(item);
         }
      }
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Object item = b_5.getItem(position);
      if (!jumpChats || item == null || !(getContext() instanceof Activity)) {
         return;
      }
      Activity activity = (Activity) getContext();
      if (item instanceof ChatSessionListItem && ((ChatSessionListItem) item).isGroup) {
         ChatOpener2.openGroupChat(activity, ((ChatSessionListItem) item).sessionId);
         return;
      }
      String jid = item instanceof ChatSessionListItem ? ((ChatSessionListItem) item).sessionId : ((IMAddrBookItem) item).getJid();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomBuddy buddy = messenger == null ? null : messenger.getBuddyWithJID(jid);
      if (buddy != null) {
         ChatOpener2.openChat(activity, buddy);
      }
   }
}
