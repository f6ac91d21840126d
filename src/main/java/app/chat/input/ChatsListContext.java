package app.chat.input;

/**
 * The Chats tab of the home screen (IMPagerAdapter's first tab): the chats list, newest first; a
 * tap opens the chat.
 */
public class ChatsListContext extends ChatsListFragment {
}
