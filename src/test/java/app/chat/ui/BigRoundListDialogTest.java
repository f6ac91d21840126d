/*
 * Shows BigRoundListDialog on a plain activity with a two-item adapter, no subtitle, and a
 * listener that stores the picked index. It checks the title, the hidden subtitle, the list and a
 * positive height, then clicks the second row.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.ui.quicksearch.MenuAction;

/** The rounded list dialog shows its title and items; picking one reports it and closes. */
@RunWith(RobolectricTestRunner.class)
public class BigRoundListDialogTest {

   /**
    * A minimal MenuAction in which only the label is used: it has no description, its action does
    * nothing, and it is never selected.
    */
   static final class Item implements MenuAction {
      final String label;
      Item(String label) { this.label = label; }
      @Override public String getLabel() { return label; }
      @Override public String getDescription() { return null; }
      @Override public void performAction(Context context) { }
      @Override public boolean isSelected() { return false; }
   }

   @Test
   public void pickingAnItemReportsItsIndexAndDismisses() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      BigRoundListDialog dialog = new BigRoundListDialog(activity);
      ListItemAdapter<Item> adapter = new ListItemAdapter<>(activity, null);
      adapter.setItems(Arrays.asList(new Item("Red"), new Item("Green")));
      // The adapter, subtitle and listener are set as fields before show, so they are in place
      // when the dialog builds its views.
      dialog.adapter = adapter;
      dialog.subtitle = null;
      // A one-element array lets the anonymous listener store the index, because a captured local
      // must be effectively final.
      final int[] picked = {-1};
      dialog.listener = new BigRoundListDialog.ItemListener() {
         @Override public void onItemSelected(int index) { picked[0] = index; }
         @Override public void onCancelled() { }
         @Override public void onCloseClicked() { }
      };
      dialog.setTitle("Colour");
      dialog.show();
      ShadowLooper.idleMainLooper();

      assertEquals("Colour", dialog.titleView.getText().toString());
      assertEquals(View.GONE, dialog.subtitleView.getVisibility());
      assertEquals(2, dialog.listView.getAdapter().getCount());
      // getView builds a fresh row for index 1 straight from the adapter, so the label can be read
      // without laying out the list.
      View row = adapter.getView(1, null, dialog.listView);
      assertEquals("Green", ((TextView) row.findViewById(com.brivivel.zoom.R.id.txtLabel)).getText().toString());
      assertTrue(dialog.maxHeight > 0);

      // Position 1 with id 1 goes through the list's item-click path, which must report index 1 to
      // the listener and dismiss the dialog.
      dialog.listView.performItemClick(row, 1, 1);
      assertEquals(1, picked[0]);
      assertFalse(dialog.isShowing());
   }
}
