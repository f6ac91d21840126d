package app.chat.ui2;

import android.content.Context;
import android.widget.Toast;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.brivivel.zoom.R;

import java.util.ArrayList;

/** Shares a shared file into more chats and with more contacts through the file store. */
public final class FileShareHelper {
   private FileShareHelper() {
   }

   /** Shares the file to each chat and each contact; says so when one of them fails. */
   public static boolean shareFiles(Context context, String webFileId, ArrayList<String> sessionIds, ArrayList<String> buddyJids) {
      MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
      if (mgr == null) {
         return false;
      }
      boolean allShared = true;
      ArrayList<String> targets = new ArrayList<>();
      if (sessionIds != null) {
         targets.addAll(sessionIds);
      }
      if (buddyJids != null) {
         targets.addAll(buddyJids);
      }
      for (String target : targets) {
         allShared &= mgr.shareFile(webFileId, target);
      }
      if (!allShared && context != null) {
         Toast.makeText(context, R.string.zm_alert_share_file_failed, Toast.LENGTH_SHORT).show();
      }
      return allShared;
   }
}
