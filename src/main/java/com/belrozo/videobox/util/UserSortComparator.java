/*
 * Orders participant list items by querying ConfMgr, the conf status and MeetingUtils on every
 * comparison, rather than reading values cached beforehand. Items without a user sort last. The
 * rest are ranked in turn by local user, master host, pure-computer-audio sharing, raised hand
 * ordered by the raiseHandTime of the item, co-host or moderator, interpreter, having an audio
 * status, audio type other than 2 and unmuted. A primary-strength Collator on screen names settles
 * the rest. Each comparison may call ConfMgr several times, so the work of a sort grows with the
 * number of comparisons.
 */
package com.belrozo.videobox.util;

import conf.callback.DefaultConfCallback;
import app.conf.intent.MeetingUtils;
import app.chat.ui.ParticipantItem2;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Raw Comparator: arguments must be ParticipantItem2, or the casts in compare fail.
 */
public final class UserSortComparator implements Comparator {
  public Collator collator;
  public final DefaultConfCallback confHelper;
  /**
   * The ConfMgr instance is captured once, when the comparator is built, and reused for every
   * comparison.
   */
  public final ConfMgr confMgr = ConfMgr.getInstance();

  public UserSortComparator(Locale locale) {
    collator = Collator.getInstance(locale);
    // PRIMARY strength makes names that differ only in case or accents tie at the final tier.
    collator.setStrength(Collator.PRIMARY);
    confHelper = DefaultConfCallback.getInstance();
  }

  /**
   * Applies the same tiers in the same order as compare, but takes typed arguments instead of
   * casting.
   */
  private int compareUsers(ParticipantItem2 item1, ParticipantItem2 item2) {
    CmmUser user1 = confMgr.getUserById(item1.nodeId);
    CmmUser user2 = confMgr.getUserById(item2.nodeId);
    if (user1 == null && user2 == null) {
      return 0;
    } else if (user1 == null) {
      return 1;
    } else if (user2 == null) {
      return -1;
    }

    CmmConfStatus confStatus = confMgr.getConfStatusObj();
    if (confStatus != null) {
      if (confStatus.isMyself(item1.nodeId) && !confStatus.isMyself(item2.nodeId)) {
        return -1;
      } else if (confStatus.isMyself(item2.nodeId) && !confStatus.isMyself(item1.nodeId)) {
        return 1;
      }
    }

    boolean hostUser1 = MeetingUtils.isMasterHost(item1.nodeId);
    boolean hostUser2 = MeetingUtils.isMasterHost(item2.nodeId);
    if (hostUser1 && !hostUser2) {
      return -1;
    } else if (hostUser2 && !hostUser1) {
      return 1;
    }

    boolean sharing1 = user1.isSharingPureComputerAudio();
    boolean sharing2 = user2.isSharingPureComputerAudio();
    if (sharing1 && !sharing2) {
      return -1;
    } else if (sharing2 && !sharing1) {
      return 1;
    }

    boolean raised1 = user1.getRaiseHandState();
    boolean raised2 = user2.getRaiseHandState();
    if (raised1 != raised2) {
      return raised1 ? -1 : 1;
    }
    if (raised2) {
      long diff = (item1.raiseHandTime - item2.raiseHandTime);
      if (diff > 0) {
        return 1;
      } else if (diff < 0) {
        return -1;
      }
    }

    boolean coHost1 = MeetingUtils.isCoHostOrModerator(item1.nodeId);
    boolean coHost2 = MeetingUtils.isCoHostOrModerator(item2.nodeId);
    if (coHost1 && !coHost2) {
      return -1;
    } else if (coHost2 && !coHost1) {
      return 1;
    }

    if (user1.isInterpreter() && !user2.isInterpreter()) {
      return -1;
    } else if (user2.isInterpreter() && !user1.isInterpreter()) {
      return 1;
    }

    ConfAppProtos.CmmAudioStatus audioStatus1 = user1.getAudioStatusObj();
    ConfAppProtos.CmmAudioStatus audioStatus2 = user2.getAudioStatusObj();
    if (audioStatus1 == null && audioStatus2 == null) {
      return 0;
    } else if (audioStatus1 == null) {
      return 1;
    } else if (audioStatus2 == null) {
      return -1;
    }

    // audio type 2 sorts after the other audio types
    if (audioStatus1.getAudiotype() != 2L
        && audioStatus2.getAudiotype() == 2L) {
      return -1;
    } else if (audioStatus1.getAudiotype() == 2L
        && audioStatus2.getAudiotype() != 2L) {
      return 1;
    }

    boolean unmuted1 = !audioStatus1.getIsMuted();
    boolean unmuted2 = !audioStatus2.getIsMuted();
    if (unmuted1 && !unmuted2) {
      return -1;
    } else if (unmuted2 && !unmuted1) {
      return 1;
    }

    return collator.compare(item1.screenName, item2.screenName);
  }

