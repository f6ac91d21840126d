/*
 * Runs the new-post screen end to end under Robolectric. Each next screen is built by hand from
 * the Intent the previous one recorded, and results go back through receiveResult. The tests
 * connect the Twitter box through the social sign-in screen, close the screen at once, send a post
 * with a mention picked in the people picker, and check how TextWithMentions handles an edited
 * mention. Server state is read back through the app component's RpcApi, blocking until each call
 * answers.
 */
package com.brivivel.android.app.fragments.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.fragments.MentionsFragment;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.model.timeline.posts.Post;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.CreatePostParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * A new post of a session's feed; an "@" opens the people picker, the person picked is
 * mentioned, and the post sent is in the session's feed on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePostTest {

   /** Twitter ticked while no account is connected opens the social sign-in; once connected there, the box stays ticked. */
   @Test
   public void twitterConnectedFromTheNewPost() throws Exception {
      FullScreenActivity host = AllProductsTest.openFromDrawer("Messages", 2);
      // Switching to the create-post content type with the keynote session id starts a
      // FullScreenActivity, whose Intent is then taken from the host's started activities.
      host.switchContent(SwitcherParams.create(ContentTypes.ACTIVITY_STREAM_CREATE_POST, new CreatePostParams("s-keynote", false)));
      org.robolectric.android.controller.ActivityController<FullScreenActivity> createScreen =
            Robolectric.buildActivity(FullScreenActivity.class, shadowOf(host).getNextStartedActivity()).setup();
      FullScreenActivity create = createScreen.get();
      android.widget.CheckBox twitter = create.findViewById(R.id.twitter_checkbox);
      twitter.performClick();
      // Peek rather than get, so the request for a result stays queued until the condition holds
      // and is taken on the line below.
      AllProductsTest.await(() -> SocialConnectFragment.class.getName()
            .equals(shadowOf(create).peekNextStartedActivityForResult().intent.getStringExtra(FullScreenActivity.EXTRA_FRAGMENT)));
      ShadowActivity.IntentForResult opened = shadowOf(create).getNextStartedActivityForResult();
      FullScreenActivity connect = Robolectric.buildActivity(FullScreenActivity.class, opened.intent).setup().get();
      connect.findViewById(R.id.social_connect_button).performClick();
      AllProductsTest.await(connect::isFinishing);
      // Queries the connected account and waits for the answer before the sign-in result goes back
      // to the create screen.
      AppComponent.get(create).getRpcApi().fetchConnectedTwitterAccount().blockingGet();

      // The create screen is paused and stopped before the result arrives and restarted
      // afterwards, as when a started screen returns to it.
      createScreen.pause().stop();
      shadowOf(create).receiveResult(opened.intent, shadowOf(connect).getResultCode(), shadowOf(connect).getResultIntent());
      createScreen.restart().start().resume();
      AllProductsTest.await(twitter::isChecked);
   }

   /** A new post opened from the session's feed and closed at once closes; its focus, due later, finds no screen. */
   @Test
   public void newPostClosedAtOnce() throws Exception {
      com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity host =
            Robolectric.buildActivity(com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity.class).setup().get();
      com.brivivel.android.app.fragments.schedule.ScheduleTest.openSession(host, "Schedule", "Opening keynote");
      host.findViewById(R.id.session_activity_button).performClick();
      FullScreenActivity feed = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
      feed.findViewById(R.id.message_post_container).performClick();
      org.robolectric.android.controller.ActivityController<FullScreenActivity> createScreen =
            Robolectric.buildActivity(FullScreenActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
      assertTrue(createScreen.get().getCurrentFragment() instanceof CreatePostFragment);
      createScreen.get().onBackPressed();
      assertTrue(createScreen.get().isFinishing());
      // After destroy, advancing the main looper by one second lets delayed tasks fire; the test
      // has no assertion after this, so it fails only if one of them throws.
      createScreen.pause().stop().destroy();
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
   }

   @Test
   public void postWithMentionIsSent() throws Exception {
      FullScreenActivity host = AllProductsTest.openFromDrawer("Messages", 2);
      host.switchContent(SwitcherParams.create(ContentTypes.ACTIVITY_STREAM_CREATE_POST, new CreatePostParams("s-keynote", false)));
      FullScreenActivity create = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
      assertTrue(create.getCurrentFragment() instanceof CreatePostFragment);

      ((EditText) create.findViewById(R.id.message_edit_text)).setText("Thanks @");
      // Typing the trailing @ alone started the picker for a result, and that request is taken
      // from the queue here.
      ShadowActivity.IntentForResult opened = shadowOf(create).getNextStartedActivityForResult();
      FullScreenActivity picker = Robolectric.buildActivity(FullScreenActivity.class, opened.intent).setup().get();
      assertTrue(picker.getCurrentFragment() instanceof MentionsFragment);
      RecyclerView people = picker.findViewById(R.id.recycler_view);
      AllProductsTest.await(() -> people.getAdapter().getItemCount() > 0);
      // Measuring and laying out the list in a fixed 480 by 1600 area creates its child rows, so
      // getChildAt(0) returns the first person.
      people.measure(0, 0);
      people.layout(0, 0, 480, 1600);
      people.getChildAt(0).performClick();
      assertTrue(picker.isFinishing());
      shadowOf(create).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
      // The @ is replaced by the picked name followed by a space.
      AllProductsTest.await(() -> ((EditText) create.findViewById(R.id.message_edit_text)).getText().toString().equals("Thanks Ana Ruiz "));

      ((Toolbar) create.findViewById(R.id.toolbar)).getMenu().findItem(R.id.save_post).getActionView().performClick();
      // The save button is the action view of the save_post menu item; the screen finishing marks
      // the send as done.
      AllProductsTest.await(create::isFinishing);
      List<Post> feed = AppComponent.get(create).getRpcApi().getPosts("brivivel-demo", "expo-2026", "s-keynote").blockingGet();
      // On the server a mention is the name in square brackets followed by the attendee id in
      // parentheses, placed where the @ was, with the trailing space kept.
      assertEquals("Thanks @[Ana Ruiz](att-ana) ", feed.get(0).getText());
   }

   /** A mention's name edited inside is sent as plain text. */
   @Test
   public void mentionEditedInsideIsPlainText() {
      EditText edit = new EditText(org.robolectric.RuntimeEnvironment.getApplication());
      com.brivivel.android.app.utils.helpers.TextWithMentions mentions = new com.brivivel.android.app.utils.helpers.TextWithMentions();
      edit.addTextChangedListener(mentions);
      mentions.bind(edit);
      edit.setText("Hi @");
      mentions.addMention("att-ana", "Ana Ruiz");
      // With the mention in place the text is Hi, a space, the name from index 3 and a trailing
      // space; delete(5, 6) drops the name's third character, so the text no longer matches the
      // mention and getText returns it as plain text.
      edit.getText().delete(5, 6);
      assertEquals("Hi An Ruiz ", mentions.getText());
   }
}
