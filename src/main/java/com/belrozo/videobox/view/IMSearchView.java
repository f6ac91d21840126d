package com.belrozo.videobox.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.chat.ui.ChatSession;
import app.chat.ui.SearchResultAdder;
import app.chat.ui.SearchScrollListener;
import app.chat.ui.SessionDeleteListener;
import app.chat.ui2.ChatSessionListItem;
import app.ui.quicksearch.ItemList;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMChatsListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Results of a chat search: the chats whose name holds the text, then the contacts the messenger
 * finds for it. Contacts come back as JIDs (onLocalSearchContactResponse); they are shown once
 * resolved (h holds those not resolved yet; scrolling to the top or stopping resolves them). A long
 * press on a chat offers to delete it.
 */
public class IMSearchView extends ListView {
   public static final int DEFAULT_MODE = 0;

   public final ChatSession b_5;
   public final Set<String> h = new LinkedHashSet<>();
   private String filter = "";

   public IMSearchView(Context context) {
      this(context, null);
   }

   public IMSearchView(Context context, AttributeSet attrs) {
      super(context, attrs);
      b_5 = new ChatSession(context);
      setAdapter(b_5);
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
      refreshResults(false, contactsOnly);
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null && !TextUtils.isEmpty(filter)) {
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
      if (messenger != null && !contactsOnly && !TextUtils.isEmpty(filter)) {
         String key = filter.toLowerCase(Locale.getDefault());
         for (int i = 0; i < messenger.getChatSessionCount(); i++) {
            ZoomChatSession session = messenger.getSessionAt(i);
            ChatSessionListItem item = ChatSessionListItem.create(session, messenger, getContext());
            if (item != null && item.title != null && item.title.toLowerCase(Locale.getDefault()).contains(key)) {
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
      if (jids == null || !TextUtils.equals(key, filter)) {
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

   public void clearResults() {
      filter = "";
      h.clear();
      b_5.clear();
      b_5.notifyDataSetChanged();
   }
}
