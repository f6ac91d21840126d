package us.zoom.androidlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UT-04: a quick-search list sorts the items by their keys and puts a letter header before each run. */
@RunWith(RobolectricTestRunner.class)
public class QuickSearchListViewTest {

   static class Names extends QuickSearchListView.QuickSearchListAdapter {
      final List<String> names = Arrays.asList("BOB", "ALICE", "1X", "ANNA");

      @Override
      public String getItemSortKey(Object item) {
         return (String) item;
      }

      @Override
      public int getCount() {
         return names.size();
      }

      @Override
      public Object getItem(int position) {
         return names.get(position);
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         TextView v = new TextView(parent.getContext());
         v.setText(names.get(position));
         return v;
      }
   }

   @Test
   public void sortsIntoLetterSections() {
      QuickSearchListView list = new QuickSearchListView(RuntimeEnvironment.getApplication());
      list.setAdapter(new Names());

      // "#" 1X, "A" ALICE ANNA, "B" BOB
      assertEquals(7, list.getListView().getAdapter().getCount());
      assertNull(list.getItemAtPosition(0));
      assertEquals("1X", list.getItemAtPosition(1));
      assertEquals("ALICE", list.getItemAtPosition(3));
      assertEquals("ANNA", list.getItemAtPosition(4));
      assertEquals("BOB", list.getItemAtPosition(6));
      assertEquals(4, list.getDataItemCount());

      // A letter without a header title gets no header row.
      list.setHeaderTitle('#', null);
      list.notifyDataSetChanged();
      assertEquals(6, list.getListView().getAdapter().getCount());
      assertEquals("1X", list.getItemAtPosition(0));
   }
}
