/*
 * Robolectric test that edits a meeting-number field's Editable directly, so the field regroups
 * the text after each change and exposes the bare digits through getNumber.
 */
package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A typed meeting number is grouped as it is typed (3-3-4, 3-4-4 from 11 digits); other characters drop out. */
@RunWith(RobolectricTestRunner.class)
public class ConfNumberEditTextTest {
   @Test
   public void groupsDigitsAsTyped() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      ConfNumberEditText text = new ConfNumberEditText(activity);
      text.setText("123456789");
      // Appending a tenth digit to 123456789 regroups it as 3-3-4, and the cursor stays at the end
      // of the text.
      text.getText().append('0');
      assertEquals("123 456 7890", text.getText().toString());
      assertEquals(text.length(), text.getSelectionEnd());
      // An eleventh digit plus a dash gives 3-4-4. The dash is dropped, and getNumber returns the
      // eleven digits without spaces.
      text.getText().append("1-");
      assertEquals("123 4567 8901", text.getText().toString());
      assertEquals("12345678901", text.getNumber());
   }
}
