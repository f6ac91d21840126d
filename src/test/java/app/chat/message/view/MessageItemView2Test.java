/*
 * Renders one MessageItemView2 for a message with plain text and one link preview whose video
 * holder is a TemplateCard. It then checks the preview row's link title, rich head title, subtitle
 * and sidebar. The head has both plain text and pieces; the single URLSpan over "42" shows the
 * title is built from the pieces. A row tap reports the preview's own URL, not the piece's link.
 * Last, a head version past the supported one, with the item set again, makes the same title view
 * show the fallback text.
 */
package app.chat.message.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera2.AppContext2;
import app.chat.ui2.LinkPreviewItem;
import app.chat.ui2.MessageItem;

import com.belrozo.videobox.TemplateTextPiece;
import com.belrozo.videobox.TemplateHead;
import com.belrozo.videobox.TemplateSideBar;
import com.belrozo.videobox.TemplateSubTitle;
import com.belrozo.videobox.TemplateCard;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.androidlib.app.ZMActivity;

/** Message row: text, and a link preview whose template card builds its title from rich pieces; a tap gives the link. */
@RunWith(RobolectricTestRunner.class)
public class MessageItemView2Test {
   @Test
   public void showsTextAndTemplatePreview() {
      // The app context is set up before any view is built.
      AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0);
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      MessageItemView2 view = new MessageItemView2(activity);

      TemplateCard card = new TemplateCard();
      card.head = new TemplateHead();
      card.head.text = "Build 42";
      // A plain piece with no link, then a link piece whose URL becomes the span's target.
      card.head.pieces.add(new TemplateTextPiece(TemplateTextPiece.TYPE_TEXT, "Build ", null, null));
      card.head.pieces.add(new TemplateTextPiece(TemplateTextPiece.TYPE_LINK, "42", "https://ci.example.com/42", null));
      card.head.subTitle = new TemplateSubTitle();
      card.head.subTitle.text = "passed";
      // A sidebar with a color, which must show as a visible view.
      card.sideBar = new TemplateSideBar(false, "#00AA00");
      LinkPreviewItem preview = new LinkPreviewItem();
      preview.url = "https://ci.example.com";
      preview.title = "CI";
      // The card rides in the preview's videoHolder field.
      preview.videoHolder = card;
      MessageItem item = new MessageItem();
      item.content = "see the build";
      item.linkPreviews = Collections.singletonList(preview);
      List<String> tapped = new ArrayList<>();
      // Records every URL the view reports for a preview tap.
      view.setOnClickLinkPreviewListener((m, url) -> tapped.add(url));

      view.setMessageItem(item);

      assertEquals("see the build", view.messageText.getText().toString());
      assertEquals(View.VISIBLE, view.linkPreviewPanel.getVisibility());
      // The panel's first child is the row for the one preview.
      LinearLayout row = (LinearLayout) view.linkPreviewPanel.getChildAt(0);
      assertEquals("CI", ((TextView) row.findViewById(R.id.txtLinkTitle)).getText().toString());
      TextView title = row.findViewById(R.id.titleTxt);
      assertEquals("Build 42", title.getText().toString());
      URLSpan[] links = ((Spanned) title.getText()).getSpans(0, title.length(), URLSpan.class);
      // Exactly one span: the plain piece adds none.
      assertEquals(1, links.length);
      assertEquals("https://ci.example.com/42", links[0].getURL());
      assertEquals("passed", ((TextView) row.findViewById(R.id.subTitleTxt)).getText().toString());
      assertEquals(View.VISIBLE, row.findViewById(R.id.unfuring_sidebar).getVisibility());

      row.performClick();
      // The tap gives the preview's own URL, not the link piece's.
      assertEquals(Collections.singletonList("https://ci.example.com"), tapped);

      // An element newer than this client reads shows its fallback text.
      card.head.version = TemplateCard.SUPPORTED_VERSION + 1;
      card.head.fallback = "Update the app to see this";
      view.setMessageItem(item);
      // The same title TextView is reused, so the fallback replaces the earlier title in place.
      assertEquals("Update the app to see this", title.getText().toString());
   }
}
