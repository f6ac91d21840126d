package app.chat.ui.mm.threads;

/** One thread of a chat as a list shows it (the thread listener's item type; nothing fills one yet). */
public class ThreadItem {
}
