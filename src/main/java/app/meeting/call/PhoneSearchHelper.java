/*
 * Resolves a phone number to a display name, a matched messenger buddy or an address-book contact,
 * and caches the results per number. searchByNumber does the uncached lookup through
 * searchZoomBuddyByNumber and getContactFromPABByNumber. getDisplayNameFromPABByNumber wraps it
 * with the cacheByNumber map and the jidToNumbers index, which records every cached number that
 * matched a given buddy JID. The contacts-cache and messenger listeners drop stale entries from
 * both maps when contacts or buddy info change. They then tell each registered NumberCacheListener
 * which numbers changed, so those callers can look them up again.
 */
package app.meeting.call;

import android.text.TextUtils;

import app.camera2.AppContext2;
import app.im.util.SipCallManager;
import app.conf.intent.ConfHelper;

import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ICloudSIPCallNumber;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.CountryCodeUtil;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

public final class PhoneSearchHelper {
    private static final String TAG = "ZMPhoneSearchHelper";
    /**
     * The single shared instance; its cache maps and listener list are the state that the
     * callbacks below update.
     */
    public static final PhoneSearchHelper INSTANCE = new PhoneSearchHelper();

    public interface NumberCacheListener extends IListener {
        void onNumberCacheUpdated(Set<String> changedNumbers);
    }

    /**
     * One lookup result: the number searched, with any '@' suffix removed, plus whichever of a
     * matched buddy item or an address-book contact was found; either may be null.
     */
    public static final class CacheEntry {
        public String number;
        public PTAppProtos.NumberMatchedBuddyItem matchedItem;
        public ABContactsCache.Contact contact;

        public CacheEntry(String number) {
            this.number = number;
        }

        /**
         * A contact counts only when it is not the shared object returned by invalidInstance(), so
         * an entry holding just that object is treated as a miss.
         */
        public final boolean isValid() {
            return matchedItem != null
                    || (contact != null && contact != ABContactsCache.Contact.invalidInstance());
        }

        /**
         * Folds the buddy item's matched type into three values: types 1, 3 and 5 give 2, types 2
         * and 4 give 1, and any other type or no buddy item gives 0; for example, an item of type
         * 4 returns 1.
         */
        public final int getMatchType() {
            if (matchedItem != null) {
                switch (matchedItem.getMatchedType()) {
                    case 1:
                    case 3:
                    case 5:
                        return 2;
                    case 2:
                    case 4:
                        return 1;
                }
            }
            return 0;
        }

        /**
         * Looks the buddy up by the item's JID through the messenger on every call instead of
         * storing it, returning null when there is no item, no JID or no messenger.
         */
        public final ZoomBuddy getBuddy() {
            if (matchedItem != null) {
                String jid = matchedItem.getJid();
                if (!TextUtils.isEmpty(jid)) {
                    ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
                    if (messenger != null) {
                        return messenger.getBuddyWithJID(jid);
                    }
                }
            }
            return null;
        }

        /**
         * A buddy's trimmed screen name wins; when there is no buddy or its name is empty, the
         * contact's trimmed name is used, and the result is null when neither exists.
         */
        public final String getDisplayName() {
            String displayName = null;
            if (matchedItem != null) {
                ZoomBuddy buddy = getBuddy();
                if (buddy != null) {
                    displayName = buddy.getScreenName();
                    if (!AppUtils.isEmpty(displayName)) {
                        displayName = displayName.trim();
                    }
                }
            }
            if (!AppUtils.isEmpty(displayName)) {
                return displayName;
            }
            return getContactDisplayName();
        }

        public final String getContactDisplayName() {
            if (contact != null && !AppUtils.isEmpty(contact.displayName)) {
                return contact.displayName.trim();
            }
            return null;
        }
    }

    public ListenerList listeners = new ListenerList();

