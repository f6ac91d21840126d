package app.ui.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.fragments.guide.AllProductsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UT-24: an exhibitor's documents list its files, the ones the server gives a size for with the size. */
@RunWith(RobolectricTestRunner.class)
public class DocumentRowsTest {

   @Test
   public void documentRowsShowNameAndSize() throws Exception {
      FullScreenActivity screen = AllProductsTest.openFromDrawer("Northwind Robotics: documents", 2);
      RecyclerView list = screen.findViewById(R.id.recycler_view);
      RecyclerView.ViewHolder sized = list.findViewHolderForAdapterPosition(0);
      RecyclerView.ViewHolder plain = list.findViewHolderForAdapterPosition(1);
      assertTrue(sized instanceof DocumentSizeViewHolder);
      assertTrue(plain instanceof DocumentViewHolder);
      assertEquals("northwind-catalog.pdf",
            ((TextView) sized.itemView.findViewById(com.brivivel.confy5m0g6.R.id.name_text_view)).getText().toString());
      assertTrue(((TextView) sized.itemView.findViewById(com.brivivel.confy5m0g6.R.id.size_text_view)).getText().length() > 0);
      assertEquals("booth-floor-plan.png",
            ((TextView) plain.itemView.findViewById(com.brivivel.confy5m0g6.R.id.name_text_view)).getText().toString());
   }
}
