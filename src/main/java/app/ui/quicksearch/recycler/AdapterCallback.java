package app.ui.quicksearch.recycler;

/** Marks an adapter that its list screen calls back into (rows, footer, selection). */
public interface AdapterCallback {
   /** Whether the row at a position is a section header that pins (PinnedSectionRecyclerView). */
   default boolean isPinnedSection(int position) {
      return false;
   }

   /** The list let go of the adapter. */
   default void onDetached() {
   }

   /** The adapter makes its rows again from its data (the files history grid). */
   default void rebuildItems() {
   }

   /** The same for adapters that call their rows list rows. */
   default void rebuildRows() {
   }

   /** Whether the row at a position is a section row (not an item). */
   default boolean isItemRow(int position) {
      return false;
   }
}
