package app.ui.quicksearch;

/** The view whose touches ConsumeTouchListener swallows (passed in, not read yet). */
public interface TouchHost {
}
