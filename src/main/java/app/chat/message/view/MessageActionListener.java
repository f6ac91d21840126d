package app.chat.message.view;

import app.chat.ui2.ContentFile;

/** Told when one file or image of a message is tapped or long-pressed. */
public interface MessageActionListener {
   void onItemClick(ContentFile contentFile);

   void onItemLongClick(ContentFile contentFile);
}
