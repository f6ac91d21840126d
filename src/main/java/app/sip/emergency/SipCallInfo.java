/*
 * A serializable holder of a SIP call's data, with plain getters for most fields and cached
 * display names for the peer and the pickup party. Each display-name getter returns the cached
 * value once it is non-empty. Otherwise it tries the contact name for the number, then the raw
 * name, then the number itself, and stores whichever it picks.
 */
package app.sip.emergency;

import android.text.TextUtils;

import java.io.Serializable;

import app.conf.intent.ConfHelper;
import app.meeting.call.PhoneSearchHelper;
import app.util2.AppUtils;

public class SipCallInfo implements Serializable {

  private long beginTime;
  private String callId;
  private int attestLevel;
  private int timeout;
  private int callParkEvent;
  private String displayPeerName;
  private String displayPickupName;
  private String peerName;
  private String pickupName;

  public int getAttestLevel() {
    return attestLevel;
  }

  public long getBeginTime() {
    return beginTime;
  }

  public String getCallId() {
    return callId;
  }

  public int getCallParkEvent() {
    return callParkEvent;
  }

  /**
   * E.g. with no cached name, peerNumber "5551234" that has no contact match and peerName "Front
   * desk", it returns and caches "Front desk". A null peerNumber at the last step caches "", so
   * the result is never null.
   */
  public String getDisplayPeerName() {
    if (!TextUtils.isEmpty(displayPeerName)) {
      return displayPeerName;
    }
    if (!AppUtils.isEmpty(peerNumber)) {
      ConfHelper.formatPbxNumber(peerNumber, false);
      displayPeerName = PhoneSearchHelper.getDisplayName(peerNumber);
    }
    if (!TextUtils.isEmpty(displayPeerName)) {
      return displayPeerName;
    }
    if (!TextUtils.isEmpty(peerName)) {
      displayPeerName = peerName;
      return peerName;
    }
    displayPeerName = (peerNumber == null ? "" : peerNumber);
    return displayPeerName;
  }

  /**
   * Same order as getDisplayPeerName, using the pickup number and name and caching into
   * displayPickupName.
   */
  public String getDisplayPickupName() {
    if (!TextUtils.isEmpty(displayPickupName)) {
      return displayPickupName;
    }
    if (!AppUtils.isEmpty(pickupNumber)) {
      ConfHelper.formatPbxNumber(pickupNumber, false);
      displayPickupName = PhoneSearchHelper.getDisplayName(pickupNumber);
    }
    if (!TextUtils.isEmpty(displayPickupName)) {
      return displayPickupName;
    }
    if (!TextUtils.isEmpty(pickupName)) {
      displayPickupName = pickupName;
      return pickupName;
    }
    displayPickupName = (pickupNumber == null ? "" : pickupNumber);
    return displayPickupName;
  }

  public String getId() {
    return id;
  }

  public String getLocNum() {
    return locNum;
  }

  public String getPeerName() {
    return peerName;
  }

  public String getPeerNumber() {
    return peerNumber;
  }

  private String id;
  private String peerNumber;
  private String pickupNumber;
  private String locNum;
}
