/*
 * Reads a SIP line proto once at construction and keeps only whether calls on that line can be
 * picked up, in canPickUpCall; the value stays fixed after construction.
 */
package app.im.util;

import com.belrozo.videobox.ptapp.PTAppProtos;

public final class LineCapabilities {
    public boolean canPickUpCall;

    public LineCapabilities(PTAppProtos.CmmSIPLine cmmSIPLine) {
        cmmSIPLine.getID();
        cmmSIPLine.getUserID();
        cmmSIPLine.getOwnerName();
        cmmSIPLine.getOwnerNumber();
        cmmSIPLine.getCountryCode();
        cmmSIPLine.getCountryName();
        cmmSIPLine.getAreaCode();
        cmmSIPLine.getPermission();
        cmmSIPLine.getIsShared();
        this.canPickUpCall = cmmSIPLine.getCanPickUpCall();
        cmmSIPLine.getCanPickUpCall();
        cmmSIPLine.getCanPlaceCall();
    }
}
