package app.chat.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat session's message list as its row listeners see it (the "say hi" button, the reply rows,
 * the sort of the failed messages): the messages it shows and the screen that hears the taps.
 * The list itself is {@link ResultAdapter}.
 */
@SuppressWarnings("rawtypes")
public abstract class ThreadMessageAdapter extends RecyclerView.Adapter {

   public static class MessageViewHolder extends RecyclerView.ViewHolder {
      public MessageViewHolder(View itemView) {
         super(itemView);
      }
   }

   /** A row holder of the list that adds nothing of its own. */
   public static class BaseViewHolder extends RecyclerView.ViewHolder {
      public BaseViewHolder(View itemView) {
         super(itemView);
      }
   }

   /** The session's messages, oldest first. */
   public List<ChatSession> messages = new ArrayList<>();
   /** The screen that holds the list; told of taps on the rows. */
   public MMThreadsRecyclerView.d listener;
}
