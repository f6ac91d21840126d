package app.client.core.chat;

import com.belrozo.videobox.view.IMSearchView;

import java.util.List;

/** Drops the contacts that an information barrier now blocks from a contact search's results. */
public final class BuddyBlockedRunnable implements Runnable {
   public final IMSearchView searchView;
   public final List<String> jids;

   public BuddyBlockedRunnable(IMSearchView searchView, List<String> jids) {
      this.searchView = searchView;
      this.jids = jids;
   }

   @Override
   public void run() {
      searchView.removeResults(jids);
   }
}
