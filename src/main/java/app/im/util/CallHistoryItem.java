package app.im.util;

import android.text.TextUtils;

import com.belrozo.videobox.sip.server.CmmSIPRecordingItemBean;
import com.belrozo.videobox.sip.server.SipServerCall;
import com.belrozo.videobox.sip.server.j_2;

/**
 * One row of the PBX call history: who called whom, when, how it ended, the lines involved (for
 * calls taken for someone else's line) and the engine's record of the call. Built from the phone
 * engine's call log (fromServerCall). Times are in seconds.
 */
public final class CallHistoryItem implements CallDetailsSource {
   // resultCode values of the engine
   public static final int RESULT_NORMAL = 0;
   public static final int RESULT_MISSED = 2;
   public static final int RESULT_REJECTED = 5;
   public static final int RESULT_BLOCKED = 9;

   public String jid;
   public boolean isActive = true;
   public boolean isMissed;
   public boolean inbound;
   public long startTime;
   public boolean hasExpiry;
   public long expiryTime;
   public int spamType;
   public boolean spamVerified;
   public String name;
   public String number;
   public String subtitle;
   public String spacedNumber;
   public String inboundAlias;
   public String outboundAlias;
   public String inboundNumber;
   public String outboundNumber;
   public String selfNumber;
   public String otherNumber;
   public String partyName;
   public String partyAlias;
   public String fromName;
   public String fromLabel;
   public int fromType;
   public int toType;
   public int resultCode;
   public CallIdentity identity;
   public boolean hasDuration;
   public j_2 serverCall;
   public CmmSIPRecordingItemBean recordingBean;

   /** The row of one call of the engine's call log. */
   public static CallHistoryItem fromServerCall(SipServerCall call) {
      CallHistoryItem item = new CallHistoryItem();
      item.jid = call.id;
      item.inbound = !call.outgoing;
      item.isMissed = call.missed;
      item.resultCode = call.blocked ? RESULT_BLOCKED : call.missed ? RESULT_MISSED : RESULT_NORMAL;
      item.spamType = call.spamType;
      item.startTime = call.startTime / 1000L;
      item.name = call.peerName;
      item.number = call.peerNumber;
      item.hasDuration = call.durationSeconds > 0;
      item.serverCall = new j_2(call.id, call.durationSeconds);
      return item;
   }

   public String getName() {
      return name;
   }

   public String getNumber() {
      return number == null ? "" : number;
   }

   /** A note under the row (why the call was blocked, ...), or null. */
   public String getSubtitle() {
      return subtitle;
   }

   public boolean isBlocked() {
      return resultCode == RESULT_BLOCKED;
   }

   public boolean isRejected() {
      return resultCode == RESULT_REJECTED;
   }

   /** An incoming call nobody answered. */
   public boolean isMissedCall() {
      return inbound && resultCode == RESULT_MISSED;
   }

   /** Flagged as spam (2) or maybe spam (3). */
   public boolean isSpam() {
      return spamType == 2 || spamType == 3;
   }

   /** The user said the number is not spam. */
   public boolean isSpamVerified() {
      return spamVerified;
   }

   @Override
   public boolean isActive() {
      return isActive;
   }

   @Override
   public long getDuration() {
      return serverCall == null ? 0 : serverCall.h;
   }

   /** The selection key of the row: its id. */
   @Override
   public String getSummary() {
      return jid;
   }

   @Override
   public String toString() {
      return TextUtils.isEmpty(name) ? getNumber() : name;
   }
}
