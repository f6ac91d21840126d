/*
 * A Runnable that replays a click on the fragment's deferredClickView later, and does nothing once
 * the fragment is detached or when no view is set.
 */
package app.sip.emergency;

public final class DeferredClickTask
  implements Runnable
{
  public final SharedLineFragment fragment;
  
  public DeferredClickTask(SharedLineFragment paramSharedLineFragment)
  {
    this.fragment = paramSharedLineFragment;
  }
  
  public final void run()
  {
    if (!this.fragment.isAdded()) {
      return;
    }
    if (this.fragment.deferredClickView != null) {
      this.fragment.deferredClickView.performClick();
    }
  }
}
