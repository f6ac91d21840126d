/*
 * Implements an RxJava Function taking a list of contact suggestion strings and yielding an
 * ObservableSource of string lists.
 */
package app.chat.input;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public final class ContactListMapper implements Function<List<String>, ObservableSource<List<String>>> {

    public ContactListMapper(ChatInputFragment chatInputFragment) {
    }

    @Override
    public ObservableSource<List<String>> apply(List<String> contactSuggestions) {
        return null;
    }
}
