// Stand-in for the native meeting engine (PollingUI): tells its listeners of the polls the host opens and
// shares; it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp.poll;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.belrozo.videobox.confapp.ConfMgr;

public class PollingUI {
   /** Told when a poll's results or its document arrive. */
   public interface IPollingUIListener {
      void onPollingResultUpdated(String pollingId);

      void onPollingDocReceived();
   }

   private static final List<IPollingUIListener> listeners = new CopyOnWriteArrayList<>();

   public static void addListener(IPollingUIListener listener) {
      if (!listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   public static void removeListener(IPollingUIListener listener) {
      listeners.remove(listener);
   }

   // ---- What the host and the poll service do: the engine tells the meeting on the main thread ----

   /** The meeting's polls, or null outside a meeting. */
   private static PollingMgr polls() {
      ConfMgr conf = ConfMgr.getInstance();
      if (!conf.isConfConnected()) {
         return null;
      }
      if (conf.getPollObj() == null) {
         conf.values.put("pollObj", new PollingMgr());
      }
      return conf.getPollObj();
   }

   private static void tell(final String resultsOf) {
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
         for (IPollingUIListener listener : listeners) {
            if (resultsOf == null) {
               listener.onPollingDocReceived();
            } else {
               listener.onPollingResultUpdated(resultsOf);
            }
         }
      });
   }

   /** The host opens a poll of one question with its answers (two or more); its id, or null. */
   public static String hostOpensPoll(String question, String... answers) {
      PollingMgr mgr = polls();
      if (mgr == null || answers.length < 2) {
         return null;
      }
      String id = "poll" + (mgr.polls.size() + 1);
      mgr.polls.put(id, new PollDocument(id, question, question, answers));
      mgr.activePollingId = id;
      mgr.lastErrorCode = 0;
      tell(null);
      return id;
   }

   /** The host opens a poll whose document the poll service fails to deliver (its error code). */
   public static boolean pollFailsToLoad(int errorCode) {
      PollingMgr mgr = polls();
      if (mgr == null) {
         return false;
      }
      mgr.activePollingId = "poll" + (mgr.polls.size() + 1);
      mgr.lastErrorCode = errorCode;
      tell(null);
      return true;
   }

   /** The host ends the poll and shares its results: how many picked each answer. */
   public static boolean hostSharesResults(String pollId, int... votes) {
      PollingMgr mgr = polls();
      PollDocument poll = mgr == null ? null : mgr.polls.get(pollId);
      if (poll == null || poll.questions.get(0).answers.size() != votes.length) {
         return false;
      }
      for (int i = 0; i < votes.length; i++) {
         poll.questions.get(0).answers.get(i).selectedCount = votes[i];
      }
      poll.state = 3;
      tell(pollId);
      return true;
   }
}
