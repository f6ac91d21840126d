package app.chat.input;

import app.ui.quicksearch.MenuItem2;

/** Menu entries of the chat screens' link and number menus. */
public final class ChatMenuItems {

   private ChatMenuItems() {
   }

   /** On a link: 0 open, 1 copy. */
   public static class LinkAction extends MenuItem2 {
      public LinkAction(String label, int action) {
         super(action, label);
      }
   }

   /** On a number: 0 join the meeting, 1 call, 2 copy, 3 send a message. */
   public static class NumberAction extends MenuItem2 {
      public NumberAction(String label, int action) {
         super(action, label);
      }
   }
}
