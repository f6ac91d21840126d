/*
 * Fills an attachments view with two entries: an ordinary file, and one marked with a high version
 * and a fallback text. It then checks the rows, the count label, and that tapping the file row
 * starts a view intent for the file's link.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.TemplateAttachmentLines;
import com.belrozo.videobox.TemplateAttachmentName;
import com.belrozo.videobox.TemplateAttachment;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A template card's attachments: a file row (name with its type, tap opens the link) and a fallback row for a newer element. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsViewTest {
   @Test
   public void fileRowAndFallbackRow() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      AttachmentsView view = new AttachmentsView(activity);
      TemplateAttachment file = new TemplateAttachment();
      file.link = "https://example.test/files/report";
      // The type becomes the shown name's extension in lower case, so name report with type PDF
      // reads report.pdf.
      file.type = "PDF";
      file.size = 2048;
      file.lines = new TemplateAttachmentLines();
      file.lines.name = new TemplateAttachmentName();
      file.lines.name.text = "report";
      TemplateAttachment newer = new TemplateAttachment();
      // With version 99 this entry gets a fallback row whose unsupport text is the fallback
      // string, not a file row.
      newer.version = 99;
      newer.fallback = "Update to see this file";

      view.setData(Arrays.asList(file, newer));
      assertEquals(2, view.attachmentsGroup.getChildCount());
      // The count label counts both rows, the fallback one included.
      assertEquals("2 attachments", view.sizeView.getText().toString());
      View row = view.attachmentsGroup.getChildAt(0);
      assertEquals("report.pdf", ((TextView) row.findViewById(R.id.attachments_file_name)).getText().toString());
      assertEquals("Update to see this file", ((TextView) view.attachmentsGroup.getChildAt(1).findViewById(R.id.unsupport)).getText().toString());

      row.performClick();
      // Robolectric records the started intent instead of opening anything, so the test reads it
      // back from the shadow activity.
      Intent opened = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, opened.getAction());
      assertEquals("https://example.test/files/report", opened.getDataString());
   }
}
