package app.chat.ui2;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import app.chat.input.ChannelSearchFragment;

/**
 * "Join a public channel" of the contacts' add menu: the channel search, where a public channel is
 * found and opened.
 */
public final class PublicGroupJoiner {

   private PublicGroupJoiner() {
   }

   public static void join(Fragment from) {
      SimpleActivity.show(from, ChannelSearchFragment.class.getName(), null, 0);
   }
}
