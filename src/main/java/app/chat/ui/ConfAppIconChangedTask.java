/*
 * Puts a freshly downloaded app icon into the sheet's list of apps. Each row whose app id equals
 * result.appId gets the local icon path and is handed back to the adapter at the same index. The
 * loop does not stop at the first match, and null rows are skipped.
 */
package app.chat.ui;

import com.belrozo.videobox.confapp.CmmConfAppMgr;

import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util2.AppUtils;
import conf.result.ConfAppResult;

/** The icon of one app arrived: its row shows it. */
public final class ConfAppIconChangedTask extends UiTask {
   public final AppsWithRealTimeAccessBottomSheet sheet;
   public final ConfAppResult result;

   public ConfAppIconChangedTask(AppsWithRealTimeAccessBottomSheet sheet, String name, ConfAppResult result) {
      super(name);
      this.sheet = sheet;
      this.result = result;
   }

   @Override
   public void run(ShareCallback ui) {
      // With no local path, nothing would change, so no row is touched.
      if (AppUtils.isEmpty(result.iconLocalPath)) {
         return;
      }
      for (int i = 0; i < sheet.confAppItems.size(); i++) {
         CmmConfAppMgr.ConfAppItemHelper helper = sheet.confAppItems.get(i);
         if (helper != null && AppUtils.stringEquals(helper.getConfAppItem().getId(), result.appId)) {
            helper.setIconLocalPath(result.iconLocalPath);
            // The adapter is given the updated helper at the same index i, so only that row
            // redraws.
            sheet.adapter.setAppItemHelper(i, helper);
         }
      }
   }
}
