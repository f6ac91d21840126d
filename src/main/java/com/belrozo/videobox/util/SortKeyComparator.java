/*
 * Orders participant list items using criteria cached on the stateHolder of each item.
 * fillSortKeys must run over the list before sorting: it copies user, audio, role and local-user
 * data from ConfMgr and MeetingUtils into each holder. compare then reads only those cached
 * fields, so a holder that was not refreshed yields an outdated order. Items without a user sort
 * last. The rest are ranked in turn by local user, master host, pure-computer-audio sharing,
 * raised hand by earliest timestamp, co-host or moderator, interpreter, having an audio status,
 * audio type other than 2 and unmuted, with a primary-strength Collator on sort keys last.
 */
package com.belrozo.videobox.util;

import app.conf.intent.MeetingUtils;
import app.chat.ui.ParticipantItem;
import app.chat.ui.ParticipantItem2;

import com.google.gson.Gson;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

import app.util.AppUtils.AndroidUtils;

/**
 * Raw Comparator: both arguments are cast to ParticipantItem2, so any other element type fails
 * with ClassCastException.
 */
public final class SortKeyComparator implements Comparator {
  public Collator collator;

  public SortKeyComparator(Locale locale) {
    collator = Collator.getInstance(locale);
    // PRIMARY strength compares base letters only, so names that differ just in case or accents,
    // such as "ana" and "Ána", tie at the final tier.
    collator.setStrength(Collator.PRIMARY);
  }

  // Caches each participant's sort criteria in its state holder so compare() does not query ConfMgr.
  public static void fillSortKeys(ArrayList<ParticipantItem2> items) {
    // Nothing is read from ConfMgr when isEmptyList reports no items.
    if (AndroidUtils.instance.isEmptyList(items)) {
      return;
    }

    ConfMgr confMgr = ConfMgr.getInstance();
    // The status object is fetched once for the whole pass. When it is null, the local-user flag
    // on each holder keeps its earlier value.
    CmmConfStatus status = confMgr.getConfStatusObj();
    for (ParticipantItem2 item : items) {
      ParticipantItem state = item.stateHolder;
      // Whatever the field names suggest, the holder stores the following. muted holds whether the
      // node is the local user, and handRaised holds master host. pinned holds pure-computer-audio
      // sharing, isCoHost the raise-hand state, and joinTime the raise-hand timestamp. isHost
      // holds co-host or moderator, selected holds interpreter, priority holds the audio type, and
      // visible holds the muted flag.
      CmmUser user = confMgr.getUserById(item.nodeId);
      state.user = user;
      if (user != null) {
        state.audioStatus = user.getAudioStatusObj();
        if (state.audioStatus != null) {
          state.priority = state.audioStatus.getAudiotype();
          state.visible = state.audioStatus.getIsMuted();
        } else {
          // compare never reaches these defaults, since a null audioStatus decides the pair one
          // tier earlier.
          state.priority = 2L;
          state.visible = true;
        }

        state.pinned = user.isSharingPureComputerAudio();

        state.isCoHost = user.getRaiseHandState();
        if (state.isCoHost) {
          // The timestamp is kept only for raised hands and is 0 otherwise. compare consults it
          // only when both hands are raised.
          state.joinTime = user.getRaiseHandTimestamp();
        } else {
          state.joinTime = 0L;
        }

        state.selected = user.isInterpreter();
      } else {
        // With no user, only audioStatus, isCoHost and joinTime are reset. The other fields keep
        // earlier values, which compare does not read because a null user decides the comparison
        // first.
        state.audioStatus = null;
        state.isCoHost = false;
        state.joinTime = 0L;
      }

      if (status != null) {
        state.muted = status.isMyself(item.nodeId);
      }

      state.handRaised = MeetingUtils.isMasterHost(item.nodeId);
      state.isHost = MeetingUtils.isCoHostOrModerator(item.nodeId);

      // The screen name becomes the key for the final collator tier.
      state.sortKey = item.screenName;
    }
  }

  /**
   * Serializes only the stateHolders, in list order, with Gson. It returns null rather than an
   * empty JSON array when isEmptyList reports no items.
   */
  private static String toJson2(ArrayList<ParticipantItem2> items) {
    if (AndroidUtils.instance.isEmptyList(items)) {
      return null;
    }

    ArrayList<ParticipantItem> stateHolders = new ArrayList<>();
    for (ParticipantItem2 item : items) {
      stateHolders.add(item.stateHolder);
    }

    return new Gson().toJson(stateHolders);
  }

