/*
 * Orders webinar attendee holders for display. A raised hand comes first, then any audioType other
 * than 2 before type 2. When both share a non-2 type, audio on comes before off, and among
 * audio-on holders a talking one comes before a silent one. Any remaining tie falls to the screen
 * name, compared by a locale collator at primary strength. compareItems applies the same rules as
 * compare, so a change to the ordering has to be made in both.
 */
package com.belrozo.videobox.util;

import app.chat.ui.WebinarAttendeeHolder;

import com.belrozo.videobox.confapp.ConfMgr;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class ListItemComparator implements Comparator {
    public Collator collator;
    public ConfMgr confMgr = ConfMgr.getInstance();

    public ListItemComparator(Locale locale) {
        this.collator = Collator.getInstance(locale);
        // Strength 0 is Collator.PRIMARY, which ignores case and accent differences, so "anna" and
        // "Änna" compare equal.
        this.collator.setStrength(0);
    }

    private int compareItems(WebinarAttendeeHolder o1, WebinarAttendeeHolder o2) {
        if (o1.isRaisingHand != o2.isRaisingHand) {
            return o1.isRaisingHand ? -1 : 1;
        }
        if (o1.audioType != 2 && o2.audioType == 2) {
            return -1;
        }
        if (o1.audioType == 2 && o2.audioType != 2) {
            return 1;
        }
        if (o1.audioType != 2) {
            if (o1.isAudioOn && !o2.isAudioOn) {
                return -1;
            }
            if (!o1.isAudioOn && o2.isAudioOn) {
                return 1;
            }
            if (o1.isAudioOn) {
                boolean isTalking1 = o1.isTalking;
                boolean isTalking2 = o2.isTalking;
                if (isTalking1 != isTalking2) {
                    return isTalking1 ? -1 : 1;
                }
            }
        }
        return this.collator.compare(o1.screenName, o2.screenName);
    }

    @Override // java.util.Comparator
    public final int compare(Object object1, Object object2) {
        // The raw Comparator casts blindly, so an element of any other type throws
        // ClassCastException during the sort.
        WebinarAttendeeHolder o1 = (WebinarAttendeeHolder) object1;
        WebinarAttendeeHolder o2 = (WebinarAttendeeHolder) object2;
        if (o1.isRaisingHand != o2.isRaisingHand) {
            return o1.isRaisingHand ? -1 : 1;
        }
        if (o1.audioType != 2 && o2.audioType == 2) {
            return -1;
        }
        if (o1.audioType == 2 && o2.audioType != 2) {
            return 1;
        }
        // The checks above leave both holders on the same side of type 2 here; when both are type
        // 2, audio and talking are skipped and only the name decides.
        if (o1.audioType != 2) {
            if (o1.isAudioOn && !o2.isAudioOn) {
                return -1;
            }
            if (!o1.isAudioOn && o2.isAudioOn) {
                return 1;
            }
            if (o1.isAudioOn) {
                // Talking state is the one read when the holder was built, so it holds still during a sort.
                boolean isTalking1 = o1.isTalking;
                boolean isTalking2 = o2.isTalking;
                if (isTalking1 != isTalking2) {
                    return isTalking1 ? -1 : 1;
                }
            }
        }
        // Example: two holders with raised hands, audio on and not talking, named "bob" and
        // "Alice": every earlier check ties, and the collator puts Alice first.
        return this.collator.compare(o1.screenName, o2.screenName);
    }
}
