package app.chat.ui;

/** One person in a meeting list (the assign-host list, the participants list). */
public interface Participant {
    long getNodeId();

    String getScreenName();
}
