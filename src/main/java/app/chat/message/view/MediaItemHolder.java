package app.chat.message.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui2.ContentFile;

/**
 * A row of a message's files: the file's name; a tap or long press goes to the listener with the
 * file bound at that moment.
 */
public class MediaItemHolder extends RecyclerView.ViewHolder {
   public final TextView nameView;
   public MessageActionListener listener;
   public ContentFile contentFile;

   public MediaItemHolder(@NonNull TextView itemView) {
      super(itemView);
      nameView = itemView;
      itemView.setOnClickListener(new ItemClickListener(this));
      itemView.setOnLongClickListener(new ItemLongClickListener(this));
   }

   public void bind(ContentFile file, MessageActionListener listener) {
      this.contentFile = file;
      this.listener = listener;
      nameView.setText(file != null ? file.getFileName() : null);
   }

   @NonNull
   public View getView() {
      return itemView;
   }
}
