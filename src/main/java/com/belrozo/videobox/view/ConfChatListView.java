package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.confapp.ConfChatMessage;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting chat's message list (ChatInputDialog): the messages to everyone, or those between
 * me and one participant. adapter is its adapter, whose items hold the rows (ConfChatListItem).
 */
public class ConfChatListView extends ListView {
   public final ChatListAdapter adapter = new ChatListAdapter();

   public ConfChatListView(Context context) {
      this(context, null);
   }

   public ConfChatListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setAdapter(adapter);
   }

   /** Reloads the rows: with userId 0 the chat with everyone, else the one between myId and userId. */
   public void reload(long userId, long myId) {
      adapter.items.clear();
      for (ConfChatMessage m : ConfMgr.getInstance().chatMessages) {
         boolean match = userId == 0 ? m.getReceiverID() == 0
               : (m.getReceiverID() == userId && m.getSenderID() == myId)
                     || (m.getSenderID() == userId && m.getReceiverID() == myId);
         if (match) {
            adapter.items.add(new ConfChatListItem(m));
         }
      }
      adapter.notifyDataSetChanged();
   }

   public ConfChatListItem getItemAt(int position) {
      return position >= 0 && position < adapter.items.size() ? adapter.items.get(position) : null;
   }

   public static class ChatListAdapter extends BaseAdapter {
      public final List<ConfChatListItem> items = new ArrayList<>();

      @Override
      public int getCount() {
         return items.size();
      }

      @Override
      public Object getItem(int position) {
         return items.get(position);
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
         row.setText(items.get(position).toString());
         return row;
      }
   }
}
