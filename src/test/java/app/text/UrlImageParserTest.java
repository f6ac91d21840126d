/*
 * Checks that an image piece of a chat message template gets a placeholder sized from a size saved
 * for its url, and that a loader built with 100 caps the drawable's height at 100.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.belrozo.videobox.TemplateTextPiece;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera2.AppContext2;

/** An inline image of a chat message template gets a placeholder of the size remembered from its last load. */
@RunWith(RobolectricTestRunner.class)
public class UrlImageParserTest {

   @Test
   public void placeholderTakesTheSavedSizeAfterRestart() {
      AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0);
      String url = "https://example.com/pic.png";
      UrlImageParser.ImageSizeCache.saveSize(url, 320, 200);
      // Emptying the in-memory map stands for a restart: the test expects the 320 by 200 size
      // saved just above to be found again without it.
      UrlImageParser.ImageSizeCache.sizeCache.clear();

      // as a chat message template shows an image piece
      SpannableStringBuilder text = new SpannableStringBuilder();
      // appendTo is expected to add an ImageSpan whose drawable is the placeholder, so index 0
      // below is the only image span.
      new TemplateTextPiece(TemplateTextPiece.TYPE_IMAGE, null, url, null).appendTo(text, new TextView(RuntimeEnvironment.getApplication()), null, null);
      Drawable shown = text.getSpans(0, text.length(), ImageSpan.class)[0].getDrawable();
      assertEquals(320, shown.getBounds().width());
      assertEquals(200, shown.getBounds().height());

      // The same url through a parser built with 100 must come back 100 high, below the saved 200.
      Drawable capped = new UrlImageParser(RuntimeEnvironment.getApplication(), 100).loadDrawable(url);
      assertEquals(100, capped.getBounds().height());
   }
}