    /**
     * On any address-book change, every entry that carries a contact is dropped because its name
     * may now be stale, while buddy-only entries stay cached.
     */
    public ABContactsCache.IABContactsCacheListener contactsCacheListener = new ABContactsCache.IABContactsCacheListener() {
        @Override
        public void onContactsCacheUpdated() {
            ZMLog.logFormatted(TAG, "[onContactsCacheUpdated]");
            Set<String> invalidPhoneNumbers = new HashSet<>();
            // Iterates over a copy because entries are removed from the map inside the loop;
            // removing through values() drops the mapping whose value is this entry.
            List<CacheEntry> cacheEntries = new ArrayList<>(cacheByNumber.values());
            for (CacheEntry entry : cacheEntries) {
                if (entry.contact != null) {
                    cacheByNumber.values().remove(entry);
                    invalidPhoneNumbers.add(entry.number);
                }
            }
            ABContactsCache instance = ABContactsCache.getInstance();
            // Numbers newly added to the address book are reported too, so listeners re-resolve
            // numbers that were previously unknown or buddy-only.
            List<String> newPhoneNos = instance.getNewPhoneNos();
            if (newPhoneNos != null && !newPhoneNos.isEmpty()) {
                invalidPhoneNumbers.addAll(newPhoneNos);
            }
            notifyNumberCacheUpdated(PhoneSearchHelper.this, invalidPhoneNumbers);
        }
    };
    public ZoomMessengerUI.SimpleZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void onIndicateBuddyInfoUpdated(String partnerNumber) {
            super.onIndicateBuddyInfoUpdated(partnerNumber);

            ZMLog.logFormatted(TAG, "[onIndicateBuddyInfoUpdated]phoneNumber:%s", partnerNumber);
            Set<String> invalidPhoneNumbers = new HashSet<>();
            invalidPhoneNumbers.add(partnerNumber);
            // All numbers cached under the same JID share that buddy, so they are all evicted and
            // reported along with the number itself, and the JID index entry is removed with them.
            CacheEntry cacheEntry = cacheByNumber.get(partnerNumber);
            if (cacheEntry != null) {
                PTAppProtos.NumberMatchedBuddyItem matchItem = cacheEntry.matchedItem;
                if (matchItem != null && !AppUtils.isEmptyJid(matchItem.getJid())) {
                    Set<String> jidNumbers = jidToNumbers.get(matchItem.getJid());
                    if (!AndroidUtils.isEmptyCollection(jidNumbers)) {
                        invalidPhoneNumbers.addAll(jidNumbers);
                        for (String number : jidNumbers) {
                            cacheByNumber.remove(number);
                        }
                    }
                    jidToNumbers.remove(matchItem.getJid());
                }
                // The number is always in the reported set, so listeners hear about it whether or
                // not it was cached.
                cacheByNumber.remove(partnerNumber);
            }

            notifyNumberCacheUpdated(PhoneSearchHelper.this, invalidPhoneNumbers);
        }

