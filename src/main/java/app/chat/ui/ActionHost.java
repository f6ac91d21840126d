package app.chat.ui;

/** The owner of an ActionClickListener: it holds the container whose target a click acts on. */
public class ActionHost {
   public ActionContainer container;
}
