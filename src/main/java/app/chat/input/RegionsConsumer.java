package app.chat.input;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Receives lists of selected data-center server strings from an RxJava stream and takes no action
 * on them.
 */
public final class RegionsConsumer implements Consumer<List<String>>
{
  public RegionsConsumer(ChatInputFragment fragment, ChatInputFragment.InputDraft draft)
  {
    /* no op */
  }

  @Override
  public void accept(List<String> selectedDcServers)
  {

  }
}
