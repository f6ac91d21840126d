package app.ui.quicksearch.option;

/**
 * One choice of an option list: its value, label, the icon shown while it is checked, the
 * accessibility text of that icon, and whether it is checked.
 */
public class OptionItem<T> {
   public final T value;
   public final String text;
   public final int iconRes;
   public final String iconDescription;
   public boolean checked;

   public OptionItem(T value, String text, int iconRes, String iconDescription, boolean checked) {
      this.value = value;
      this.text = text;
      this.iconRes = iconRes;
      this.iconDescription = iconDescription;
      this.checked = checked;
   }
}
