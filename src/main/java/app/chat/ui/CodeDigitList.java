package app.chat.ui;

import android.widget.TextView;

import java.util.ArrayList;

/** The boxes of a security code sheet (VerifyCodeSheet), in reading order. */
public final class CodeDigitList extends ArrayList<TextView> {
   public final app.ui.BaseBottomSheet sheet;

   public CodeDigitList(app.ui.BaseBottomSheet sheet) {
      this.sheet = sheet;
   }
}
