package app.ui.quicksearch.recycler;

/** Marks an adapter that its list screen calls back into (rows, footer, selection). */
public interface AdapterCallback {
}
