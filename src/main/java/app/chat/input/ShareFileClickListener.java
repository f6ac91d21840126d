/*
 * Builds and shows the send-a-file menu when the chat input fragment's share control is clicked.
 * The menu always holds a share-all-files entry with id 0. It also gets one entry per supported
 * file integration, added only when the messenger lists integrations and some activity can handle
 * a VIEW of an https URL. Entries are sorted with ActionComparator and shown in a
 * ReactionMenuDialog, whose FileShareMenuListener receives the fragment and adapter to handle a
 * choice. If sharing is not allowed, or the messenger, activity or fragment manager is null,
 * nothing is shown.
 */
package app.chat.input;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ContextMenuHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.meeting.settings.ui.ContextMenuAdapter;
import app.chat.ui.ReactionMenuDialog;
import app.chat.ui.ReactionMenuDialog2;
import us.zoom.androidlib.app.ZMActivity;

public final class ShareFileClickListener implements View.OnClickListener {
   public final ChatInputFragment popup;

   public ShareFileClickListener(ChatInputFragment popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      ChatInputFragment popup = this.popup;
      int baseRequestCode = ChatInputFragment.BASE_REQUEST_CODE;
      if (popup.canShareFile(true)) {
         PTApp ptApp = PTApp.getInstance();
         ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
         if (zoomMessenger != null) {
            // Assumes the fragment's activity is a ZMActivity; the cast throws ClassCastException
            // otherwise.
            ZMActivity zmActivity = (ZMActivity)popup.getActivity();
            if (zmActivity != null) {
               FragmentManager fm = popup.getFragmentManager();
               if (fm != null) {
                  List actionItemList = new ArrayList();
                  // Added unconditionally, so the menu always has at least this one entry even
                  // with no integrations.
                  actionItemList.add(new ChatInputFragment.ActionItem(popup.getString(R.string.zm_btn_share_all_file), 0));
                  IMProtos.FileIntegrations fileIntegrations = zoomMessenger.getListForFileIntegrationShare();
                  if (fileIntegrations != null && fileIntegrations.getDataCount() > 0) {
                     PackageManager packageManager = zmActivity.getPackageManager();
                     // MATCH_DEFAULT_ONLY limits the query to activities declaring
                     // CATEGORY_DEFAULT. A null PackageManager or zero matches leaves only the
                     // share-all entry.
                     if ((packageManager != null ?
                             packageManager.queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse("https://www.example.com")), PackageManager.MATCH_DEFAULT_ONLY).size() > 0 :
                             false)) {
                        Iterator iterator = fileIntegrations.getDataList().iterator();

                        while(iterator.hasNext()) {
                           IMProtos.FileIntegrationData fileInteg = (IMProtos.FileIntegrationData)iterator.next();
                           // Integrations of type 1 are skipped and add no entry.
                           if (fileInteg.getType() != 1) {
                              ChatInputFragment.ActionItem item = null;
                              // Types map to entry ids out of order: type 2 gets id 2, type 3 gets
                              // id 4, type 4 gets id 5 and type 5 gets id 3. Any other type gets
                              // no entry.
                              int type = fileInteg.getType();
                              if (type == 1) {
                                 item = new ChatInputFragment.ActionItem(popup.getString(R.string.zm_btn_share_dropbox), 1);
                              } else if (type == 2) {
                                 item = new ChatInputFragment.ActionItem(popup.getString(R.string.zm_btn_share_one_drive), 2);
                              } else if (type == 3) {
                                 item = new ChatInputFragment.ActionItem(popup.getString(R.string.zm_btn_share_google_drive), 4);
                              } else if (type == 4) {
                                 item = new ChatInputFragment.ActionItem(popup.getString(R.string.zm_btn_share_box), 5);
                              } else if (type == 5) {
                                 item = new ChatInputFragment.ActionItem(popup.getString(R.string.zm_btn_share_share_point_139850), 3);
                              }

                              if (item != null) {
                                 actionItemList.add(item);
                              }
                           }
                        }
                     }
                  }
                  // The final order comes from ActionComparator, not from the order in which
                  // entries were added.
                  Collections.sort(actionItemList, new ChatInputFragment.ActionComparator());
                  ContextMenuAdapter fileActionMenu = new ContextMenuAdapter(zmActivity);
                  fileActionMenu.addAll((List)actionItemList);
                  View listHeader = ContextMenuHeader.create(zmActivity, (List) null, popup.getString(R.string.zm_lbl_content_send_a_file_256640));
                  FileShareMenuListener listener = new FileShareMenuListener(popup, fileActionMenu);
                  // All dialog fields are set before showDialog, which shows the dialog through
                  // the fragment's FragmentManager.
                  ReactionMenuDialog2 dlg = new ReactionMenuDialog();
                  dlg.showDivider = true;
                  dlg.adapter = fileActionMenu;
                  dlg.listener = listener;
                  dlg.context = zmActivity;
                  dlg.extraInfoView = listHeader;
                  dlg.showDialog(fm);
               }
            }
         }
      }
   }
}
