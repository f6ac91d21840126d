/*
 * Binds a two-item context-menu adapter to a real RecyclerView under a plain Application config.
 * It checks the row text and the sub-label's visibility for an item built with a sub-label and one
 * built without. It then clicks a row's itemView and checks that the ItemClickListener reports
 * that row's adapter position. A one-element array lets the anonymous listener pass the position
 * back to the test.
 */
package app.meeting.settings.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.ui.quicksearch.MenuItem2;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

/** Context-menu rows show label and sub-label and report the tapped row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContextMenuAdapterTest {

   @Test
   public void rowsShowLabelsAndReportTheTappedRow() {
      Application app = RuntimeEnvironment.getApplication();
      ContextMenuAdapter<MenuItem2> adapter = new ContextMenuAdapter<>(app);
      adapter.setData(Arrays.asList(new MenuItem2(1, "Copy link", "https://example.test/j/1"), new MenuItem2(2, "Remove")));
      // -1 means no click has been recorded yet, and the listener overwrites it with the tapped
      // position.
      int[] tapped = {-1};
      adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.ItemClickListener() {
         @Override
         public void onItemClick(View v, int position) {
            tapped[0] = position;
         }

         // Long clicks are not under test, so this callback only has to satisfy the interface.
         @Override
         public boolean onItemLongClick(View v, int position) {
            return false;
         }
      });
      RecyclerView list = new RecyclerView(app);
      list.setLayoutManager(new LinearLayoutManager(app));
      list.setAdapter(adapter);
      // Exact 480 by 800 specs give the list real bounds, so both rows are laid out and both view
      // holders exist.
      list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      list.layout(0, 0, 480, 800);
      RecyclerView.ViewHolder[] rows = {list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1)};
      assertEquals("Copy link", ((TextView) rows[0].itemView.findViewById(R.id.menu_text)).getText().toString());
      // The first item was built with a sub-label, so its description view shows. The second was
      // built with only an id and a label, so its description view must be GONE.
      assertEquals(View.VISIBLE, rows[0].itemView.findViewById(R.id.menu_desc).getVisibility());
      assertEquals(View.GONE, rows[1].itemView.findViewById(R.id.menu_desc).getVisibility());
      // The click goes to the second row, so the listener must report position 1.
      rows[1].itemView.performClick();
      assertEquals(1, tapped[0]);
   }
}
