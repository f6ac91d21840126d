/*
 * Handles the engine's answer to a learn-more request for one app in the sheet's list. Each row
 * whose app id matches result.appId stops showing its loading state and is pushed back to the
 * adapter. When the request succeeded, the returned page opens in a web dialog titled with the
 * app's name.
 */
package app.chat.ui;

import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.util.DialogUtils;

import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util2.AppUtils;
import conf.result.ConfAppResult;
import us.zoom.androidlib.app.ZMActivity;

/**
 * The engine answered a learn-more link of one app: its row stops waiting, and a link that came is
 * opened.
 */
public final class ConfAppLearnMoreUpdatedTask extends UiTask {
   public final AppsWithRealTimeAccessBottomSheet sheet;
   public final ConfAppResult result;

   public ConfAppLearnMoreUpdatedTask(AppsWithRealTimeAccessBottomSheet sheet, String name, ConfAppResult result) {
      super(name);
      this.sheet = sheet;
      this.result = result;
   }

   @Override
   public void run(ShareCallback ui) {
      for (int i = 0; i < sheet.confAppItems.size(); i++) {
         CmmConfAppMgr.ConfAppItemHelper helper = sheet.confAppItems.get(i);
         if (helper == null || !AppUtils.stringEquals(helper.getConfAppItem().getId(), result.appId)) {
            continue;
         }
         // The loading flag is cleared whether or not the request succeeded, so a failed answer
         // also stops the row waiting.
         helper.setLoadingLearnMoreLink(false);
         sheet.adapter.setAppItemHelper(i, helper);
         // The page opens only if result.result is true, the link is non-empty and the UI is a
         // ZMActivity. Otherwise the row is only refreshed.
         if (result.result && !AppUtils.isEmpty(result.learnMoreLink) && ui instanceof ZMActivity) {
            DialogUtils.showWebPage((ZMActivity) ui, result.learnMoreLink, helper.getConfAppItem().getName());
         }
      }
   }
}
