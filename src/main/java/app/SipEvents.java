package app;

/** The phone screens' EventBus events. */
public final class SipEvents {
   private SipEvents() {
   }

   /** The selection of a selectable call list changed. */
   public static final class SelectionChangedEvent {
      public int selectedCount;
      /** 2: all rows selected, 3: none, 0: some. */
      public int selectState;
   }
}
