package app.chat.input;

import app.chat.ui2.MessageItem;

/** The dialog ForwardMessageClickListener serves: any of its options forwards the message. */
public interface ActionDialog {
   void forwardMessage(MessageItem item);
}
