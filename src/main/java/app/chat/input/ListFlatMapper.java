/*
 * Flat-map function that wraps each incoming list in a one-item Observable, passing it on
 * unchanged. The constructor ignores its owner argument.
 */
package app.chat.input;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public final class ListFlatMapper implements Function<List<String>, ObservableSource<List<String>>> {

    public ListFlatMapper(ChatInputFragment owner) {
    }

    @Override
    public ObservableSource<List<String>> apply(List<String> list) {
        return Observable.just(list);
    }
}
