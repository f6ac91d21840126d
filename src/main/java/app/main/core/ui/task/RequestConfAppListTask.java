package app.main.core.ui.task;

import app.model.ShareCallback;
import app.model.task.UiTask;

import com.belrozo.videobox.view.panel.ZmAppsSignalingPanel;

/**
 * Hands the answer to a conference app list request back to the apps button once its activity is
 * active: a successful request opens the list, a failed one shows the load-failed alert.
 */
public class RequestConfAppListTask extends UiTask {

   private final ZmAppsSignalingPanel panel;
   private final boolean result;

   public RequestConfAppListTask(ZmAppsSignalingPanel panel, String name, boolean result) {
      super(name);
      this.panel = panel;
      this.result = result;
   }

   @Override
   public void run(ShareCallback ui) {
      panel.handleConfAppListResult(result);
   }
}
