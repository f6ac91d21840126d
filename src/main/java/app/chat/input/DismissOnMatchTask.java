/*
 * UI task that dismisses the host MMThreadsFragment when its tag equals the host's groupId and
 * action is 0. The host must be an MMThreadsFragment.
 */
package app.chat.input;

import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util2.AppUtils;

public final class DismissOnMatchTask extends UiTask
{
  public final String tag;
  public final int action;

  public DismissOnMatchTask(MMThreadsFragment owner, String id, String tag, int action)
  {
    super(id);
    this.tag = tag;
    this.action = action;
  }

  @Override
  public final void run(ShareCallback host)
  {
    MMThreadsFragment target = (MMThreadsFragment) host;

    if (!AppUtils.stringEquals(tag, target.groupId))
    {
      return;
    }

    if (action == 0)
    {
      target.dismiss();
    }
  }
}
