/*
 * Orders file items by name using a collator for the given locale at primary strength, so names
 * that differ only in case or accents compare equal. A null name counts as an empty string and
 * sorts with blank names.
 */
package app.chat.ui2;

import androidx.annotation.NonNull;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class FileNameComparator implements Comparator<FileItemList.FileItem2> {
    public Collator collator;

    public FileNameComparator(@NonNull Locale locale) {
        collator = Collator.getInstance(locale);
        // Primary strength ignores case and accents when comparing.
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(FileItemList.FileItem2 o1, FileItemList.FileItem2 o2) {
        // The same reference, including two nulls, is equal without consulting the collator.
        if (o1 == o2) {
            return 0;
        }

        String name1 = o1.name;
        if (name1 == null) {
            name1 = "";
        }

        String name2 = o2.name;
        if (name2 == null) {
            name2 = "";
        }

        return collator.compare(name1, name2);
    }
}
