package app.chat.input;

/**
 * Runnable that refreshes the Kubi view with false, only if the fragment is resumed and resuming
 * is allowed.
 */
public final class ResumeCheckTask implements Runnable
{
  public final DialogViews fragment;

  public ResumeCheckTask(DialogViews fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    if(fragment.isResumed() && DialogViews.isResumeAllowed())
    {
      fragment.refreshKubi(false);
    }
  }
}
