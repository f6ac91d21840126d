package app.ui.quicksearch.list;

/**
 * A list row that says which kind of row it is; adapters pick the row layout by the type.
 */
public interface TypedItem {
   int getType();
}