  @Override
  public final int compare(Object o1, Object o2) {
    ParticipantItem2 item1 = (ParticipantItem2) o1;
    ParticipantItem2 item2 = (ParticipantItem2) o2;

    ParticipantItem state1 = item1.stateHolder;
    ParticipantItem state2 = item2.stateHolder;
    CmmUser user1 = state1.user;
    CmmUser user2 = state2.user;
    // Items with no user sort after all others, and two such items tie regardless of name.
    if (user1 == null && user2 == null) {
      return 0;
    } else if (user1 == null) {
      return 1;
    } else if (user2 == null) {
      return -1;
    }

    // muted holds the local-user flag, so the local user comes first.
    boolean sharing1 = state1.muted;
    boolean sharing2 = state2.muted;
    if (sharing1 && !sharing2) {
      return -1;
    } else if (!sharing1 && sharing2) {
      return 1;
    }

    sharing1 = state1.handRaised;
    sharing2 = state2.handRaised;
    if (sharing1 && !sharing2) {
      return -1;
    } else if (sharing2 && !sharing1) {
      return 1;
    }

    sharing1 = state1.pinned;
    sharing2 = state2.pinned;
    if (sharing1 && !sharing2) {
      return -1;
    } else if (sharing2 && !sharing1) {
      return 1;
    }

    sharing1 = state1.isCoHost;
    sharing2 = state2.isCoHost;
    if (sharing1 != sharing2) {
      return sharing1 ? -1 : 1;
    }
    // Example: raise-hand timestamps 100 and 250 give a diff of -150, so the earlier raiser sorts
    // first. Equal timestamps fall through to the next tier.
    if (sharing1) {
      long diff = (state1.joinTime - state2.joinTime);
      if (diff > 0) {
        return 1;
      } else if (diff < 0) {
        return -1;
      }
    }

    sharing1 = state1.isHost;
    sharing2 = state2.isHost;
    if (sharing1 && !sharing2) {
      return -1;
    } else if (sharing2 && !sharing1) {
      return 1;
    }

    sharing1 = state1.selected;
    sharing2 = state2.selected;
    if (sharing1 && !sharing2) {
      return -1;
    } else if (sharing2 && !sharing1) {
      return 1;
    }

    ConfAppProtos.CmmAudioStatus audioStatus1 = state1.audioStatus;
    ConfAppProtos.CmmAudioStatus audioStatus2 = state2.audioStatus;
    // Two items with no audio status tie here and never reach the name comparison.
    if (audioStatus1 == null && audioStatus2 == null) {
      return 0;
    } else if (audioStatus1 == null) {
      return 1;
    } else if (audioStatus2 == null) {
      return -1;
    }

    // audio type 2 sorts after the other audio types
    if (state1.priority != 2L
        && state2.priority == 2L) {
      return -1;
    } else if (state1.priority == 2L
        && state2.priority != 2L) {
      return 1;
    }

    // visible holds the muted flag, so negating it gives unmuted, and unmuted items sort first.
    boolean unmuted1 = !state1.visible;
    boolean unmuted2 = !state2.visible;
    if (unmuted1 && !unmuted2) {
      return -1;
    } else if (unmuted2 && !unmuted1) {
      return 1;
    }

    return collator.compare(state1.getSortKey(), state2.getSortKey());
  }

  /**
   * Applies the same tiers in the same order as compare, but takes typed arguments instead of
   * casting.
   */
  private int compareKeys(ParticipantItem2 item1, ParticipantItem2 item2) {
    ParticipantItem state1 = item1.stateHolder;
    ParticipantItem state2 = item2.stateHolder;
    CmmUser user1 = state1.user;
    CmmUser user2 = state2.user;
    if (user1 == null && user2 == null) {
      return 0;
    } else if (user1 == null) {
      return 1;
    } else if (user2 == null) {
      return -1;
    }

    boolean sharing1 = state1.muted;
    boolean sharing2 = state2.muted;
    if (sharing1 && !sharing2) {
      return -1;
    } else if (!sharing1 && sharing2) {
      return 1;
    }

    sharing1 = state1.handRaised;
    sharing2 = state2.handRaised;
    if (sharing1 && !sharing2) {
      return -1;
    } else if (sharing2 && !sharing1) {
      return 1;
    }

    sharing1 = state1.pinned;
    sharing2 = state2.pinned;
    if (sharing1 && !sharing2) {
      return -1;
    } else if (sharing2 && !sharing1) {
      return 1;
    }

    sharing1 = state1.isCoHost;
    sharing2 = state2.isCoHost;
    if (sharing1 != sharing2) {
      return sharing1 ? -1 : 1;
    }
    if (sharing1) {
      long diff = (state1.joinTime - state2.joinTime);
      if (diff > 0) {
        return 1;
      } else if (diff < 0) {
        return -1;
      }
    }

    sharing1 = state1.isHost;
    sharing2 = state2.isHost;
    if (sharing1 && !sharing2) {
      return -1;
    } else if (sharing2 && !sharing1) {
      return 1;
    }

    sharing1 = state1.selected;
    sharing2 = state2.selected;
    if (sharing1 && !sharing2) {
      return -1;
    } else if (sharing2 && !sharing1) {
      return 1;
    }

    ConfAppProtos.CmmAudioStatus audioStatus1 = state1.audioStatus;
    ConfAppProtos.CmmAudioStatus audioStatus2 = state2.audioStatus;
    if (audioStatus1 == null && audioStatus2 == null) {
      return 0;
    } else if (audioStatus1 == null) {
      return 1;
    } else if (audioStatus2 == null) {
      return -1;
    }

    // audio type 2 sorts after the other audio types
    if (state1.priority != 2L
        && state2.priority == 2L) {
      return -1;
    } else if (state1.priority == 2L
        && state2.priority != 2L) {
      return 1;
    }

    boolean unmuted1 = !state1.visible;
    boolean unmuted2 = !state2.visible;
    if (unmuted1 && !unmuted2) {
      return -1;
    } else if (unmuted2 && !unmuted1) {
      return 1;
    }

    return collator.compare(state1.getSortKey(), state2.getSortKey());
  }
}
