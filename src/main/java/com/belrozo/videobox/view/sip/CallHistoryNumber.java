package com.belrozo.videobox.view.sip;

/**
 * A number of the call history as the block / unblock and "not spam" requests take it: the
 * history entry's id, its type, the number and its owner's name.
 */
public class CallHistoryNumber {
    /** Type of the history entry. */
    public int type;
    /** Id of the history entry; null for a number not taken from the history. */
    public String historyId;
    /** The phone number. */
    public String number;
    /** Name of the number's owner. */
    public String ownerName;

    public CallHistoryNumber(String number, String ownerName) {
        this.number = number;
        this.ownerName = ownerName;
    }
}
