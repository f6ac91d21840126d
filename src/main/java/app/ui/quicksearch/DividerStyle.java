package app.ui.quicksearch;

/** How GridDividerDecoration draws its dividers (passed through, not read yet). */
public class DividerStyle {
}
