/*
 * Sets up a robot contact with a command prefix and two commands added in reverse name order, then
 * puts the robot in a buddy group registered on the messenger. A SlashCommandPopupView built for
 * Ann's session is expected to list those commands sorted by name in its displayItems. The test
 * then assigns the popup's listener field and clicks a list row, to see which SlashCommandItem is
 * handed on, carrying its command and the robot's prefix.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Typing "/" in a chat lists the robots' commands by name; a picked command goes to the input's listener. */
@RunWith(RobolectricTestRunner.class)
public class SlashCommandPopupViewTest {

   @Test
   public void listsRobotCommandsSortedAndHandsOnThePickedOne() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann");
      ZoomBuddy bot = messenger.addContact("bot@chat", "Bot", "bot@example.com");
      bot.setRobot(true);
      bot.setRobotCmdPrefix("/bot");
      // zeta is added before alpha, so the ascending order checked below must come from sorting
      // and not from insertion order.
      bot.addRobotCommand(IMProtos.RobotCommand.newBuilder().setJid("bot@chat").setCommand("zeta").build());
      bot.addRobotCommand(IMProtos.RobotCommand.newBuilder().setJid("bot@chat").setCommand("alpha").build());
      // Registering the robot in a buddy group on the messenger is the setup under which its
      // commands are listed.
      ZoomBuddyGroup robots = new ZoomBuddyGroup("robots", "Bots", 61);
      robots.addBuddy(bot);
      messenger.addBuddyGroup(robots);

      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      View anchor = new View(activity);
      // The anchor is a plain view that is never attached. The other arguments are passed as
      // given.
      SlashCommandPopupView popup = new SlashCommandPopupView(activity, anchor, 1, "ann@chat", false);
      List<String> commands = new ArrayList<>();
      for (Object o : popup.displayItems) {
         commands.add(((SlashCommandPopupView.SlashCommandItem) o).command.getCommand());
      }
      assertEquals("[alpha, zeta]", commands.toString());

      List<Object> picked = new ArrayList<>();
      // The listener field is set directly and records each item it receives.
      popup.listener = (item, position) -> picked.add(item);
      // Row 1 of the sorted list is zeta, so the picked item must carry that command and the
      // robot's /bot prefix.
      popup.listView.performItemClick(null, 1, 1);
      SlashCommandPopupView.SlashCommandItem item = (SlashCommandPopupView.SlashCommandItem) picked.get(0);
      assertEquals("zeta", item.command.getCommand());
      assertEquals("/bot", item.prefix);
   }
}
