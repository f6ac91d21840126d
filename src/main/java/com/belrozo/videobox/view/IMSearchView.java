package com.belrozo.videobox.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.camera2.ChatOpener2;
import app.chat.ui2.ToggleListener;

/**
 * The result list of the chat's search screens. Search type 5 lists the contacts whose name or
 * e-mail holds the keyword (the chat engine answers the search by key); type 6 lists the channels
 * (groups) whose name holds it. With "jump to chats" set, a tap opens the chat with the row.
 */
public class IMSearchView extends ListView implements AdapterView.OnItemClickListener {
   public static final int SEARCH_TYPE_CONTACTS = 5;
   public static final int SEARCH_TYPE_CHANNELS = 6;

   /** The ids of the rows: a contact's jid or a channel's group id. */
   public final List<String> resultIds = new ArrayList<>();
   private final List<String> labels = new ArrayList<>();
   private final ArrayAdapter<String> adapter;
   private String filter;
   private int searchType = SEARCH_TYPE_CONTACTS;
   private int footerType;
   private boolean jumpChats;
   private ToggleListener emptyListener;

   public IMSearchView(Context context) {
      this(context, null);
   }

   public IMSearchView(Context context, AttributeSet attrs) {
      super(context, attrs);
      adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels);
      setAdapter(adapter);
      setOnItemClickListener(this);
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

   /** The keyword of the last search. */
   public String getFilter() {
      return filter;
   }

   public boolean isResultEmpty() {
      return resultIds.isEmpty();
   }

   public void clearResults() {
      resultIds.clear();
      labels.clear();
      changed();
   }

   /** Searches for the keyword: channels at once, contacts through the engine's search by key. */
   public void startSearch(String keyword, boolean serverSearch, boolean localOnly) {
      filter = keyword;
      if (searchType == SEARCH_TYPE_CHANNELS) {
         loadChannels();
         return;
      }
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || !messenger.searchBuddyByKey(keyword)) {
         clearResults();
      }
   }

   /** The engine's answer to a contact search: the jids found for the request's keyword. */
   public void onLocalSearchContactResponse(String requestId, List<String> jids) {
      if (searchType != SEARCH_TYPE_CONTACTS || filter == null || !filter.equals(requestId)) {
         return;
      }
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      resultIds.clear();
      labels.clear();
      if (messenger != null && jids != null) {
         for (String jid : jids) {
            ZoomBuddy buddy = messenger.getBuddyWithJID(jid);
            if (buddy != null) {
               resultIds.add(jid);
               labels.add(buddyLabel(buddy));
            }
         }
      }
      changed();
   }

   /** The engine finished a search by key; the contact rows are reloaded when it was ours. */
   public void onSearchBuddyByKey(String key) {
      if (filter != null && filter.equals(key)) {
         refresh(false, false);
      }
   }

   /** Reruns the current search (contacts: redraws the names of the rows shown). */
   public void refresh(boolean reload, boolean keepPosition) {
      if (searchType == SEARCH_TYPE_CHANNELS) {
         loadChannels();
      } else {
         onLocalSearchContactResponse(filter, new ArrayList<>(resultIds));
      }
   }

   public void updateBuddy(String jid) {
      if (resultIds.contains(jid)) {
         refresh(false, true);
      }
   }

   public void updateBuddy(ZoomBuddy buddy) {
      if (buddy != null) {
         updateBuddy(buddy.getJid());
      }
   }

   /** Drops the rows of these contacts (an information barrier now blocks them). */
   public void removeResults(List<String> jids) {
      for (String jid : jids) {
         int i = resultIds.indexOf(jid);
         if (i >= 0) {
            resultIds.remove(i);
            labels.remove(i);
         }
      }
      changed();
   }

   /** A group was made, renamed or left: the channel rows are reloaded. */
   public void onGroupAction(GroupAction action) {
      if (searchType == SEARCH_TYPE_CHANNELS && filter != null) {
         loadChannels();
      }
   }

   public void onGroupInfoUpdated(String groupId) {
      onGroupAction(null);
   }

   public void onMessageReceived(String sessionId, String messageId) {
      if (resultIds.contains(sessionId)) {
         refresh(false, true);
      }
   }

   public void onMessageSent(String sessionId, String messageId) {
      onMessageReceived(sessionId, messageId);
   }

   private void loadChannels() {
      resultIds.clear();
      labels.clear();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null && !TextUtils.isEmpty(filter)) {
         String key = filter.toLowerCase(Locale.getDefault());
         for (int i = 0; i < messenger.getGroupCount(); i++) {
            ZoomGroup group = messenger.getGroupAt(i);
            String name = group == null ? null : group.getGroupDisplayName(getContext());
            if (name != null && name.toLowerCase(Locale.getDefault()).contains(key)) {
               resultIds.add(group.getGroupID());
               labels.add(name);
            }
         }
      }
      changed();
   }

   private static String buddyLabel(ZoomBuddy buddy) {
      String email = buddy.getEmail();
      return TextUtils.isEmpty(email) ? buddy.getScreenName() : buddy.getScreenName() + " (" + email + ")";
   }

   private void changed() {
      adapter.notifyDataSetChanged();
      if (emptyListener != null) {
         emptyListener.onStateChanged(isResultEmpty());
      }
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if (!jumpChats || position < 0 || position >= resultIds.size() || !(getContext() instanceof Activity)) {
         return;
      }
      Activity activity = (Activity) getContext();
      String rowId = resultIds.get(position);
      if (searchType == SEARCH_TYPE_CHANNELS) {
         ChatOpener2.openGroupChat(activity, rowId);
      } else {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         ZoomBuddy buddy = messenger == null ? null : messenger.getBuddyWithJID(rowId);
         if (buddy != null) {
            ChatOpener2.openChat(activity, buddy);
         }
      }
   }
}
