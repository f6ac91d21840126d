package app.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.chat.ui2.ChatSessionListItem;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the chat search: the chats whose name matches (ChatSessionListItem) and the matching
 * contacts (IMAddrBookItem). pendingItems holds the JIDs of contact rows shown before their contact
 * was loaded.
 */
public class ChatSession extends BaseAdapter {
   public final Context context;
   public final List<Object> items = new ArrayList<>();
   public final List<String> pendingItems = new ArrayList<>();

   public ChatSession(Context context) {
      this.context = context;
   }

   public void clear() {
      items.clear();
      pendingItems.clear();
   }

   public void addSession(ChatSessionListItem session) {
      items.add(session);
   }

   /** Puts the contact in the row of its JID (a new row at the end when it has none). */
   public void updateItem(IMAddrBookItem contact) {
      if (contact == null) {
         return;
      }
      for (int i = 0; i < items.size(); i++) {
         Object item = items.get(i);
         if (item instanceof IMAddrBookItem && TextUtils.equals(((IMAddrBookItem) item).getJid(), contact.getJid())) {
            items.set(i, contact);
            notifyDataSetChanged();
            return;
         }
      }
      items.add(contact);
      notifyDataSetChanged();
   }

   /** The rows shown: the items, but a contact whose chat is listed has no row of its own. */
   private List<Object> rows() {
      List<String> chats = new ArrayList<>();
      for (Object item : items) {
         if (item instanceof ChatSessionListItem) {
            chats.add(((ChatSessionListItem) item).sessionId);
         }
      }
      List<Object> rows = new ArrayList<>();
      for (Object item : items) {
         if (!(item instanceof IMAddrBookItem && chats.contains(((IMAddrBookItem) item).getJid()))) {
            rows.add(item);
         }
      }
      return rows;
   }

   @Override
   public int getCount() {
      return rows().size();
   }

   @Override
   public Object getItem(int position) {
      List<Object> rows = rows();
      return position >= 0 && position < rows.size() ? rows.get(position) : null;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      TextView row = convertView instanceof TextView ? (TextView) convertView
            : (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
      Object item = getItem(position);
      if (item instanceof ChatSessionListItem) {
         row.setText(((ChatSessionListItem) item).title);
      } else if (item instanceof IMAddrBookItem) {
         IMAddrBookItem contact = (IMAddrBookItem) item;
         row.setText(!TextUtils.isEmpty(contact.getScreenName()) ? contact.getScreenName() : contact.getJid());
      }
      return row;
   }
}
