/*
 * Signs a user in, adds one contact, and binds two message items in turn to one
 * MultipleMessageReceiveView. The starred item must swap the plain title line for a header and
 * route the star tap into a list. Rebinding the same view with an unstarred own message must bring
 * the title line back.
 */
package app.chat.message.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import app.camera2.AppContext2;
import app.chat.ui2.MessageItem;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.androidlib.app.ZMActivity;

/** A starred message in the starred list: the header names the sender, the star button reaches the star listener. */
@RunWith(RobolectricTestRunner.class)
public class MultipleMessageReceiveViewTest {
   @Test
   public void starredMessageShowsHeaderAndStarClick() {
      AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0);
      // The reset clears the messenger state that earlier tests may have left on the shared
      // instance, so the sign-in and contact below start from nothing.
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      MultipleMessageReceiveView view = new MultipleMessageReceiveView(activity);
      List<MessageItem> starred = new ArrayList<>();
      // The listener is the method reference starred::add, so each star tap appends the item it
      // reports and the list size counts the taps.
      view.setOnClickStarListener(starred::add);

      MessageItem item = new MessageItem();
      item.content = "the files";
      item.senderJid = "ann@chat";
      item.senderName = "Ann";
      item.isStarred = true;
      item.isStarredByMe = true;
      view.setMessageItem(item);

      assertEquals(View.GONE, view.titleLinear.getVisibility());
      assertEquals("Ann", ((TextView) view.headerLayout.findViewById(R.id.txtTitle)).getText().toString());
      view.headerLayout.findViewById(R.id.btnStarred).performClick();
      // One click gives exactly one entry; a listener fired twice would make the size 2.
      assertEquals(1, starred.size());

      // An own message that is not starred keeps the normal title line.
      MessageItem own = new MessageItem();
      own.content = "mine";
      own.senderJid = "me@chat";
      // The same view is reused, so this checks that binding undoes the visibility the starred
      // item set, not just the defaults of a fresh view.
      view.setMessageItem(own);
      assertEquals(View.VISIBLE, view.titleLinear.getVisibility());
      assertEquals(View.GONE, view.starDescription.getVisibility());
   }
}
