/*
 * Holds one phone contact for PBX messaging: the number as given, a separator-stripped form, an
 * optional label for the number and an optional address book item. fromContact builds one from a
 * message contact by looking the number up through PhoneSearchHelper. When a match is found, it
 * collects numbers from the item and from the address book into a number-to-label map, then keeps
 * the label for the message's own number. getDisplayName prefers the item's d0() value, or a
 * stored name when there is no item, and otherwise falls back to the raw number.
 */
package app.files.ui;

import android.content.Context;
import android.text.TextUtils;

import app.camera2.AppContext2;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.conf.intent.ConfHelper;
import app.meeting.call.PhoneSearchHelper;
import app.im.util.SipCallManager;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.CountryCodeUtil;

import us.zoom.androidlib.util.ZMLog;

public class PhoneContact implements Serializable {
    private IMAddrBookItem item;
    private String rawNumber;
    private String numberType;
    private String phoneNumber;
    private String displayName;
    private String engagedName;
    private String forwardName;
    private String displayPhoneNumber;

    /**
     * rawNumber keeps the number exactly as passed and is what getDisplayPhoneNumber returns
     * later. phoneNumber stores the result of ConfHelper.stripPhoneSeparators.
     */
    public PhoneContact(String number, String type, IMAddrBookItem i) {
        this.rawNumber = number;
        String realNumber = ConfHelper.stripPhoneSeparators(number);
        if (!ConfHelper.isE164Format(realNumber)) {
            ConfHelper.formatE164Number(realNumber);
        }
        this.phoneNumber = realNumber;
        this.numberType = type;
        item = i;
    }

    public static PhoneContact fromContact(PTAppProtos.PBXMessageContact contact) {

        IMAddrBookItem addrBookItem = PhoneSearchHelper.INSTANCE.getIMAddrBookItemByNumber(contact.getPhoneNumber());

        // With no address book match, the contact has no type and no item, and it takes its
        // display name from the message contact.
        if (addrBookItem == null) {
            PhoneContact contact1 = new PhoneContact(contact.getPhoneNumber(), null, null);
            contact1.setDisplayName(contact.getDisplayName());
            return contact1;
        }

        String number = contact.getPhoneNumber();

        String phoneNumber1 = contact.getPhoneNumber();

        // countryCodePairSet maps each collected number to its label, and titleList records which
        // numbers are already taken. Later sources skip a number already present, so the first
        // label found for it wins.
        Map<String, String> countryCodePairSet = new HashMap<>();
        List<String> titleList = new ArrayList<>();

        Context context = AppContext2.getInstance();
        addrBookItem.A();
        SipCallManager.getInstance().refreshCallState();


        if (!AppUtils.isEmpty(addrBookItem.p())) {

            SipCallManager.getInstance();
            SipCallManager.isSipCallEnabled();
            String countryCodeFrom = CountryCodeUtil.getCountryCodeFrom(CountryCodeUtil.getDefaultCountry(context));
            // The p() value goes through formatPhoneNumber with the default country's calling
            // code. A non-empty result is stored with the mobile label.
            String phoneNumber = ConfHelper.formatPhoneNumber(addrBookItem.p(), countryCodeFrom, "", true);
            if (!AppUtils.isEmpty(phoneNumber)) {
                int id = R.string.zm_lbl_mobile_phone_number_124795;
                String title = context.getString(id);
                countryCodePairSet.put(phoneNumber, title);
                titleList.add(phoneNumber);
            }
        }

        if (!AndroidUtils.isEmptyList(addrBookItem.r())) {
            for (String number1 : addrBookItem.r()) {
                int id;
                String title;
                if (!AppUtils.isEmpty(number1) && !titleList.contains(number1)) {
                    // Entries from r() get the web label while the list is still empty and the
                    // others label after that. For example, once a mobile number is stored, every
                    // r() entry gets the others label.
                    id = titleList.size() > 0 ? R.string.zm_lbl_others_phone_number_124795 : R.string.zm_lbl_web_phone_number_124795;
                    title = context.getString(id);
                    countryCodePairSet.put(number1, title);
                    titleList.add(number1);
                }
            }
        }

        // When s() returns null, L0 is called with ABContactsCache's first contact for the p()
        // value, and s() is read again.
        ABContactsCache.Contact contact1 = addrBookItem.s();
        if (contact1 == null) {
            addrBookItem.L0(ABContactsCache.getInstance().getFirstContactByPhoneNumber(addrBookItem.p()));
            contact1 = addrBookItem.s();
        }

        if (contact1 != null && !AndroidUtils.isEmptyCollection(contact1.accounts)) {

            for (ABContactsCache.Contact.ContactType accountType : contact1.accounts) {
                if (accountType != null && !AndroidUtils.isEmptyCollection(accountType.phoneNumbers)) {
                    for (ABContactsCache.Contact.PhoneNumber phoneNumber : accountType.phoneNumbers) {

                        String num;
                        String type1;
                        num = phoneNumber.getDisplayPhoneNumber();
                        type1 = phoneNumber.getLabel();
                        // Address book numbers are keyed by their display form and labelled with
                        // their own label. Numbers already collected are skipped.
                        if (!AppUtils.isEmpty(num) && !titleList.contains(num)) {
                            countryCodePairSet.put(num, type1);
                            titleList.add(num);

                        }

                    }

                }
            }
        }

        // The message's number is normalized with formatPbxNumber before the lookup. A label is
        // found only if a collected key has the same form; otherwise the type is null.
        String phoneNumber = countryCodePairSet.get(ConfHelper.formatPbxNumber(phoneNumber1, true));

        PhoneContact phoneContact = new PhoneContact(number, phoneNumber, addrBookItem);


        return phoneContact;
    }


    public void setItem(IMAddrBookItem item) {
        this.item = item;
    }

    public IMAddrBookItem getItem() {
        return this.item;
    }

    public String getNumberType() {
        return this.numberType;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * The display number is computed on the first call and cached in displayPhoneNumber. The
     * cached value is the raw number unchanged.
     */
    public String getDisplayPhoneNumber() {
        if (displayPhoneNumber == null) {
            String number = rawNumber;

            ZMLog.f("ZmPbxUtils", "[formatPhoneNumberAsE123] number:%s", number);

            SipCallManager.getInstance();
            SipCallManager.isSipCallEnabled();

            String formatted = number;

            ZMLog.f("ZmPbxUtils", "[formatPhoneNumberAsE123] pbx is null,  number:%s", number);

            displayPhoneNumber = formatted;
        }
        return displayPhoneNumber;
    }


    /**
     * Without an item, uses the stored display name when set. Falls back to the phone number when
     * that is empty too, or when the item's d0() name is empty.
     */
    public String getDisplayName() {

        if (item == null) {
            if (!TextUtils.isEmpty(this.displayName)) {
                return this.displayName;
            }
            return getDisplayPhoneNumber();
        }
        String displayName = item.d0();
        if (TextUtils.isEmpty(displayName)) {
            return getDisplayPhoneNumber();
        }

        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setEngagedName(String name) {
        engagedName = name;
    }

    public String getForwardName() {
        return forwardName;
    }

    public void setForwardName(String name) {
        forwardName = name;
    }
}
