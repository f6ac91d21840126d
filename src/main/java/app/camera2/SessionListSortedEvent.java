package app.camera2;

/** Posted on the EventBus after the chats list has sorted its sessions anew. */
public class SessionListSortedEvent {
}
