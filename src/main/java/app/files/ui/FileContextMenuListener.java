/*
 * Handles a tap on an entry of the preview fragment's context menu by reading the entry's action
 * code from the adapter. Action 1 saves the previewed file to the gallery through ImageSaver,
 * after checking write storage permission on API 23 and later. Action 2 shows the
 * unsupported-preview dialog. Other codes and null entries do nothing.
 */
package app.files.ui;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import app.chat.ui.ReactionMenuDialog2;
import app.meeting.settings.ui.ContextMenuAdapter;
import media.save.ImageSaver;

public final class FileContextMenuListener implements ReactionMenuDialog2.OnMenuItemClickListener {
    public final PbxContentPreviewFragment fragment;
    public final ContextMenuAdapter adapter;

    public FileContextMenuListener(PbxContentPreviewFragment fragment, ContextMenuAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }


    @Override
    public final void onContextMenuClick(View view, int position) {

        PbxContentPreviewFragment.ActionItem item = (PbxContentPreviewFragment.ActionItem) adapter.getItem(position);
        if (item == null) {
            return;
        }

        int action = item.getAction();
        PbxContentPreviewFragment fragment = this.fragment;
        if (action == 1) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (fragment.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    fragment.zm_requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3101);
                    // The method returns right after requesting permission with code 3101, so
                    // nothing is saved on this tap.
                    return;
                }
            }
            ImageSaver.saveToGallery(fragment.getContext(), fragment.sessionId, fragment.fileId, false, new SaveToAlbumCallback(fragment));

        } else if (item.getAction() == 2) {
            fragment.showUnsupportedPreviewDialog();
        }
    }
}
