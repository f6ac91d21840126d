/*
 * Connects a SystemMessageView's two template listeners to one shared list. It then builds a
 * template card whose host wraps that row and whose callback is a MessageTemplateListener on the
 * card. Clicks from TemplateItemClickListener and TemplateActionClickListener are expected to
 * reach the row's listeners with the message's ids. ExpandClickListener is expected to swap the
 * collapsed layout for the expanded one and mark the item expanded.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.TemplateCollapsibleItem;
import com.belrozo.videobox.view.mm.MMMessageTemplateItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Taps in a template card reach the message row's template listeners; a collapsed item opens. */
@RunWith(RobolectricTestRunner.class)
public class TemplateItemClickTest {

   @Test
   public void itemAndActionTapsReachTheRow() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      SystemMessageView row = new SystemMessageView(activity);
      List<String> told = new ArrayList<>();
      // Each listener appends a string in its own format, so one list records which listener
      // fired, with what arguments and in what order.
      row.setmOnClickTemplateListener((messageId, templateId, value) -> told.add(messageId + "/" + templateId + "/" + value));
      row.setmOnClickTemplateActionMoreListener((view, messageId, text, actions) -> told.add(messageId + ":" + text + ":" + actions));

      MMMessageTemplateItemView card = new MMMessageTemplateItemView(activity);
      MessageItem message = new MessageItem();
      message.messageId = "m1";
      message.guid = "g1";
      card.messageItem = message;
      // Both the host and its callback are set here, because the card's clicks reach the row
      // through them.
      card.host = new TemplateHost(row);
      card.host.templateCallback = new MessageTemplateListener(card);

      TemplateCollapsibleItem item = new TemplateCollapsibleItem();
      item.id = "item-7";
      // The item starts out expanded for the item click.
      item.expanded = true;
      new TemplateItemClickListener(card, item).onClick(card);
      new TemplateActionClickListener(card.host, message, "Approve", Arrays.asList("yes", "no")).onClick(card);
      // The item listener reports guid g1 with the item id and a null value. The action listener
      // reports messageId m1 with the text and the actions. Their order follows the order of the
      // two clicks.
      assertEquals("[g1/item-7/null, m1:Approve:[yes, no]]", told.toString());

      LinearLayout collapsed = new LinearLayout(activity);
      LinearLayout expanded = new LinearLayout(activity);
      // The expanded layout starts hidden, so the check below shows that the click made it
      // visible.
      expanded.setVisibility(android.view.View.GONE);
      TextView title = new TextView(activity);
      // Marking the item collapsed gives the expand click the state it acts on.
      item.expanded = false;
      new ExpandClickListener(card, collapsed, expanded, title, item).onClick(collapsed);
      assertEquals(android.view.View.GONE, collapsed.getVisibility());
      assertEquals(android.view.View.VISIBLE, expanded.getVisibility());
      assertEquals(true, item.expanded);
   }
}
