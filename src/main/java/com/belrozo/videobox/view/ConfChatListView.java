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
 * me and one participant. a_4 is its adapter, whose a_4 holds the rows (m_2).
 */
public class ConfChatListView extends ListView {
   public final d a_4 = new d();

   public ConfChatListView(Context context) {
      this(context, null);
   }

   public ConfChatListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setAdapter(a_4);
   }

   /** Reloads the rows: with userId 0 the chat with everyone, else the one between myId and userId. */
   public void reload(long userId, long myId) {
      a_4.a_4.clear();
      for (ConfChatMessage m : ConfMgr.getInstance().chatMessages) {
         boolean match = userId == 0 ? m.getReceiverID() == 0
               : (m.getReceiverID() == userId && m.getSenderID() == myId)
                     || (m.getSenderID() == userId && m.getReceiverID() == myId);
         if (match) {
            a_4.a_4.add(new m_2(m));
         }
      }
      a_4.notifyDataSetChanged();
   }

   public m_2 getItemAt(int position) {
      return position >= 0 && position < a_4.a_4.size() ? a_4.a_4.get(position) : null;
   }

   public static class d extends BaseAdapter {
      public final List<m_2> a_4 = new ArrayList<>();

      @Override
      public int getCount() {
         return a_4.size();
      }

      @Override
      public Object getItem(int position) {
         return a_4.get(position);
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
         row.setText(a_4.get(position).toString());
         return row;
      }
   }
}
