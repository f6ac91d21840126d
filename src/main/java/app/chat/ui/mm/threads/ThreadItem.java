package app.chat.ui.mm.threads;

/** One thread of a chat as a list shows it: the thread's message id and its comment count. */
public class ThreadItem {
   public String threadId;
   public int commentCount;
}
