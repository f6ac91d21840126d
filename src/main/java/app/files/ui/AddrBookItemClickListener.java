/*
 * Turns a tap on an address-book row into a selected recipient on the host SmsComposeFragment. It
 * picks a number from three sources in order: the phone number stored as the tapped view's tag, a
 * single-entry list from z(), then a single-entry list from s() when o0() holds. The first hit is
 * wrapped in a PhoneContact and passed to addSelectedContact, and the method returns. When none of
 * these yields exactly one number, ChatPresenter2 is shown instead.
 */
package app.files.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.chat.ui2.ChatPresenter2;
import app.util.AppUtils;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.List;

public final class AddrBookItemClickListener implements AdapterView.OnItemClickListener {
    
    public final SmsComposeFragment host;

    public AddrBookItemClickListener(SmsComposeFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows whose adapter item is not an IMAddrBookItem are ignored, so the tap has no effect.
        Object item = host.contactAdapter.getItemAt(position);
        if (item instanceof IMAddrBookItem) {
            IMAddrBookItem addrBookItem = (IMAddrBookItem) item;
            // A number stored as the row's tag wins over the contact's own lists; an empty tag
            // falls through to them.
            if (view.getTag() instanceof String) {
                String strPhoneNum = (String) view.getTag();
                if (!TextUtils.isEmpty(strPhoneNum)) {
                    host.addSelectedContact(new PhoneContact(strPhoneNum, null, addrBookItem), true);
                    return;
                }
            }
            List<String> phoneNumbers = addrBookItem.z();
            // Only exactly one number counts. An empty list and a list of two or more both fall
            // through.
            if (!AppUtils.AndroidUtils.isEmptyList(phoneNumbers) && phoneNumbers.size() == 1) {
                host.addSelectedContact(new PhoneContact(phoneNumbers.get(0), null, addrBookItem), true);
                return;
            }
            if (addrBookItem.o0() && addrBookItem.s() != null) {
                List<String> contactPhoneNumbers = addrBookItem.s().getPhoneNumberList();
                if (contactPhoneNumbers != null && contactPhoneNumbers.size() == 1) {
                    host.addSelectedContact(new PhoneContact(contactPhoneNumbers.get(0), null, addrBookItem), true);
                    return;
                }
            }
            // Request code 1001 goes to the host's child fragment manager, so any result comes
            // back through the host fragment.
            ChatPresenter2.show(host.getChildFragmentManager(), addrBookItem, 1001);
        }
    }
}
