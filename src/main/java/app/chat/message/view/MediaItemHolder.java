package app.chat.message.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui2.ContentFile;

/**
 * A row of a message's files: a tap or long press goes to the listener with the file set at that
 * moment.
 */
public class MediaItemHolder extends RecyclerView.ViewHolder {
   public MessageActionListener listener;
   public ContentFile contentFile;

   public MediaItemHolder(@NonNull View itemView) {
      super(itemView);
      itemView.setOnClickListener(new ItemClickListener(this));
      itemView.setOnLongClickListener(new ItemLongClickListener(this));
   }
}