  @Override
  public final int compare(Object o1, Object o2) {
    ParticipantItem2 item1 = (ParticipantItem2) o1;
    ParticipantItem2 item2 = (ParticipantItem2) o2;
    CmmUser user1 = confMgr.getUserById(item1.nodeId);
    CmmUser user2 = confMgr.getUserById(item2.nodeId);
    // Items whose node has no user sort after all others, and two such items tie regardless of
    // name.
    if (user1 == null && user2 == null) {
      return 0;
    } else if (user1 == null) {
      return 1;
    } else if (user2 == null) {
      return -1;
    }

    // With no conf status object, the local-user tier is skipped entirely.
    CmmConfStatus confStatus = confMgr.getConfStatusObj();
    if (confStatus != null) {
      if (confStatus.isMyself(item1.nodeId) && !confStatus.isMyself(item2.nodeId)) {
        return -1;
      } else if (confStatus.isMyself(item2.nodeId) && !confStatus.isMyself(item1.nodeId)) {
        return 1;
      }
    }

    boolean hostUser1 = MeetingUtils.isMasterHost(item1.nodeId);
    boolean hostUser2 = MeetingUtils.isMasterHost(item2.nodeId);
    if (hostUser1 && !hostUser2) {
      return -1;
    } else if (hostUser2 && !hostUser1) {
      return 1;
    }

    boolean sharing1 = user1.isSharingPureComputerAudio();
    boolean sharing2 = user2.isSharingPureComputerAudio();
    if (sharing1 && !sharing2) {
      return -1;
    } else if (sharing2 && !sharing1) {
      return 1;
    }

    boolean raised1 = user1.getRaiseHandState();
    boolean raised2 = user2.getRaiseHandState();
    if (raised1 != raised2) {
      return raised1 ? -1 : 1;
    }
    // This point is reached only when both items share the same hand state, so raised2 being true
    // means both hands are raised. The smaller raiseHandTime, read from the item rather than the
    // user, then sorts first; for example, 300 comes before 500.
    if (raised2) {
      long diff = (item1.raiseHandTime - item2.raiseHandTime);
      if (diff > 0) {
        return 1;
      } else if (diff < 0) {
        return -1;
      }
    }

    boolean coHost1 = MeetingUtils.isCoHostOrModerator(item1.nodeId);
    boolean coHost2 = MeetingUtils.isCoHostOrModerator(item2.nodeId);
    if (coHost1 && !coHost2) {
      return -1;
    } else if (coHost2 && !coHost1) {
      return 1;
    }

    if (user1.isInterpreter() && !user2.isInterpreter()) {
      return -1;
    } else if (user2.isInterpreter() && !user1.isInterpreter()) {
      return 1;
    }

    ConfAppProtos.CmmAudioStatus audioStatus1 = user1.getAudioStatusObj();
    ConfAppProtos.CmmAudioStatus audioStatus2 = user2.getAudioStatusObj();
    // A user without an audio status sorts after one that has it. Two such users tie here and skip
    // the name tier.
    if (audioStatus1 == null && audioStatus2 == null) {
      return 0;
    } else if (audioStatus1 == null) {
      return 1;
    } else if (audioStatus2 == null) {
      return -1;
    }

    // audio type 2 sorts after the other audio types
    if (audioStatus1.getAudiotype() != 2L
        && audioStatus2.getAudiotype() == 2L) {
      return -1;
    } else if (audioStatus1.getAudiotype() == 2L
        && audioStatus2.getAudiotype() != 2L) {
      return 1;
    }

    boolean unmuted1 = !audioStatus1.getIsMuted();
    boolean unmuted2 = !audioStatus2.getIsMuted();
    // Unmuted users sort before muted ones.
    if (unmuted1 && !unmuted2) {
      return -1;
    } else if (unmuted2 && !unmuted1) {
      return 1;
    }

    // Final tier: screen names compared by the collator, where names differing only in case or
    // accents compare as 0.
    return collator.compare(item1.screenName, item2.screenName);
  }
}
