/*
 * Handles a choice from a file action list; the chosen entry's action and web file id decide what
 * happens. For action 1, it checks the messenger connection and resolves the ZoomFile by its web
 * file id through the file content manager. It then wraps that file in a ContentFile and either
 * shows a Delete/Cancel confirmation or, when listView.t is non-empty, calls listView.k directly.
 * Action 5 passes the id to listView.b. Every other action, and an empty id, does nothing.
 */
package app.chat.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMContentAllFilesListView;

import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.AppToast;
import app.util2.AppUtils;
import app.util2.FileUtils;

import us.zoom.androidlib.widget.ZMAlertDialog;

public final class DeleteFileClickListener implements DialogInterface.OnClickListener {
    public final MMContentAllFilesListView listView;
    public final ItemList dataSource;

    public DeleteFileClickListener(MMContentAllFilesListView listView, ItemList dataSource) {
        this.listView = listView;
        this.dataSource = dataSource;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The index i selects an entry of dataSource.items, and entry.webFileId is taken as the web file
        // id.
        MMContentAllFilesListView.FileActionItem entry = (MMContentAllFilesListView.FileActionItem) this.dataSource.items.get(i);
        MMContentAllFilesListView listView = this.listView;
        int p = MMContentAllFilesListView.p;
        String fileId = entry.webFileId;
        // An empty web file id ends the handler before the action is examined.
        if (!AppUtils.isEmpty(fileId)) {
            switch (entry.getAction()) {
                case 1:
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    // With no messenger, nothing happens and no toast is shown.
                    if (zoomMessenger != null) {
                        // Deletion needs a good connection; otherwise a toast asks the user to try
                        // again and no dialog appears.
                        if (zoomMessenger.isConnectionGood()) {
                            if (!AppUtils.isEmpty(fileId)) {
                                MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
                                if (zoomFileContentMgr != null) {
                                    ZoomFile fileWithWebFileID = zoomFileContentMgr.getFileWithWebFileID(fileId);
                                    // A web file id with no matching file ends the handler
                                    // silently.
                                    if (fileWithWebFileID != null) {
                                        ContentFile contentFile = ContentFile.create(fileWithWebFileID, zoomFileContentMgr);
                                        FileUtils.ellipsize(contentFile.getFileName(), 30);

                                        String confirmMessage = listView.getContext().getString(R.string.zm_msg_delete_file_confirm_89710);
                                        // An empty listView.t means a confirmation dialog comes
                                        // first; otherwise k receives the file at once, with no
                                        // prompt.
                                        if (TextUtils.isEmpty(listView.t)) {
                                            Context context = listView.getContext();
                                            final AlertDialogBuilder builder = new AlertDialogBuilder(context);
                                            builder.title = confirmMessage;
                                            builder.style = 1;
                                            builder.setMessage(context.getString(R.string.zm_msg_delete_file_warning_89710));
                                            builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
                                            // Cancel has no listener, so it only dismisses the
                                            // dialog.
                                            builder.negativeListener = null;
                                            // The Delete button hands listView and the ContentFile
                                            // to FileDialogClickListener.
                                            builder.positiveListener = new FileDialogClickListener(listView, contentFile);
                                            builder.positiveText = builder.context.getString(R.string.zm_btn_delete);

                                            // The dialog is assembled from the builder by hand: it
                                            // is stored back in builder.dialog, and the cancelable
                                            // flag and any dismiss listener are copied before
                                            // show.
                                            final ZMAlertDialog zmDlg = new ZMAlertDialog(builder, builder.theme);
                                            builder.dialog = zmDlg;
                                            zmDlg.setCancelable(builder.cancelable);
                                            DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
                                            if (onDismissListener != null) {
                                                zmDlg.setOnDismissListener(onDismissListener);
                                            }

                                            zmDlg.show();
                                        } else {
                                            listView.k(contentFile);
                                        }
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        Context context3 = listView.getContext();
                        if (context3 != null) {
                            AppToast.show(context3, R.string.zm_msg_disconnected_try_again, 0);
                            return;
                        }
                        return;
                    }
                    return;
                // Action 5 needs no connection check or file lookup; only the id reaches
                // listView.b.
                case 5:
                    listView.b(fileId);
                    return;
                default:
                    return;
            }
        }
    }
}
