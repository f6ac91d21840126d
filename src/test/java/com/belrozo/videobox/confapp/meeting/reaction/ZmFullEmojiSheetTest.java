/*
 * Robolectric tests of the full emoji sheet on a meeting screen. The first test opens the sheet
 * through the reactions panel's More button and sends emoji through it, with one of them excluded.
 * The second test shows the sheet directly, sends one emoji, and then registers a video container
 * for the local user. Both tests read ConfMgr's recorded calls and the shared
 * EmojiItem.excludedKeys set, and @After clears both of these by leaving the conference.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.meeting.MeetingFixture;
import lib.android.base.emoji.model.EmojiItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZmFullEmojiSheetTest {

   private final Application app = RuntimeEnvironment.getApplication();

   @After
   public void leave() {
      // excludedKeys is reached through the class, so an exclusion added in one test would
      // otherwise still apply in the next.
      EmojiItem.excludedKeys.clear();
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void moreOpensFullSheetWhoseEmojiIsSentAsReaction() {
      ConfActivity screen = MeetingFixture.openMeeting().get();
      screen.findViewById(R.id.btnReactions).performClick();
      screen.findViewById(R.id.reactionPanel).findViewById(R.id.btnMore).performClick();
      // Idling runs any pending work from the two clicks, so the sheet can be found by its tag and
      // is attached.
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      ZmFullEmojiSheet sheet = (ZmFullEmojiSheet) screen.getSupportFragmentManager().findFragmentByTag("ZmFullEmojiSheet");
      assertTrue(sheet.isAdded());

      // an excluded emoji is not sent and keeps the sheet open
      EmojiItem.excludedKeys.add(":no:");
      sheet.onCommonEmojiClick(new EmojiItem("\u274C", ":no:", "cross"));
      assertFalse(ConfMgr.getInstance().calls.contains("sendEmojiReaction \u274C"));
      // Unlike the excluded emoji, this one is recorded as a call of the form "sendEmojiReaction
      // <emoji>", and it also dismisses the sheet, so the tag lookup below returns null.
      sheet.onCommonEmojiClick(new EmojiItem("\uD83D\uDE00", ":grinning:", "grinning"));
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      assertTrue(ConfMgr.getInstance().calls.contains("sendEmojiReaction \uD83D\uDE00"));
      assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("ZmFullEmojiSheet"));
   }

   @Test
   public void sentEmojiShowsOnMyVideoRegisteredAfterIt() {
      ConfActivity screen = MeetingFixture.openMeeting().get();
      ZmFullEmojiSheet.show(screen.getSupportFragmentManager());
      ((ZmFullEmojiSheet) screen.getSupportFragmentManager().findFragmentByTag("ZmFullEmojiSheet"))
            .onCommonEmojiClick(new EmojiItem("\uD83C\uDF89", ":tada:", "tada"));
      // The container reports the local user's node id as its user, which matches the sender of
      // the reaction; every emoji it is asked to show goes into the shown list.
      final long me = ConfMgr.getInstance().getMyself().getNodeId();
      final java.util.List<String> shown = new java.util.ArrayList<>();
      IVideoEmojiContainer myVideo = new IVideoEmojiContainer() {
         @Override public long getEmojiUserId() { return me; }
         @Override public boolean showVideoEmojiReaction(ZmVideoEmojiParam param) { return shown.add(param.getEmoji()); }
         @Override public boolean removeVideoEmojiReaction() { return true; }
      };

      // The container is checked only after the emoji was sent. The expected single-element list
      // shows that the reaction was kept and then shown on a container registered afterwards.
      ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().checkShowVideoEmojiReaction(myVideo);
      assertEquals(java.util.Collections.singletonList("\uD83C\uDF89"), shown);
   }
}
