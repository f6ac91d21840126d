package app.chat.ui;

/** Keeps the target (a meeting user's id) that a click on its host's view acts on. */
public class ActionContainer {
   public long target;
}
