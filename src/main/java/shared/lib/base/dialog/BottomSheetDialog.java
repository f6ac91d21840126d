package shared.lib.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A bottom sheet dialog whose first height (peekHeight, pixels) and largest height (maxHeight,
 * pixels; 0 for no limit) are set by its fragment; they apply once the dialog was created, and at
 * once when set after that (the fragment checks created).
 */
public class BottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
   public int peekHeight;
   public int maxHeight;
   public boolean created;
   public Window dialogWindow;

   public BottomSheetDialog(Context context, int theme) {
      super(context, theme);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      created = true;
      dialogWindow = getWindow();
      applyPeekHeight();
      if (maxHeight > 0 && dialogWindow != null) {
         dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
         dialogWindow.setGravity(Gravity.BOTTOM);
      }
   }

   public void applyPeekHeight() {
      if (peekHeight > 0) {
         getBehavior().setPeekHeight(peekHeight);
      }
   }
}
