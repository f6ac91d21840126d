package app.chat.input;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Comparator;

import app.util2.PinyinUtils;

/**
 * Compares entries for sorting in the contact list.
 *
 * Sorts entries first by their rank and secondly by their name.
 *
 * @see PinyinUtils
 */
public final class EntryComparator implements Comparator {

    public EntryComparator(ContactSortList list) {}

    @Override
    public int compare(@Nullable Object thread1, @Nullable Object thread2) {
        ContactSortList.ThreadHolder base = (ContactSortList.ThreadHolder) thread1;
        ContactSortList.ThreadHolder account = (ContactSortList.ThreadHolder) thread2;
        if(base==null || account ==null)return 0;

        // Lower rank sorts first. For example, rank 1 against rank 3 gives -2.
        if(base.rank!=account.rank)
            return base.rank - account.rank;

        if(TextUtils.isEmpty(base.name) || TextUtils.isEmpty(account.name)) return 0;

        return PinyinUtils.compareStrings(base.name, account.name);
    }
}
