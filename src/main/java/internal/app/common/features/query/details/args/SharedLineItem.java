package internal.app.common.features.query.details.args;

import com.brivivel.android.app.model.features.items.PagenableItem;

/**
 * The item a query details screen is opened for, handed on as its text argument: the item's own
 * description.
 */
public final class SharedLineItem {
   private final PagenableItem item;

   public SharedLineItem(PagenableItem item) {
      this.item = item;
   }

   @Override
   public String toString() {
      return String.valueOf(item);
   }
}
