/*
 * A Runnable that later clicks the fragment's deferredTabView and then, if the pager page of type
 * 0 is a TabPage, calls its onTabSelected.
 */
package app.sip.emergency;

import androidx.fragment.app.Fragment;

public final class DeferredTabClickTask
  implements Runnable
{
  public final SharedLineFragment fragment;
  
  public DeferredTabClickTask(SharedLineFragment paramSharedLineFragment)
  {
    this.fragment = paramSharedLineFragment;
  }
  
  public final void run()
  {
    // A detached fragment is skipped so that its views and pager are not touched.
    if (!this.fragment.isAdded()) {
      return;
    }
    if (this.fragment.deferredTabView != null)
    {
      this.fragment.deferredTabView.performClick();
      Fragment localFragment = this.fragment.pagerAdapter.getItem(this.fragment.pagerAdapter.indexOfType(0));
      if ((localFragment instanceof SharedLineFragment.TabPage))
      {
        ((SharedLineFragment.TabPage)localFragment).onTabSelected();
        return;
      }
    }
  }
}
