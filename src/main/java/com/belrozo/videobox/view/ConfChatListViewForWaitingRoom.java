package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
 * Chat list shown in the waiting room. Received messages are queued in pendingMessages and the
 * list is reloaded from the meeting chat by the posted refreshTask.
 */
public class ConfChatListViewForWaitingRoom extends ListView {
   public final ChatListAdapter adapter;
   public final List<Object> pendingMessages = new ArrayList<>();
   public Runnable refreshTask;
   public final Handler handler = new Handler(Looper.getMainLooper());
   public boolean autoScroll = true;

   public ConfChatListViewForWaitingRoom(Context context) {
      this(context, null);
   }

   public ConfChatListViewForWaitingRoom(Context context, AttributeSet attrs) {
      super(context, attrs);
      adapter = new ChatListAdapter();
      setAdapter(adapter);
      reloadAll();
   }

   /** Rebuilds the rows from the meeting's chat messages. */
   public void reloadAll() {
      adapter.items.clear();
      for (ConfChatMessage message : ConfMgr.getInstance().chatMessages) {
         adapter.items.add(new ConfChatItem(message));
      }
      adapter.notifyDataSetChanged();
   }

   public void scrollToBottom(boolean smooth) {
      int last = adapter.getCount() - 1;
      if (last < 0) {
         return;
      }
      if (smooth) {
         smoothScrollToPosition(last);
      } else {
         setSelection(last);
      }
   }

   public static class ChatListAdapter extends BaseAdapter {
      public final List<ConfChatItem> items = new ArrayList<>();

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
         TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
         view.setText(String.valueOf(items.get(position)));
         return view;
      }
   }
}
