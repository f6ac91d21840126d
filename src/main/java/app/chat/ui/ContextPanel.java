package app.chat.ui;

/** The panel that a ContextPanelView chip belongs to. */
public class ContextPanel {
}