        @Override
        public void onIndicateInfoUpdatedWithJID(String jid) {
            super.onIndicateInfoUpdatedWithJID(jid);

            ZMLog.logFormatted(TAG, "[onIndicateInfoUpdatedWithJID]jid::%s", jid);
            // Only numbers that were cached under this JID are evicted, and this same set,
            // possibly null or empty, is what gets passed to notifyNumberCacheUpdated.
            Set<String> needRemovedPhoneNos = jidToNumbers.get(jid);
            if (!AndroidUtils.isEmptyCollection(needRemovedPhoneNos)) {
                jidToNumbers.remove(jid);
                for (String number : needRemovedPhoneNos) {
                    cacheByNumber.remove(number);
                }
            } else {
                SipCallManager.getInstance().refreshCallState();
                SipCallManager.getInstance().refreshCallState();
            }
            notifyNumberCacheUpdated(PhoneSearchHelper.this, needRemovedPhoneNos);
        }
    };

    /**
     * Keyed by the number as passed to getDisplayNameFromPABByNumber, which may still include an
     * '@' suffix, while the entry's own number field has it stripped.
     */
    public HashMap<String, CacheEntry> cacheByNumber = new HashMap<>();

    /**
     * Reverse index from a buddy JID to every cache key that matched it; it is filled only when an
     * entry with a buddy item is cached, and it lets all of a buddy's numbers be evicted at once.
     */
    public HashMap<String, HashSet<String>> jidToNumbers = new HashMap<>();

    /**
     * When cacheOnly is true, only the cache is read and no new search is made. A miss then returns null.
     */
    public final String getDisplayNameWithCache(String number, boolean cacheOnly) {
        ZMLog.logFormatted(TAG, "[getDisplayNameWithCache] %s,%b", number, cacheOnly);
        CacheEntry displayNameFromPABByNumber = getDisplayNameFromPABByNumber(number, cacheOnly);
        if (displayNameFromPABByNumber == null) {
            return null;
        }
        // An entry can hold a valid match and still yield null here when neither the buddy nor the
        // contact has a non-empty name.
        return displayNameFromPABByNumber.getDisplayName();
    }

    /**
     * Uncached variant: it searches afresh on every call and maps a missing number, a failed
     * search or a nameless match to an empty string instead of null.
     */
    public static String getDisplayName(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        String displayName = null;
        CacheEntry entry = searchByNumber(phoneNumber);
        if (entry != null) {
            displayName = entry.getDisplayName();
        }
        if (displayName == null) {
            displayName = "";
        }
        return displayName;
    }

    /**
     * Removes an earlier registration of the same object before adding, so registering twice
     * leaves one entry and the listener is called once per update.
     */
    public final void addListener(NumberCacheListener listener) {
        if (listener == null) {
            return;
        }
        for (IListener L : listeners.getAll()) {
            if (L == (listener)) {
                listeners.remove(listener);
            }
        }
        listeners.add(listener);
    }

    /**
     * Listeners run only for a non-empty set, and all of them receive the same set object.
     */
    public static void notifyNumberCacheUpdated(PhoneSearchHelper helper, Set<String> changedNumbers) {
        Object[] objArr = new Object[1];
        objArr[0] = changedNumbers != null ? changedNumbers.size() : 0;
        ZMLog.logFormatted(TAG, "[notifyNumberCacheUpdated]number size:%s", objArr);
        if (!AndroidUtils.isEmptyCollection(changedNumbers)) {
            for (IListener listener : helper.listeners.getAll()) {
                ((NumberCacheListener) listener).onNumberCacheUpdated(changedNumbers);
            }
        }
    }

    public static CacheEntry searchByNumber(String original) {
        String phoneNumber = original;
        if (TextUtils.isEmpty(original)) {
            return null;
        }
        ZMLog.logFormatted(TAG, "[searchByNumber] number:%s", original);
        // Everything from the first '@' onward is dropped, so '12345@host' is searched as '12345'.
        int indexOf = original.indexOf("@");
        if (indexOf >= 0) {
            phoneNumber = original.substring(0, indexOf);
        }

        CacheEntry entry = new CacheEntry(phoneNumber);

        // For a non-E.164 number the buddy search runs first and then the address book. For an
        // E.164 number the address book is tried first, and the buddy search runs only when no
        // contact is found. Either a matched buddy or a contact makes the entry valid.
        if (!ConfHelper.isE164Format(phoneNumber)) {
            // Both lookups always run here, so an entry can carry both a buddy item and a contact,
            // and getDisplayName then prefers the buddy's name.
            entry.matchedItem = searchZoomBuddyByNumber(phoneNumber);
            entry.contact = getContactFromPABByNumber(phoneNumber);
        } else {
            // Any non-null contact skips the buddy search, so an entry found this way carries only
            // the contact.
            entry.contact = getContactFromPABByNumber(phoneNumber);
            if (entry.contact == null) {
                entry.matchedItem = searchZoomBuddyByNumber(phoneNumber);
            }
        }
        if (entry.isValid()) {
            return entry;
        }
        return null;
    }

    /**
     * Contacts are looked up by E.164 form: a number not already in that form is first formatted
     * for the device's country code, and the first contact matching the result is returned, which
     * may have no display name.
     */
    public static ABContactsCache.Contact getContactFromPABByNumber(String phoneNumber) {
        String e164CountryCode;
        ZMLog.logFormatted(TAG, "[getContactFromPABByNumber] number:%s", phoneNumber);
        if (!ConfHelper.isE164Format(phoneNumber)) {
            e164CountryCode = ConfHelper.formatE164NumberForRegion(phoneNumber, CountryCodeUtil.getCountryCode(AppContext2.getInstance()), "");
        } else {
            e164CountryCode = phoneNumber;
        }
        ABContactsCache.Contact contact = ABContactsCache.getInstance().getFirstContactByPhoneNumber(e164CountryCode);
        if (contact == null || AppUtils.isEmpty(contact.displayName)) {
            ZMLog.logFormatted(TAG, "[getContactFromPABByNumber] number:%s,No contact", e164CountryCode);
        } else {
            ZMLog.logFormatted(TAG, "[getContactFromPABByNumber] number:%s,displayName:%s", e164CountryCode, contact.displayName);
        }
        return contact;
    }

    public final CacheEntry getDisplayNameFromPABByNumber(String number, boolean cacheOnly) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        ZMLog.logFormatted(TAG, "[getDisplayNameFromPABByNumber] number:%s", number);
        String contactName = null;
        // The address book is read on every call, even when the answer then comes from the cache,
        // so a contact renamed since caching is noticed.
        ABContactsCache.Contact contactFromPABByNumber = getContactFromPABByNumber(number);
        if (contactFromPABByNumber != null && !AppUtils.isEmpty(contactFromPABByNumber.displayName)) {
            ZMLog.logFormatted(TAG, "[getDisplayNameFromPABByNumber] contact.hasPhoneNumber(%s),displayName:%s", number, contactFromPABByNumber.displayName);
            contactName = contactFromPABByNumber.displayName.trim();
        }
        // If the cached entry's name is 'Ann' and the address book now says 'Anna', the names
        // differ and the entry is rebuilt; if the book has no name, contactName stays null and the
        // cached entry is returned unchanged.
        CacheEntry cachedEntry = cacheByNumber.get(number);
        // A fresh search runs unless cacheOnly is set, and only when nothing is cached yet or the address
        // book now has a name that differs from the cached display name.
        if (!cacheOnly && (cachedEntry == null || (contactName != null && !AppUtils.areNonEmptyEqual(cachedEntry.getDisplayName(), contactName)))) {
            CacheEntry newEntry = searchByNumber(number);
            // Failed searches are returned without being cached, so the next call for the same
            // number searches again.
            if (newEntry == null || !newEntry.isValid()) {
                return newEntry;
            }
            // Entries with a buddy item are indexed under its JID so that a later buddy update can
            // evict this number.
            if (newEntry.matchedItem != null) {
                HashSet<String> hashSet = jidToNumbers.get(newEntry.matchedItem.getJid());
                if (hashSet == null) {
                    hashSet = new HashSet<>();
                    jidToNumbers.put(newEntry.matchedItem.getJid(), hashSet);
                }
                hashSet.add(number);
            }
            cacheByNumber.put(number, newEntry);
            return newEntry;
        }
        return cachedEntry;
    }

    /**
     * Runs only the buddy search, bypassing the address book and the cache, and resolves the
     * selected item to a buddy through a temporary entry.
     */
    public static ZoomBuddy getZoomBuddyByNumber(String peerNumber) {
        ZMLog.logFormatted(TAG, "[getZoomBuddyByNumber], peerNumber:%s", peerNumber);
        if (!AppUtils.isEmpty(peerNumber)) {
            CacheEntry entry = new CacheEntry(peerNumber);
            entry.matchedItem = searchZoomBuddyByNumber(peerNumber);
            return entry.getBuddy();
        }
        return null;
    }

    /**
     * Returns null for an empty number, when no messenger is available, or when no item has one of
     * the matched types 1 to 5.
     */
    public static PTAppProtos.NumberMatchedBuddyItem searchZoomBuddyByNumber(String peerNumber) {
        ZMLog.logFormatted(TAG, "[searchZoomBuddyByNumber], peerNumber:%s", peerNumber);
        if (!AppUtils.isEmpty(peerNumber)) {
            int indexOf = peerNumber.indexOf("@");
            if (indexOf >= 0) {
                peerNumber = peerNumber.substring(0, indexOf);
            }
            SipCallManager.getInstance().refreshCallState();
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                SipCallManager.getInstance().refreshCallState();
                SipCallManager.getInstance().refreshCallState();
                PTAppProtos.NumberMatchedBuddyItemList numberMatchBuddyItems = zoomMessenger.getBuddyWithNumber(peerNumber);
                if (numberMatchBuddyItems != null && numberMatchBuddyItems.getItemListCount() > 0) {
                    int itemListCount = numberMatchBuddyItems.getItemListCount();
                    // The first item of each matched type is picked out; types 1 and 5 win, then
                    // 3, then 2, then 4.
                    PTAppProtos.NumberMatchedBuddyItem firstType4Item = null;
                    PTAppProtos.NumberMatchedBuddyItem firstType2Item = null;
                    PTAppProtos.NumberMatchedBuddyItem firstType3Item = null;
                    PTAppProtos.NumberMatchedBuddyItem firstType1Or5Item = null;
                    for (int i = 0; i < itemListCount; i++) {
                        PTAppProtos.NumberMatchedBuddyItem item = numberMatchBuddyItems.getItemList(i);
                        if (item != null) {
                            ZMLog.logFormatted(TAG, "[searchZoomBuddyByNumber],i:%d, jid:%s, type:%d", i, item.getJid(), item.getMatchedType());
                            switch (item.getMatchedType()) {
                                case 1:
                                case 5:
                                    if (firstType1Or5Item == null) {
                                        firstType1Or5Item = item;
                                    }
                                    break;
                                case 2:
                                    if (firstType2Item == null) {
                                        firstType2Item = item;
                                    }
                                    break;
                                case 3:
                                    if (firstType3Item == null) {
                                        firstType3Item = item;
                                    }
                                    break;
                                case 4:
                                    if (firstType4Item == null) {
                                        firstType4Item = item;
                                    }
                                    break;
                            }
                        }
                    }
                    // For example, items of types 2, 4, 3, 2 in that order select the type-3 item;
                    // with only types 4 and 2 present, the first type-2 item is chosen.
                    PTAppProtos.NumberMatchedBuddyItem selectedItem = firstType1Or5Item != null ? firstType1Or5Item
                            : firstType3Item != null ? firstType3Item : firstType2Item != null ? firstType2Item : firstType4Item;
                    if (selectedItem != null) {
                        return selectedItem;
                    }
                }
                ZMLog.logFormatted(TAG, "[searchZoomBuddyByNumber], peerNumber:%s, selectedItem:%s", peerNumber, "no NumberMatchedBuddyItem");
                return null;
            }
        }
        return null;
    }


    /**
     * Resolves a number to an address-book item, preferring a matched buddy over a contact; when
     * the search finds nothing, it checks whether the number is one of the current user's own
     * cloud SIP numbers.
     */
    public static IMAddrBookItem getIMAddrBookItemByNumber(String phoneNumber) {
        ZoomBuddy buddyWithCSCallNumber;
        ZMLog.logFormatted(TAG, "[getIMAddrBookItemByNumber] phoneNumber:%s", phoneNumber);
        if (TextUtils.isEmpty(phoneNumber)) {
            return null;
        }
        CacheEntry searchByNumber = searchByNumber(phoneNumber);
        if (searchByNumber == null) {
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            // Without a messenger or a current user there is nothing to compare against, and null
            // is returned.
            ZoomBuddy currentUser = messenger != null ? messenger.getMyself() : null;
            if (currentUser != null) {
                ICloudSIPCallNumber csCallNumber = currentUser.getCloudSIPCallNumber();
                // The user matches when the number equals the extension or the company number;
                // otherwise each direct number is compared in turn, and the first equal one
                // selects the user, while no list or no match leaves the result null.
                if (csCallNumber == null ||
                        (!AppUtils.areNonEmptyEqual(phoneNumber, csCallNumber.getExtension())
                                && !AppUtils.areNonEmptyEqual(phoneNumber, csCallNumber.getCompanyNumber()))) {
                    if (csCallNumber != null && csCallNumber.getDirectNumber() != null) {
                        Iterator<String> it = csCallNumber.getDirectNumber().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                buddyWithCSCallNumber = null;
                                break;
                            }
                            if (AppUtils.areNonEmptyEqual(phoneNumber, it.next())) {
                                buddyWithCSCallNumber = currentUser;
                                break;
                            }
                        }
                    } else {
                        buddyWithCSCallNumber = null;
                    }
                } else {
                    buddyWithCSCallNumber = currentUser;
                }
                if (buddyWithCSCallNumber != null) {
                    return IMAddrBookItem.fromZoomBuddy(buddyWithCSCallNumber);
                }
            }
            return null;
        }

        if (!searchByNumber.isValid()) {
            return null;
        }

        ZoomBuddy zoomBuddy = searchByNumber.getBuddy();

        // A buddy is preferred over a contact; an entry whose buddy item no longer resolves to a
        // buddy falls through to its contact, if any.
        if (zoomBuddy != null) {
            return IMAddrBookItem.fromZoomBuddy(zoomBuddy);
        }
        if (searchByNumber.contact != null) {
            return IMAddrBookItem.fromContact(searchByNumber.contact);
        }

        return null;
    }
}
