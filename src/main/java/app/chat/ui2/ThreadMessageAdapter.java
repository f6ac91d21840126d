package app.chat.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of a chat session's threads list: each top-level message (its replies are kept with it),
 * oldest first; a tap on a row is handed to the listener.
 */
public class ThreadMessageAdapter extends RecyclerView.Adapter<ThreadMessageAdapter.MessageViewHolder> {

   /** Told which message row was tapped. */
   public interface Listener extends com.belrozo.videobox.view.mm.MMThreadsRecyclerView.d {
      void onMessageClick(MessageItem message);
   }

   public static class MessageViewHolder extends RecyclerView.ViewHolder {
      public MessageViewHolder(View itemView) {
         super(itemView);
      }
   }

   public final List<MessageItem> messages = new ArrayList<>();
   public Listener listener;

   /** Puts the message in its place by time, or replaces the row of the same message. */
   @SuppressWarnings("unchecked")
   public void updateMessage(MessageItem item) {
      for (int i = 0; i < messages.size(); i++) {
         if (item.messageId != null && item.messageId.equals(messages.get(i).messageId)) {
            messages.set(i, item);
            notifyItemChanged(i);
            return;
         }
      }
      messages.add(item);
      Collections.sort(messages, new ItemComparator(this));
      notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return messages.size();
   }

   @Override
   public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      FteView view = new FteView(parent.getContext());
      ItemViewHolder holder = new ItemViewHolder(this, view);
      view.setOnClickListener(new ReplyClickListener(this, view));
      return holder;
   }

   @Override
   public void onBindViewHolder(MessageViewHolder holder, int position) {
      MessageItem item = messages.get(position);
      if (holder.itemView instanceof FteView) {
         FteView view = (FteView) holder.itemView;
         view.message = item;
         if (item instanceof ChatSession) {
            view.item = (ChatSession) item;
         }
         view.setText(item.text != null ? item.text : item.body);
      } else if (holder.itemView instanceof TextView) {
         ((TextView) holder.itemView).setText(item.body);
      }
   }
}
