/*
 * RxJava consumer of string lists that ignores its constructor arguments and every list it
 * receives.
 */
package app.chat.input;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ListConsumer implements Consumer<List<String>> {
    public ListConsumer(ChatInputFragment fragment, ChatInputFragment.InputDraft draft) {}

    @Override public void accept(List<String> list) {}
}
