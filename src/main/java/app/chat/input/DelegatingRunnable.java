/*
 * Runnable that calls onCleared() on the ChatInputFragment it holds, each time it runs.
 */
package app.chat.input;

public final class DelegatingRunnable implements Runnable {
  public final ChatInputFragment fragment;

  public DelegatingRunnable(ChatInputFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    this.fragment.onCleared();
  }
}
