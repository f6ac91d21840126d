/*
 * Holds public integer arrays of attribute IDs, one array per widget kind, with the values in
 * ascending order inside each array. The arrays have no behaviour of their own. sliderAttrs and
 * chipAttrs begin with the same ID, and chipAttrs holds only that one.
 */
package app.ui.attrs;

public final class StyleableIds {
    public static final int[] buttonAttrs = {2130970055, 2130970056, 2130970069, 2130970070};
    public static final int[] checkBoxAttrs = {2130970071};
    public static final int[] dividerAttrs = {2130968657, 2130969635, 2130969636, 2130969637};
    public static final int[] progressAttrs = {2130968954};
    public static final int[] sliderAttrs = {2130969695, 2130969806, 2130969807};
    public static final int[] chipAttrs = {2130969695};
    /**
     * This is the only array whose first entry lies far below the range of the others; ascending
     * order still holds because that entry comes first.
     */
    public static final int[] tabLayoutAttrs = {16843037, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691};
    public static final int[] toolbarAttrs = {2130969218};
    public static final int[] switchAttrs = {2130968668};
    public static final int[] cardAttrs = {2130970104};
    public static final int[] dialogAttrs = {2130970057, 2130970080, 2130970107, 2130970109, 2130970111, 2130970123, 2130970124, 2130970125, 2130970131};
    public static final int[] menuAttrs = {2130970053, 2130970059, 2130970091};
    public static final int[] spinnerAttrs = {2130968942, 2130969012, 2130969128, 2130969205, 2130969415, 2130969558, 2130969562};
    public static final int[] pickerAttrs = {2130968659, 2130968892, 2130969149};
}
