package com.belrozo.videobox.view.sip;

/**
 * A number of the call history as the block / unblock and "not spam" requests take it: the
 * history entry's id, its type, the number and its owner's name.
 */
public class n_2 {
    /** Type of the history entry. */
    public int a_4;
    /** Id of the history entry; null for a number not taken from the history. */
    public String b_5;
    /** The phone number. */
    public String c;
    /** Name of the number's owner. */
    public String d;

    public n_2(String number, String ownerName) {
        this.c = number;
        this.d = ownerName;
    }
}
