package app.chat.ui;

import app.model.ShareCallback;
import app.model.task.UiTask;
import conf.result.ConfAppResult;

/** The icon of the app whose users are listed arrived: the header row shows it. */
public final class ConfAppIconUpdateTask extends UiTask {
   public final AppUsersBottomSheet sheet;
   public final ConfAppResult result;

   public ConfAppIconUpdateTask(AppUsersBottomSheet sheet, String name, ConfAppResult result) {
      super(name);
      this.sheet = sheet;
      this.result = result;
   }

   @Override
   public void run(ShareCallback ui) {
      sheet.adapter.notifyItemChanged(0);
   }
}
