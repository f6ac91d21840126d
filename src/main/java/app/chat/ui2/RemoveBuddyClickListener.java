/*
 * Removes one member from the group whose id is owner.groupId when the dialog button is pressed,
 * then reports the outcome to the MemberSelectDialog. A contact for which F0() is true is removed
 * as a pending contact, keyed by j() in a one-element list. Any other member is removed as a buddy
 * by its buddyJid. A true result calls onRemoveSucceeded; false calls onRemoveFailed with 1.
 */
package app.chat.ui2;

import android.content.DialogInterface;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;

public final class RemoveBuddyClickListener implements DialogInterface.OnClickListener {
    public final MemberSelectDialog owner;
    public final IMAddrBookItem contact;
    public final ZoomMessenger messenger;
    public final MemberItem buddy;

    public RemoveBuddyClickListener(MemberSelectDialog owner, IMAddrBookItem contact, ZoomMessenger messenger, MemberItem buddy) {
        this.owner = owner;
        this.contact = contact;
        this.messenger = messenger;
        this.buddy = buddy;
    }

     @Override
     public final void onClick(DialogInterface dialogInterface, int i) {
         boolean removePendingContactsFromGroup;
                    if (this.contact.F0()) {
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(this.contact.j());
                        removePendingContactsFromGroup = this.messenger.removePendingContactsFromGroup(this.owner.groupId, arrayList);
                    } else {
                        removePendingContactsFromGroup = this.messenger.removeBuddyFromGroup(this.owner.groupId, this.buddy.buddyJid);
                    }
                    if (removePendingContactsFromGroup) {
                        int requestCode = MemberSelectDialog.requestCode;
                        this.owner.onRemoveSucceeded();
                        return;
                    }
                    int requestCode = MemberSelectDialog.requestCode;
                    this.owner.onRemoveFailed(1);
                }
            }
